/*
 * Connects ProjectScheduleActivity's listView field to the view with id listView, and clears it
 * again on unbind.
 */
package com.velvizo.design.home;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class ProjectScheduleActivity_ViewBinding implements Unbinder {
	private ProjectScheduleActivity target;

	@UiThread public ProjectScheduleActivity_ViewBinding(ProjectScheduleActivity target) {
		// With no explicit root, views are looked up under the activity window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ProjectScheduleActivity_ViewBinding(ProjectScheduleActivity target, View source) {
		this.target = target;

		target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
	}

	@Override @CallSuper public void unbind() {
		ProjectScheduleActivity target = this.target;
		// The target is nulled on the first call, so a second unbind throws IllegalStateException.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listView = null;
	}
}
