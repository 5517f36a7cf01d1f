/*
 * Binds PreviewActivity's image view and file view by id and clears both in unbind; no click
 * listeners are involved.
 */
package com.velvizo.design.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvizo.design.R;
import com.velvizo.design.views.TBSFileView;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // The decor view serves as the lookup root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewActivity_ViewBinding(PreviewActivity target, View source) {
    this.target = target;

    target.imgView = Utils.findRequiredViewAsType(source, R.id.imgView, "field 'imgView'", ImageView.class);
    target.pdfLoadView = Utils.findRequiredViewAsType(source, R.id.pdfLoadView, "field 'pdfLoadView'", TBSFileView.class);
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgView = null;
    target.pdfLoadView = null;
  }
}
