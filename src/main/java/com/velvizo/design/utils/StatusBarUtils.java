/*
 * Colours the status bar area with a drawable and switches its icon shade on API 23 and above.
 */
package com.velvizo.design.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtils {

    /**
     * Makes the status bar transparent and paints its area with the drawable.
     */
    public static void addStatusBarView(Activity activity, int drawableRes) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Reads the system status bar height; when the resource is missing the added view gets
        // height 0 and shows nothing.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        View statusBarView = new View(activity);
        // Added to the decor view at its top with full width, so it lies behind the transparent
        // bar.
        statusBarView.setBackgroundResource(drawableRes);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * 状态栏深色图标
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // true sets LIGHT_STATUS_BAR, which gives dark icons; false clears just that bit and
            // keeps the other flags.
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
