/*
 * Links ScheduleDetailActivity's imgView and videoView fields to the layout views with ids imgView
 * and video_view, and clears both on unbind.
 */
package com.velvizo.design.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class ScheduleDetailActivity_ViewBinding implements Unbinder {
  private ScheduleDetailActivity target;

  @UiThread
  public ScheduleDetailActivity_ViewBinding(ScheduleDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleDetailActivity_ViewBinding(ScheduleDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is not in the layout or the view has another type, so both
    // views are required.
    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleDetailActivity target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.videoView = null;
  }
}
