/*
 * Shows the current project's panoramic page in a WebView and titles the screen with the project's
 * name. The page settings are turned on before the URL is loaded, and the page is reloaded each
 * time the activity pauses.
 */
package com.velvizo.design.panoramic;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.utils.FileCacheUtil;

public class PanoramicActivity extends BaseTitleActivity {


    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewData() {
        // The project cached under FileName.currentProject supplies both the toolbar title and the
        // page URL.
        ProjectModel projectModel = FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);
        initToolBar(projectModel.getProjectName(), true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.loadUrl(projectModel.getPanoramicUrl());
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_panoramic;
    }

    @Override
    protected void onPause() {
        // The reload runs before super.onPause(), so the page does not keep its state and starts
        // over when the user comes back.
        webView.reload();
        super.onPause();
    }
}
