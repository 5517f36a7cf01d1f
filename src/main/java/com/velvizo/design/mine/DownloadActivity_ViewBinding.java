/*
 * Connects DownloadActivity's listView field to the view with id listView and clears it on unbind.
 * The view is looked up under the window's decor view unless a source view is given.
 */
package com.velvizo.design.mine;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvizo.design.R;

public class DownloadActivity_ViewBinding implements Unbinder {
	private DownloadActivity target;

	@UiThread
	public DownloadActivity_ViewBinding(DownloadActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DownloadActivity_ViewBinding(DownloadActivity target, View source) {
		this.target = target;

		target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
	}

	@Override @CallSuper public void unbind() {
		DownloadActivity target = this.target;
		// A second unbind throws IllegalStateException because the target is already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.listView = null;
	}
}
