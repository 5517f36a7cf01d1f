/*
 * Shows the stored user name and three buttons: one opens the downloads screen, one returns to the
 * project list, and one logs out after a confirmation dialog. A confirmed logout posts to the
 * logout endpoint. Only on a success reply does it delete the cache folder, clear stored
 * preferences and start LoginActivity as a fresh task.
 */
package com.velvizo.design.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velvizo.design.R;
import com.velvizo.design.callback.DialogCallback;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.utils.FileCacheUtil;
import com.velvizo.design.utils.SpUtil;
import com.velvizo.design.views.CustomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;

public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled from the stored "name" preference each time the view is created, so a changed name
     * shows after the view is rebuilt.
     */
    TextView usernameView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mine, container, false);

        usernameView = root.findViewById(R.id.usernameView);
        // The same "name" key is sent as username by ProjectListActivity and is wiped by
        // SpUtil.clear on logout.
        usernameView.setText(SpUtil.getInstance().getString("name"));

        // The fragment handles all three clicks itself and tells them apart by view id in onClick.
        root.findViewById(R.id.downloadedBtn).setOnClickListener(this);
        root.findViewById(R.id.projectListBtn).setOnClickListener(this);
        root.findViewById(R.id.logoutBtn).setOnClickListener(this);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.downloadedBtn) {
            startActivity(new Intent(getActivity(), DownloadActivity.class));
        } else if (v.getId() == R.id.projectListBtn) {
            Intent intent = new Intent(getActivity(), ProjectListActivity.class);
            // With CLEAR_TOP, if a ProjectListActivity is already in the back stack, the
            // activities above it are finished instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (v.getId() == R.id.logoutBtn) {
            /*退出登录前先确认*/
            CustomDialog.getInstance(getActivity())
                    .setTitle("确定要退出登录吗？")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .setOnConfirmClickListener(v1 -> onLogout())
                    .show();
        }

    }

    /**
     * 确认退出按钮，注销登录
     */
    private void onLogout() {
        OkGo.<RamtopResponse<String>>post(Url.getInstance().logout)
                .execute(new DialogCallback<RamtopResponse<String>>(getActivity()) {
                    @Override
                    public void onSuccess(Response<RamtopResponse<String>> response) {
                        // Only a msg equal to "success" counts as a logout. Any other reply leaves
                        // the cache, the preferences and the current screen as they were.
                        if (response.body().msg.equals("success")) {
                            // Local files and preferences are removed only after the server has
                            // confirmed the logout.
                            FileCacheUtil.deleteFile(new File(FileCacheUtil.getFolderPath(getContext())));
                            SpUtil.getInstance().clear();
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            // CLEAR_TASK together with NEW_TASK discards the whole current task,
                            // so Back from the login screen cannot return to signed-in screens.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });

    }
}
