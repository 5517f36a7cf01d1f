/*
 * Finds the two recycler views and four text views of the schedule screen and stores them on the
 * activity; unbind nulls the same fields and refuses a second call.
 */
package com.velvizo.design.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvizo.design.R;

/**
 * Binds the four texts in the order that SingleScheduleActivity indexes (title, update time,
 * designer, details) and the two lists.
 */
public class SingleScheduleActivity_ViewBinding implements Unbinder {
  private SingleScheduleActivity target;

  @UiThread
  public SingleScheduleActivity_ViewBinding(SingleScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleScheduleActivity_ViewBinding(SingleScheduleActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.fileRecycler = Utils.findRequiredViewAsType(source, R.id.fileRecycler, "field 'fileRecycler'", RecyclerView.class);
    // listFilteringNull drops null entries, but each lookup is required and throws before that, so
    // the list always holds four views in the order titleView, updateTimeView, designerView,
    // detailView, which callers index by.
    target.views = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.titleView, "field 'views'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.updateTimeView, "field 'views'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.designerView, "field 'views'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.detailView, "field 'views'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the exception above instead of nulling the
    // fields twice.
    this.target = null;

    target.recyclerView = null;
    target.fileRecycler = null;
    target.views = null;
  }
}
