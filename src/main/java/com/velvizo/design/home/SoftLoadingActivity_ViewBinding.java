/*
 * Connects SoftLoadingActivity's recyclerView field and routes clicks on the show-more button to
 * the activity's onClick. unbind undoes both.
 */
package com.velvizo.design.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class SoftLoadingActivity_ViewBinding implements Unbinder {
	private SoftLoadingActivity target;

	/**
	 * Holds the button so unbind can remove its listener, because the activity keeps no field for
	 * it.
	 */
	private View view7f080123;

	@UiThread public SoftLoadingActivity_ViewBinding(SoftLoadingActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SoftLoadingActivity_ViewBinding(final SoftLoadingActivity target, View source) {
		this.target = target;

		View view;
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView,
		 "field 'recyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.showMoreBtn, "method 'onClick'");
		view7f080123 = view;
		// DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
		// passes the clicked view on to the activity.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});
	}

	@Override @CallSuper public void unbind() {
		SoftLoadingActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;

		// Removing the listener drops the anonymous listener's reference to the activity.
		view7f080123.setOnClickListener(null);
		view7f080123 = null;
	}
}
