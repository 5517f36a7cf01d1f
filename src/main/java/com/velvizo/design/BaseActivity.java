/*
 * Base for the app's activities: onCreate locks most screens to portrait, sets the subclass
 * layout, binds views with ButterKnife, styles the status bar, adds the activity to
 * ActivityUtil.mActivityList and then calls the subclass hooks initViewData and initListener. A
 * tap outside chosen EditTexts hides the soft keyboard. onDestroy undoes the setup: it cancels
 * OkGo requests tagged with the activity, unbinds views and removes it from the shared list.
 */
package com.velvizo.design;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvizo.design.utils.ActivityUtil;
import com.velvizo.design.utils.KeyBoardUtil;
import com.velvizo.design.utils.StatusBarUtils;
import com.velvizo.design.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    protected Unbinder unbinder;

    protected List<EditText> hideEditList;//失去焦点隐藏的edittext集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //8.0透明主题不支持设置横竖屏，即screenOrientation不能为portrait或者landscape
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O || !Utils.isTranslucentOrFloating(this)){
            // Only Android 8.0 with a translucent or floating theme skips this lock; every other
            // case is forced to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        }
        setContentView(loadContentView());
        // Must follow setContentView, since binding looks views up in the content just set;
        // initViewData runs after it so subclasses see bound fields.
        unbinder = ButterKnife.bind(this);
        setStatusBar();
        ActivityUtil.mActivityList.add(this);
        initViewData();
        initListener();
        // Read last, after the hooks, so an override may return views built in initViewData; null
        // or an empty list turns the keyboard hiding off.
        hideEditList = hideSoftByEditViewIds();
    }

    protected void setStatusBar(){
        StatusBarUtils.addStatusBarView(this, R.drawable.toolbar_background);
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN with an EditText in focus is checked; the event reaches super on every
        // path, so hiding the keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获取EditText点击区域。
            if(hideEditList == null|| hideEditList.isEmpty()){
                return super.dispatchTouchEvent(ev);
            }
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                if (KeyBoardUtil.isTouchView(hideEditList, ev)) {
                    return super.dispatchTouchEvent(ev);
                }
                KeyBoardUtil.hideKeyboard(v);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        ActivityUtil.mActivityList.remove(this);
        super.onDestroy();
    }

    /**
     * 自动触发隐藏键盘的EditText
     * @return
     */
    protected List<EditText> hideSoftByEditViewIds() {
        return null;
    }

    /**
     * 加载布局
     * @return
     */
    protected abstract int loadContentView();

    /**
     * 初始化数据
     */
    protected abstract void initViewData();

    /**
     * 初始化监听
     */
    protected abstract void initListener();
}
