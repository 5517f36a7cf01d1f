/*
 * Each button builds an output file and a content URI for it, then starts the capture;
 * onActivityResult passes the request code on as the result code and closes the screen whatever
 * the outcome.
 */
package com.velvizo.design.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;

import java.io.File;

/**
 * 拍摄：拍照或录像。The camera writes into the cache folder; the path goes back under "path" with
 * result code 101 for a photo and 102 for a video. A cancelled capture returns nothing.
 */
public class CameraActivity extends BaseTitleActivity {

    /**
     * Kept between capture and onActivityResult; a later tap overwrites it, so only the last
     * capture's path is returned.
     */
    private String path;

    @Override
    protected int loadContentView() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initViewData() {
        initToolBar("拍摄", true);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.photoBtn).setOnClickListener(v -> capture(MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", 101));
        findViewById(R.id.videoBtn).setOnClickListener(v -> capture(MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", 102));
    }

    private void capture(String action, String extension, int requestCode) {
        File file = new File(FileCacheUtil.getCachePath(this), System.currentTimeMillis() + extension);
        path = file.getAbsolutePath();
        // The authority must match a FileProvider declared as the package name plus .fileprovider
        // whose paths cover the cache folder, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(action);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write into the file behind the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(requestCode, new Intent().putExtra("path", path));
        }
        finish();
    }
}
