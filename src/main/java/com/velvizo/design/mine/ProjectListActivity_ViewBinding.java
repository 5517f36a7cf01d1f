/*
 * Binds listView on ProjectListActivity from a root view and clears it in unbind, which may run
 * once; a second call throws IllegalStateException.
 */
package com.velvizo.design.mine;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class ProjectListActivity_ViewBinding implements Unbinder {
  private ProjectListActivity target;

  public ProjectListActivity_ViewBinding(ProjectListActivity target) {
    // The decor view is the search root for the list id.
    this(target, target.getWindow().getDecorView());
  }

  public ProjectListActivity_ViewBinding(ProjectListActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ProjectListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
