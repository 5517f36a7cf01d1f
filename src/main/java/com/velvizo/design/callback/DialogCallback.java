/*
 * Wraps a request callback with a loading dialog that is shown when the request starts and
 * dismissed when it finishes. The dialog's onDismiss cancels requests under the given tag, or
 * under the context when the tag is null.
 */
package com.velvizo.design.callback;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import com.velvizo.design.views.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

public abstract class DialogCallback<T> extends JsonCallback<T> {

    private LoadingDialog dialog;

    public DialogCallback(@NonNull final Context context) {
        this(context, true);
    }

    public DialogCallback(@NonNull final Context context, final boolean converterSuccess) {
        this(context, converterSuccess, null);
    }

    public DialogCallback(@NonNull final Context context, boolean converterSuccess, final String tag) {

        // With converterSuccess false no dialog is built, so onStart and onFinish do nothing.
        if (!converterSuccess) return;

        dialog = new LoadingDialog(context) {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                super.onDismiss(dialogInterface);
                OkGo.getInstance().cancelTag((tag == null) ? context : tag); //取消请求
            }
        };
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the field means a later onStart on this same callback shows no dialog.
            dialog = null;
        }
    }
}
