/*
 * Keeps a static list of open activities and reaches the application through Utils.getApp, which
 * must be initialised before toasts or screen width are asked for.
 */
package com.velvizo.design.utils;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {
    /**
     * Every open BaseActivity, added in onCreate and removed in onDestroy.
     */
    public static List<Activity> mActivityList = new ArrayList<>();

    /**
     * 退出应用：关闭所有页面
     */
    public static void exit() {
        // Iterates over a copy so removals from mActivityList during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }

    public static void setToastText(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }
}
