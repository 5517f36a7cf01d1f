/*
 * Links PanoramicActivity's webView field to the layout view with id webView, and clears that link
 * on unbind.
 */
package com.velvizo.design.panoramic;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class PanoramicActivity_ViewBinding implements Unbinder {
  private PanoramicActivity target;

  @UiThread
  public PanoramicActivity_ViewBinding(PanoramicActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PanoramicActivity_ViewBinding(PanoramicActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanoramicActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
