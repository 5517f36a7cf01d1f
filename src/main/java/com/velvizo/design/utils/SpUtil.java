/*
 * Wraps one preferences file named velvizo, fetched on each call through Utils.getApp, so
 * Utils.init must run first. Writes use apply; missing strings read as null and missing booleans
 * as false.
 */
package com.velvizo.design.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences.
 */
public class SpUtil {
    private static final SpUtil instance = new SpUtil();

    public static SpUtil getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences("velvizo", Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return sp().getString(key, null);
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public void putToken(String token) {
        // The token sits under the key token, so clear removes it with every other key.
        put("token", token);
    }

    public String getToken() {
        return getString("token");
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}
