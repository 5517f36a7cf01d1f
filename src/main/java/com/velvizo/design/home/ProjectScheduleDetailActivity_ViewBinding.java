/*
 * Connects ProjectScheduleDetailActivity's title and date text views and its note editor to their
 * layout ids, and clears all three again on unbind.
 */
package com.velvizo.design.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class ProjectScheduleDetailActivity_ViewBinding implements Unbinder {
	private ProjectScheduleDetailActivity target;

	@UiThread public ProjectScheduleDetailActivity_ViewBinding(ProjectScheduleDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ProjectScheduleDetailActivity_ViewBinding(ProjectScheduleDetailActivity target,
													 View source) {
		this.target = target;

		// Each lookup throws if the id is missing from the source view or the view is not of the
		// given class. The quoted field description is used in that error message.
		target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TextView.class);
		target.dateView = Utils.findRequiredViewAsType(source, R.id.dateView, "field 'dateView'", TextView.class);
		target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", EditText.class);
	}

	@Override @CallSuper public void unbind() {
		ProjectScheduleDetailActivity target = this.target;
		// The target is cleared before the fields, so a repeated unbind throws instead of running
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleView = null;
		target.dateView = null;
		target.contentView = null;
	}
}
