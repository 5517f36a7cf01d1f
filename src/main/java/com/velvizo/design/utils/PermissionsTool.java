/*
 * Collects permission names through chained addPermission calls; initPermission then checks each
 * against the activity and requests the missing ones together.
 */
package com.velvizo.design.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请：未授予的权限以 requestCode 1 申请
 */
public class PermissionsTool {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionsTool(Activity activity) {
        this.activity = activity;
    }

    public static PermissionsTool with(Activity activity) {
        return new PermissionsTool(activity);
    }

    public PermissionsTool addPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    /**
     * Returns the permissions not granted yet, and asks for them when there are any.
     */
    public List<String> initPermission() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // No request is made when all are granted, so an empty returned list means the caller can
        // go ahead at once; otherwise the answer arrives in the activity's
        // onRequestPermissionsResult with code 1.
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), 1);
        }
        return denied;
    }
}
