/*
 * Supplies the load_loading layout as a status view and returns true for each reload event on it.
 */
package com.velvizo.design.callback;

import android.content.Context;
import android.view.View;

import com.velvizo.design.R;
import com.velvizo.design.services.Callback;

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.load_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
