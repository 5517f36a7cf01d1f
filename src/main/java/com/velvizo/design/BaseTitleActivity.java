/*
 * Extends BaseActivity with a fixed frame: a header, a content area that is either a
 * NestedScrollView or a FrameLayout, and a card footer, each filled from a layout id the subclass
 * returns, with -1 meaning none. BaseActivity.onCreate passes the subclass layout to
 * setContentView, which lands in the override here and wraps it in that frame. The visible content
 * container is then registered with LoadSir; a retry shows the loading callback and calls
 * onNetReload(true), while onCreate first calls onNetReload(false) to show the success state.
 */
package com.velvizo.design;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.velvizo.design.callback.LoadingCallback;
import com.velvizo.design.services.LoadService;
import com.velvizo.design.services.LoadSir;

public abstract class BaseTitleActivity extends BaseActivity {

    protected FrameLayout flHeader;
    protected NestedScrollView mNestedScrollView;
    protected FrameLayout flContent;
    protected CardView cardFooter;

    protected Toolbar mToolbar;
    protected TextView tvToolbarTitle;

    /**
     * 懒加载
     */
    protected LoadService mLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the whole base onCreate, so mLoadService is already registered whenever the
        // content layout id was not -1.
        onNetReload(false);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Reached from BaseActivity.onCreate, before the subclass's own onCreate body runs, so the
        // hooks overridden for this method must not rely on fields that body sets.
        View parentView = View.inflate(this, R.layout.activity_base_title, null);
        flHeader = parentView.findViewById(R.id.fl_base_header);
        mNestedScrollView = parentView.findViewById(R.id.nest_scroll_content);
        flContent = parentView.findViewById(R.id.fl_base_content);
        cardFooter = parentView.findViewById(R.id.card_base_footer);
        initHeaderLayoutView();
        initContentLayoutView(layoutResId);
        initFooterLayoutView();
        // The View overload is called here, so this int override is not re-entered.
        setContentView(parentView);
        // With a content id of -1 both containers are GONE, so nothing is registered and
        // mLoadService stays null.
        initLoadSir(isContentScroll() ? mNestedScrollView : flContent);
    }

    /**
     * 加载标题栏布局
     */
    private void initHeaderLayoutView() {
        // loadHeaderView is called twice here and must return the same id both times.
        if (loadHeaderView() != -1) {
            View headerView = View.inflate(this, loadHeaderView(), null);
            flHeader.addView(headerView);
        } else {
            flHeader.setVisibility(View.GONE);
        }
    }

    /**
     * 加载内容布局
     *
     * @param layoutResId
     */
    private void initContentLayoutView(int layoutResId) {
        if (layoutResId != -1) {
            View contentView = View.inflate(this, layoutResId, null);
            if (isContentScroll()) {
                mNestedScrollView.addView(contentView);
                flContent.setVisibility(View.GONE);
            } else {
                flContent.addView(contentView);
                mNestedScrollView.setVisibility(View.GONE);
            }
        } else {
            flContent.setVisibility(View.GONE);
            mNestedScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载底部布局
     */
    private void initFooterLayoutView() {
        if (loadFooterView() != -1) {
            View footerView = View.inflate(this, loadFooterView(), null);
            cardFooter.addView(footerView);
        } else {
            cardFooter.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化懒加载
     */
    protected void initLoadSir(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            // The lambda reads mLoadService when a retry happens, after register has returned and
            // the field is assigned.
            mLoadService = LoadSir.getDefault().register(view, v -> {
                mLoadService.showCallback(LoadingCallback.class);
                onNetReload(true);
            });
        }
    }

    /**
     * 初始化 Toolbar
     *
     * @param title    标题
     * @param backable 是否显示返回键
     */
    protected void initToolBar(String title, boolean backable) {
        // Expects a header layout holding toolbar_title and tv_toolbar_title, as the default
        // toolbar_layout does; a header id of -1 leaves both lookups null.
        mToolbar = flHeader.findViewById(R.id.toolbar_title);
        tvToolbarTitle = flHeader.findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(title);
        if (backable) {
            mToolbar.setNavigationIcon(R.mipmap.icon_back_black);
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * 网络重试
     *
     * @param hasNet
     */
    protected void onNetReload(boolean hasNet) {
        // The base only shows the success state on the first call; subclasses override it to load
        // data, and hasNet is true when the retry comes from the LoadSir view.
        if (!hasNet && mLoadService != null) {
            mLoadService.showSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadService != null) {
            mLoadService = null;
        }
    }

    /**
     * 内容是否在 ScrollView 中滚动，默认返回 false
     *
     * @return
     */
    protected boolean isContentScroll() {
        return false;
    }

    /**
     * 加载带标题的底部布局，返回 -1 则不加载
     *
     * @return
     */
    protected int loadFooterView() {
        return -1;
    }

    /**
     * 加载带标题的头部布局，返回 -1 则不加载，默认加载通用的头部布局 {@link R.layout#toolbar_layout}
     *
     * @return
     */
    protected int loadHeaderView() {
        return R.layout.toolbar_layout;
    }
}
