/*
 * Connects ScheduleInsertActivity's annotated fields and handlers to its layout views and detaches
 * them again on unbind. The constructor finds the grid, the submit button and the two text fields.
 * It sends submit clicks to onClick, sends edits in either field to onTextAccentChanged, and fills
 * editTexts. Each view that gets a listener is kept in its own field, so unbind can remove exactly
 * that listener.
 */
package com.velvizo.design.schedule;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class ScheduleInsertActivity_ViewBinding implements Unbinder {
  private ScheduleInsertActivity target;

  /**
   * These views and watchers are held only so unbind can find them and detach the listeners.
   */
  private View view7f08013c;

  private View view7f0800c8;

  private TextWatcher view7f0800c8TextWatcher;

  private View view7f080067;

  private TextWatcher view7f080067TextWatcher;

  @UiThread
  public ScheduleInsertActivity_ViewBinding(ScheduleInsertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleInsertActivity_ViewBinding(ScheduleInsertActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submitBtn, "field 'submitBtn'", Button.class);
    view7f08013c = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nameView, "method 'onTextAccentChanged'");
    view7f0800c8 = view;
    // Only onTextChanged is passed on to the activity; the before and after callbacks do nothing.
    view7f0800c8TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextAccentChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0800c8TextWatcher);
    view = Utils.findRequiredView(source, R.id.contentView, "method 'onTextAccentChanged'");
    view7f080067 = view;
    view7f080067TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextAccentChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f080067TextWatcher);
    // This order sets the indexes the activity relies on: nameView is element 0 and contentView is
    // element 1. Both lookups are required and throw when a view is missing, so the list always
    // holds two views.
    target.editTexts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.nameView, "field 'editTexts'", EditText.class), 
        Utils.<EditText>findRequiredViewAsType(source, R.id.contentView, "field 'editTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleInsertActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.submitBtn = null;
    target.editTexts = null;

    // The listeners are anonymous classes that hold the activity, so removing them stops the views
    // from keeping a reference to it after unbind.
    view7f08013c.setOnClickListener(null);
    view7f08013c = null;
    ((TextView) view7f0800c8).removeTextChangedListener(view7f0800c8TextWatcher);
    view7f0800c8TextWatcher = null;
    view7f0800c8 = null;
    ((TextView) view7f080067).removeTextChangedListener(view7f080067TextWatcher);
    view7f080067TextWatcher = null;
    view7f080067 = null;
  }
}
