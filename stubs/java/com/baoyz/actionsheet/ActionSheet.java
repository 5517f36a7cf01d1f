// Stand-in for the ActionSheet library: a dialog at the bottom of the screen with one button per
// title and a cancel button, built in code for this app.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

/**
 * Shows the sheet as a Dialog pinned to the bottom of the window, whereas the library's
 * ActionSheet is a Fragment shown through a FragmentManager.
 */
public class ActionSheet extends Dialog {

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    private boolean isCancel = true;

    private ActionSheet(Context context, String cancelButtonTitle, String[] otherButtonTitles,
                        boolean cancelableOnTouchOutside, final ActionSheetListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < otherButtonTitles.length; i++) {
            final int index = i;
            Button button = new Button(context);
            button.setText(otherButtonTitles[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCancel = false;
                    if (listener != null) listener.onOtherButtonClick(ActionSheet.this, index);
                    dismiss();
                }
            });
            layout.addView(button, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        Button cancelButton = new Button(context);
        cancelButton.setText(cancelButtonTitle);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        layout.addView(cancelButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(layout);
        setCanceledOnTouchOutside(cancelableOnTouchOutside);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) listener.onDismiss(ActionSheet.this, isCancel);
            }
        });
    }

    /**
     * The fragmentManager argument is ignored here, while the library uses it to add the sheet as
     * a fragment.
     */
    public static ActionSheetBuilder createBuilder(Context context, FragmentManager fragmentManager) {
        return new ActionSheetBuilder(context);
    }

    public static class ActionSheetBuilder {

        private final Context context;
        private String cancelButtonTitle;
        private String[] otherButtonTitles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        private ActionSheetBuilder(Context context) {
            this.context = context;
        }

        public ActionSheetBuilder setCancelButtonTitle(String title) {
            cancelButtonTitle = title;
            return this;
        }

        public ActionSheetBuilder setOtherButtonTitles(String... titles) {
            otherButtonTitles = titles;
            return this;
        }

        public ActionSheetBuilder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public ActionSheetBuilder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet actionSheet = new ActionSheet(context, cancelButtonTitle, otherButtonTitles,
                    cancelableOnTouchOutside, listener);
            actionSheet.show();
            return actionSheet;
        }
    }
}
