/*
 * Builds a confirm/cancel dialog whose title, content and two buttons are set through chained
 * setters that each return the dialog. Instances come only from getInstance, because the
 * constructor is private; it inflates dialog_custom at seven tenths of the screen width with
 * wrapped height. Taps on either button reach onClick, which calls the registered listener and
 * then dismisses, although confirm can be kept open with setConfirmClickDismiss. Dismissal unbinds
 * through the base class, clearing tvList and lineView, and drops both listeners, so setters must
 * run before the dialog is dismissed.
 */
package com.velvizo.design.views;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.velvizo.design.R;
import com.velvizo.design.utils.ActivityUtil;

import java.util.List;

public class CustomDialog extends BaseDialog {

    public interface OnConfirmClickListener {
        void onConfirmClick(View view);
    }

    public interface OnCancelClickListener {
        void onCancelClick(View view);
    }

    @BindView(R.id.include_line)
    View lineView;
    /**
     * The list follows the id order: index 0 is the title, 1 the content, 2 cancel and 3 confirm,
     * and the setters below rely on these indices.
     */
    @BindViews({R.id.dialog_title, R.id.dialog_content, R.id.dialog_cancel, R.id.dialog_sure})
    public List<TextView> tvList;

    private OnConfirmClickListener confirmListener;
    private OnCancelClickListener cancelListener;

    /**
     * Defaults to true, so a confirm tap dismisses unless this is turned off.
     */
    private boolean isDismiss = true;

    private CustomDialog(Context context) {
        super(context);
        // Example: a 1080-pixel-wide screen gives 1080 * 7 / 10 = 756 pixels; multiplying before
        // dividing avoids losing the fraction early.
        initView(context, R.layout.dialog_custom,
                ActivityUtil.getScreenWidth() * 7 / 10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static CustomDialog getInstance(Context context) {
        return new CustomDialog(context);
    }

    public CustomDialog setTitle(String title) {
        tvList.get(0).setText(title);
        return this;
    }

    public CustomDialog setContent(String content) {
        tvList.get(1).setText(content);
        // Setting content also shows it, undoing an earlier setContentVisibility(false).
        tvList.get(1).setVisibility(View.VISIBLE);
        return this;
    }

    public CustomDialog setContentVisibility(boolean visibility) {
        tvList.get(1).setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public CustomDialog setCancelText(String cancel) {
        tvList.get(2).setText(cancel);
        return this;
    }

    public CustomDialog setCancelTextColor(int textColorId) {
        // textColorId is a colour resource id resolved through the context's resources, not a
        // colour value.
        tvList.get(2).setTextColor(getContext().getResources().getColor(textColorId));
        return this;
    }

    public CustomDialog setCancelVisibility(boolean visibility) {
        tvList.get(2).setVisibility(visibility ? View.VISIBLE : View.GONE);
        // The divider lineView follows the cancel button's visibility.
        lineView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        return this;
    }

    public CustomDialog setConfirmText(String sure) {
        tvList.get(3).setText(sure);
        return this;
    }

    public CustomDialog setConfirmTextColor(int textColorId) {
        tvList.get(3).setTextColor(getContext().getResources().getColor(textColorId));
        return this;
    }

    public CustomDialog setConfirmClickDismiss(boolean dismiss) {
        isDismiss = dismiss;
        return this;
    }

    public CustomDialog setCancelOnTouchOut(boolean cancel) {
        // Both flags change together, so false blocks both outside touches and the back key.
        setCanceledOnTouchOutside(cancel);
        setCancelable(cancel);
        return this;
    }

    @OnClick({R.id.dialog_sure, R.id.dialog_cancel})
    public void onClick(View view) {
        // Any id other than dialog_sure is treated as cancel, since only the two button ids are
        // bound to this method.
        if (view.getId() == R.id.dialog_sure) {
            if (confirmListener != null) confirmListener.onConfirmClick(view);
            // The listener runs before dismiss, because onDismiss clears it.
            if (isDismiss) dismiss();
        } else {
            if (cancelListener != null) cancelListener.onCancelClick(view);
            // Cancel always dismisses, regardless of isDismiss.
            dismiss();
        }
    }

    public CustomDialog setOnConfirmClickListener(OnConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CustomDialog setOnCancelClickListener(OnCancelClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dropping the listeners leaves a dismissed dialog holding no references to its callers.
        if (confirmListener != null) confirmListener = null;
        if (cancelListener != null) cancelListener = null;
    }
}
