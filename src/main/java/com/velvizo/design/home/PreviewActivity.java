/*
 * Shows one local file whose path arrives in the "url" extra: images are decoded into imgView, and
 * every other type goes to TBSFileView. The toolbar title is the file name up to its first dot.
 * Whichever of the two views is not used is hidden.
 */
package com.velvizo.design.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;
import com.velvizo.design.views.TBSFileView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PreviewActivity extends BaseTitleActivity {

    @BindView(R.id.imgView)
    ImageView imgView;
    @BindView(R.id.pdfLoadView)
    TBSFileView pdfLoadView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_preview;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViewData() {

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");

        // The test is a substring match on the whole path, not only on the extension.
        if (url.contains("png") || url.contains("jpg")) {

            pdfLoadView.setVisibility(View.GONE);
            // bitmap is null if the file cannot be opened or decoded, which leaves imgView empty.
            Bitmap bitmap = PreviewActivity.getLocalBitmap(url);
            imgView.setImageBitmap(bitmap);

        } else {

            imgView.setVisibility(View.GONE);

            try {

                File pdfFile = new File(url);
                // A missing file shows nothing, and the view stays visible but empty.
                if (pdfFile.exists()) {
                    pdfLoadView.displayFile(pdfFile);
                }

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

        String[] values = url.split("/");
        // Takes the last path segment up to its first dot: "/x/plan.v2.pdf" gives "plan".
        String title = values[values.length - 1].split("\\.")[0];
        initToolBar(title, true);

    }

    public static Bitmap getLocalBitmap(String url) {
        // try-with-resources closes the stream on both success and failure.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the file view every time the activity pauses.
        pdfLoadView.onStopDisplay();
    }

}
