/*
 * Connects LoginActivity's views to its fields and handlers, and later removes that wiring. The
 * constructor looks up each view by id under the source view. It stores the view on the target or
 * in a private field, and attaches click listeners and text watchers that forward to
 * target.onClick and target.onTextAccentChanged. unbind is meant to run once, after construction:
 * it clears the target's fields, detaches each listener added here and nulls its own references. A
 * second call throws IllegalStateException.
 */
package com.velvizo.design.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  private LoginActivity target;

  /**
   * Views that get listeners are kept here only so unbind can detach them later.
   */
  private View signBtnView;

  /**
   * The watcher instances are kept too, because removeTextChangedListener needs the same object
   * that was added.
   */
  private TextWatcher accountWatcher;

  private View accountView;

  private TextWatcher passwordWatcher;

  private View passwordView;

  private View imgOneView;

  private View imgTwoView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The description string ends up only in the exception that findRequiredView throws when the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.signBtn, "field 'signBtn' and method 'onClick'");
    target.signBtn = Utils.castView(view, R.id.signBtn, "field 'signBtn'", Button.class);
    signBtnView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread runs again after
    // an accepted click, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rootLayout is bound to the field only and gets no listener.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_one, "method 'onClick'");
    imgOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_two, "method 'onClick'");
    imgTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "method 'onTextAccentChanged'");
    accountView = view;
    // Only onTextChanged forwards. The handler gets no view argument, so it cannot tell from its
    // arguments whether the account or the password field changed.
    accountWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextAccentChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(accountWatcher);
    view = Utils.findRequiredView(source, R.id.password, "method 'onTextAccentChanged'");
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextAccentChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordWatcher);
    // The same account and password views are looked up again, now cast to EditText, and gathered
    // with account at index 0 and password at index 1.
    target.etList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.account, "field 'etList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.password, "field 'etList'", EditText.class));
    // img_one sits at index 0 and img_two at index 1; both already have click listeners from
    // above.
    target.imgList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgList'", ImageButton.class),
        Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgList'", ImageButton.class));
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // After the first call the target reference is null, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signBtn = null;
    target.linearLayout = null;
    target.etList = null;
    target.imgList = null;

    // Removing listeners from the views matters because the anonymous listeners capture the final
    // target and would otherwise keep it reachable through the views.
    signBtnView.setOnClickListener(null);
    signBtnView = null;
    imgOneView.setOnClickListener(null);
    imgOneView = null;
    imgTwoView.setOnClickListener(null);
    imgTwoView = null;
    ((TextView) accountView).removeTextChangedListener(accountWatcher);
    accountWatcher = null;
    accountView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
  }
}
