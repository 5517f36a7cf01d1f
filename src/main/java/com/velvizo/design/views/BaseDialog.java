/*
 * Provides a dialog base that inflates a layout, binds its views with ButterKnife, centres the
 * window with a scale animation and sets its size. Subclasses call initView from their
 * constructor, and the dialog's own onDismiss then releases the bindings and clears the unbinder,
 * so a later dismiss does nothing.
 */
package com.velvizo.design.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvizo.design.R;

public class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {

    protected Unbinder unbinder;

    public BaseDialog(Context context) {
        // Every dialog uses the alert_dialog theme; subclasses pass only a context.
        super(context, R.style.alert_dialog);
    }

    /**
     * width and height go straight into the window's layout params, so they may be pixel sizes or
     * MATCH_PARENT/WRAP_CONTENT.
     */
    protected void initView(Context context, int layoutId, int width, int height) {
        final View root = View.inflate(context, layoutId, null);
        setContentView(root);
        // Binding follows setContentView so the bound views already exist.
        unbinder = ButterKnife.bind(this, root);
        final Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.view_scale_anim);
        }
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = width;
        attributes.height = height;
        getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        // If outside code later calls setOnDismissListener, this listener is replaced and the
        // bindings are no longer released.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Null when initView was never called, or once a dismiss has unbound.
        if (unbinder!=null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
