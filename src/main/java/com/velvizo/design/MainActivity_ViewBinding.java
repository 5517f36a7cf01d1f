/*
 * Looks up the header frame in the activity's view tree and stores it on the activity; unbind
 * clears that field again and may run only once per binding.
 */
package com.velvizo.design;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds flHeader, which initViewData fills with the toolbar.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when fl_base_header is absent or not a FrameLayout, so the
    // layout must contain it.
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_base_header, "field 'flHeader'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flHeader = null;
  }
}
