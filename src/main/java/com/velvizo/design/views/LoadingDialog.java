/*
 * Shows a wrap-sized dialog built from dialog_loading that, unlike the base default, cannot be
 * dismissed by touching outside it.
 */
package com.velvizo.design.views;

import android.content.Context;
import android.view.ViewGroup;

import com.velvizo.design.R;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
        initView(context, R.layout.dialog_loading, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
    }
}
