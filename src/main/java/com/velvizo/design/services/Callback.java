package com.velvizo.design.services;

import android.content.Context;
import android.view.View;

/**
 * One loading state (loading, error, empty...) that LoadService shows over the registered content.
 */
public abstract class Callback {

    /**
     * 状态布局
     */
    protected abstract int onCreateView();

    /**
     * Returns true when the tap is handled here, so no reload follows.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
