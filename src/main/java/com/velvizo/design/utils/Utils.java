/*
 * Holds the Application given to init for the static helpers, which read flags, theme attributes
 * and the login token through it; every app-based call needs init first.
 */
package com.velvizo.design.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.TypedArray;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

public class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static boolean isApkInDebug() {
        return (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 窗口主题是否透明或浮动
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        TypedArray array = activity.obtainStyledAttributes(
                new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        // Indexes 0 and 1 follow the order of the attribute array; missing attributes count as
        // false.
        boolean result = array.getBoolean(0, false) || array.getBoolean(1, false);
        array.recycle();
        return result;
    }

    /**
     * 请求头带上登录 token
     */
    public static void setCommonHeader() {
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", SpUtil.getInstance().getToken());
        // Adds the token current at call time as a common OkGo header, so it must be called again
        // after the token changes.
        OkGo.getInstance().addCommonHeaders(headers);
    }
}
