/*
 * Stores JSON text in private app files and reads it back through Gson into a given class, and
 * manages a download folder under the files directory. downloadFile fetches a URL with OkGo into
 * that folder and closes the given dialog on success or error. I/O errors in the helpers are
 * printed and swallowed, so callers see null or an unwritten file, not an exception.
 */
package com.velvizo.design.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.velvizo.design.R;
import com.velvizo.design.home.PreviewActivity;
import com.velvizo.design.views.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

/**
 * JSON cached in the app's files, and the download folder.
 */
public class FileCacheUtil {

    /**
     * Returns null when nothing is stored under name.
     */
    public static <T> T getCache(Context context, String name, Class<T> clazz) {
        // openFileInput resolves name inside getFilesDir, so this check looks at the same file.
        if (!new File(context.getFilesDir(), name).exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(context.openFileInput(name), "UTF-8")) {
            // Gson returns null for empty content, and a JsonSyntaxException from malformed
            // content is not an IOException, so it is not caught here.
            return new Gson().fromJson(reader, clazz);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * mode goes to openFileOutput, e.g. MODE_PRIVATE replaces the file while MODE_APPEND adds to
     * it.
     */
    public static void setCache(String json, Context context, String name, int mode) {
        try (OutputStream out = context.openFileOutput(name, mode)) {
            out.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载文件夹，不存在时创建
     */
    public static String getFolderPath(Context context) {
        File folder = new File(context.getFilesDir(), "download");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Deletes the file, or the folder with all it holds.
     */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file, so only folders recurse; children go first
        // because a folder must be empty before delete succeeds.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static void inputstreamToFile(InputStream in, File file) {
        // Declaring in as a resource closes the caller's stream too; only length bytes per read
        // are written, so a short last chunk is not padded.
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = input.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves url under its last segment in the download folder, then closes the dialog.
     */
    public static void downloadFile(String url, final boolean preview, final Context context, final LoadingDialog loadingDialog) {
        // The file name is the text after the last slash, e.g. files/plan.pdf saves as plan.pdf; a
        // query string would stay in the name.
        String[] segments = url.split("/");
        OkGo.<File>get(url).execute(new FileCallback(getFolderPath(context), segments[segments.length - 1]) {
            @Override
            public void onSuccess(Response<File> response) {
                loadingDialog.dismiss();
                ActivityUtil.setToastText(context.getString(R.string.successMsg));
                if (preview) {
                    Intent intent = new Intent(context, PreviewActivity.class);
                    intent.putExtra("url", response.body().getAbsolutePath());
                    context.startActivity(intent);
                }
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                loadingDialog.dismiss();
            }
        });
    }
}
