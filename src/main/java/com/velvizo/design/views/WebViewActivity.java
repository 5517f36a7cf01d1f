/*
 * Shows a titled screen whose WebView loads the privacy page packaged in the app's assets.
 */
package com.velvizo.design.views;

import android.webkit.WebView;

import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;

/**
 * 隐私政策页面
 */
public class WebViewActivity extends BaseTitleActivity {

    @Override
    protected int loadContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViewData() {
        initToolBar("青禾空间用户隐私政策", true);
        WebView webView = findViewById(R.id.webView);
        // The page comes from the packaged assets, so it loads without network access.
        webView.loadUrl("file:///android_asset/privacy.html");
    }

    @Override
    protected void initListener() {

    }
}
