/*
 * Connects CheckHistoryActivity to its layout. The constructor finds the required listView and
 * downloadAll views, stores the list in the activity's field and routes debounced downloadAll
 * clicks to onBatchDownloading. The one-argument form uses the window's decor view as source.
 * unbind clears both links and throws if called twice.
 */
package com.velvizo.design.home;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class CheckHistoryActivity_ViewBinding implements Unbinder {
  private CheckHistoryActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view7f080086;

  public CheckHistoryActivity_ViewBinding(CheckHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckHistoryActivity_ViewBinding(final CheckHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.downloadAll, "method 'onBatchDownloading'");
    view7f080086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBatchDownloading(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    view7f080086.setOnClickListener(null);
    view7f080086 = null;
  }
}
