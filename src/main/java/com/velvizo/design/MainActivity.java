/*
 * Main screen with a bottom navigation bar over a Navigation host fragment, plus a toolbar
 * inflated into the bound header frame and titled with the cached current project's name. The tab
 * titled with the panoramic-material label opens PanoramicActivity, or a notice dialog when the
 * cached project has no panoramic URL; other tabs navigate by their menu id. While alive it
 * listens on the default EventBus for a token-invalid message, which wipes the cache folder and
 * preferences and restarts at the login screen in a new task.
 */
package com.velvizo.design;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.mine.LoginActivity;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.panoramic.PanoramicActivity;
import com.velvizo.design.utils.FileCacheUtil;
import com.velvizo.design.utils.SpUtil;
import com.velvizo.design.views.CustomDialog;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Bound in BaseActivity.onCreate before initViewData runs, which is where the header is
     * inflated into it.
     */
    @BindView(R.id.fl_base_header)
    FrameLayout flHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViewData() {
        initHeaderLayoutView();
        // Registering inside initViewData means getEventData can only fire after the layout and
        // header are set up.
        EventBus.getDefault().register(this);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_panormic, R.id.navigation_schedule,
                R.id.navigation_addressbook,R.id.navigation_me)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);
        // Set after setupWithNavController, this listener takes over item clicks, so every tab,
        // plain ones included, navigates through it.
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getTitle().equals("全景资料")) {
                    // Reads the current project from the file cache on each tap; a null or empty
                    // URL leads to the dialog.
                    if(TextUtils.isEmpty(FileCacheUtil.getCache(MainActivity.this, FileName.currentProject, ProjectModel.class).getPanoramicUrl())){
                        CustomDialog.getInstance(MainActivity.this).setTitle("暂无360全景文件").setCancelVisibility(false).setConfirmText("确定")
                                .setOnConfirmClickListener(v -> {

                                }).show();
                    }
                    else{
                        Intent intent = new Intent(MainActivity.this, PanoramicActivity.class);
                        startActivity(intent);
                    }
                } else {
                    navController.navigate(item.getItemId());
                }
                // Returning false leaves the bar's checked item unchanged, even after navigate.
                return false;
            }
        });

        String name = FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class).getProjectName();
        setCustomTitle(name);
    }

    @Override
    protected void initListener() {
    }

    /**
     * 加载标题栏布局
     */
    private void initHeaderLayoutView() {
        View headerView = View.inflate(this, R.layout.toolbar_layout, null);
        flHeader.addView(headerView);
    }

    public void setCustomTitle(String title) {
        TextView tvToolbarTitle = flHeader.findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(title);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventData(String msg) {
        // Any other string is ignored; ThreadMode.MAIN delivers the message on the UI thread, so
        // the activity can be started directly.
        if (msg.equals("tokenInvalid")) {
            FileCacheUtil.deleteFile(new File(FileCacheUtil.getFolderPath(this)));
            SpUtil.getInstance().clear();

            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK clears the existing task, this activity included, so back
            // cannot return here after the session ends.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            EventBus.getDefault().unregister(this);
        }
    }
}
