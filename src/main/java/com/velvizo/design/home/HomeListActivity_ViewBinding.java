/*
 * Connects HomeListActivity's annotated fields and click handlers to views by id, and undoes it in
 * unbind. The one-argument constructor uses the window's decor view as the root, so the content
 * view must already be set. Every lookup is required, so a missing id or wrong type fails at bind
 * time instead of leaving a null field. The five stored view fields keep the clickable views so
 * unbind can detach their listeners.
 */
package com.velvizo.design.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class HomeListActivity_ViewBinding implements Unbinder {
  private HomeListActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View view2131230854;

  private View view2131230805;

  private View view2131230962;

  private View view2131230952;

  private View view2131230845;

  public HomeListActivity_ViewBinding(HomeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeListActivity_ViewBinding(HomeListActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.titleBg = Utils.findRequiredViewAsType(source, R.id.titleBg, "field 'titleBg'", LinearLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
    target.titleViewEn = Utils.findRequiredViewAsType(source, R.id.titleViewEn, "field 'titleViewEn'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
    target.separator = Utils.findRequiredViewAsType(source, R.id.separator, "field 'separator'", TextView.class);
    // downloadAll is both the downloadAllBtn field and the click target of onBatchDownloading, so
    // it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.downloadAll, "field 'downloadAllBtn' and method 'onBatchDownloading'");
    target.downloadAllBtn = Utils.castView(view, R.id.downloadAll, "field 'downloadAllBtn'", Button.class);
    view2131230854 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to the activity
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatchDownloading(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkHistory, "field 'checkHistory' and method 'openHistoryView'");
    target.checkHistory = Utils.castView(view, R.id.checkHistory, "field 'checkHistory'", Button.class);
    view2131230805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHistoryView(p0);
      }
    });
    target.checkImgView = Utils.findRequiredViewAsType(source, R.id.checkImg, "field 'checkImgView'", ImageView.class);
    target.checkView = Utils.findRequiredViewAsType(source, R.id.checkView, "field 'checkView'", TextView.class);
    // All three top buttons forward to the same onClick, which tells them apart by their position
    // in topBtns.
    view = Utils.findRequiredView(source, R.id.planeBtn, "method 'onClick'");
    view2131230962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.partitionBtn, "method 'onClick'");
    view2131230952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diagramBtn, "method 'onClick'");
    view2131230845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The argument order fixes list indices: plane 0, partition 1, diagram 2. Since each lookup is
    // required, no element is actually filtered out.
    target.topBtns = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.planeBtn, "field 'topBtns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.partitionBtn, "field 'topBtns'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.diagramBtn, "field 'topBtns'", Button.class));
    target.badgeViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.planeBadge, "field 'badgeViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.partitionBadge, "field 'badgeViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.diagramBadge, "field 'badgeViews'", TextView.class));
  }

  @Override
  public void unbind() {
    HomeListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.titleBg = null;
    target.titleView = null;
    target.titleViewEn = null;
    target.topView = null;
    target.separator = null;
    target.downloadAllBtn = null;
    target.checkHistory = null;
    target.checkImgView = null;
    target.checkView = null;
    target.topBtns = null;
    target.badgeViews = null;

    // Detaching listeners drops the anonymous classes that hold the activity.
    view2131230854.setOnClickListener(null);
    view2131230854 = null;
    view2131230805.setOnClickListener(null);
    view2131230805 = null;
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230952.setOnClickListener(null);
    view2131230952 = null;
    view2131230845.setOnClickListener(null);
    view2131230845 = null;
  }
}
