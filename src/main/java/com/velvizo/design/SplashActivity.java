/*
 * Splash screen that shows a launch image full screen, checks a set of runtime permissions and,
 * 1.5 seconds after they are settled, opens the project list when a saved token exists or the
 * login screen otherwise, then finishes itself.
 */
package com.velvizo.design;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.velvizo.design.mine.LoginActivity;
import com.velvizo.design.mine.ProjectListActivity;
import com.velvizo.design.utils.PermissionsTool;
import com.velvizo.design.utils.SpUtil;
import com.velvizo.design.utils.StatusBarUtil;
import com.velvizo.design.utils.Utils;

import java.util.List;

/**
 * description: 闪屏页
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Created with the main thread's looper, so the posted start runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ImageView imageView = findViewById(R.id.launchImage);
        Glide.with(this)
                .load(R.drawable.wechat_img3)
                .into(imageView);
        StatusBarUtil.hideAll(this);
        requestPermissions();
    }

    /**
     * 申请权限
     */
    private void requestPermissions() {
        // An empty list means nothing is left to ask for and the delayed start begins at once;
        // otherwise the start waits for onRequestPermissionsResult.
        List<String> permissionList = PermissionsTool.with(this)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.CALL_PHONE)
                .addPermission(Manifest.permission.CAMERA)
                .addPermission(Manifest.permission.RECORD_AUDIO)
                .initPermission();
        if (permissionList.isEmpty()) {
            startMainActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Grant results are not read, so the app continues whether the permissions were granted or
        // denied.
        if (requestCode == 1) {//权限回调 requestCode = 1
            startMainActivity();
        }
    }

    private void startMainActivity() {
        handler.postDelayed(() -> {
            Intent intent;
            // A null or empty token counts as logged out; with a token, the common request header
            // is set before the project list opens.
            if (SpUtil.getInstance().getToken() != null && !SpUtil.getInstance().getToken().isEmpty()) {
                Utils.setCommonHeader();
                intent = new Intent(SplashActivity.this, ProjectListActivity.class);
            } else {
                intent = new Intent(SplashActivity.this, LoginActivity.class);
            }
            startActivity(intent);
            finish();
        }, 1500);
    }

    @Override
    protected void onDestroy() {
        // A splash left within the 1500 ms opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
