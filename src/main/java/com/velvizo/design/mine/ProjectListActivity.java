/*
 * Lists the current user's projects and caches the tapped one as the current project before
 * opening MainActivity. initViewData sets the title, starts the list request, builds the adapter
 * over projectList, registers the item click and adds a footer that cannot be selected. The GET
 * request sends the stored name as username. On success it replaces the list contents with the
 * response data and refreshes the adapter.
 */
package com.velvizo.design.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.MainActivity;
import com.velvizo.design.R;
import com.velvizo.design.adapters.ProjectAdapter;
import com.velvizo.design.callback.JsonCallback;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.utils.FileCacheUtil;
import com.velvizo.design.utils.SpUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectListActivity extends BaseTitleActivity {

    @BindView(R.id.listView)
    ListView listView;

    /**
     * The adapter and the request callback share this one instance; the callback changes its
     * contents in place, so the adapter only sees updates while this reference is not reassigned.
     */
    ArrayList<ProjectModel> projectList;
    ProjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("username", SpUtil.getInstance().getString("name"));

        // The activity is used as the request tag, which is the key OkGo cancels requests by.
        OkGo.<RamtopResponse<ArrayList<ProjectModel>>>get(Url.getInstance().project_list)
                .tag(this)
                .params(params)
                .execute(new JsonCallback<RamtopResponse<ArrayList<ProjectModel>>>() {
                    @Override
                    public void onSuccess(Response<RamtopResponse<ArrayList<ProjectModel>>> response) {
                        // Clear then addAll keeps the list object the adapter holds, and each
                        // success fully replaces the earlier entries rather than appending.
                        projectList.clear();
                        projectList.addAll(response.body().data);
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_project_list;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initViewData() {
        initToolBar("我的项目", false);
        getData();
        projectList = new ArrayList<>();
        adapter = new ProjectAdapter(this, projectList);
        listView.setAdapter(adapter);

        /*条目单击：保存所选项目并进入主页*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*这里要预设到本地*/
                ProjectModel model = projectList.get(position);
                // The tapped model is stored as Gson JSON under FileName.currentProject in private
                // mode, so ProjectModel's field names become the keys in that cached text.
                FileCacheUtil.setCache(new Gson().toJson(model), ProjectListActivity.this, FileName.currentProject, MODE_PRIVATE);
                Intent intent = new Intent(ProjectListActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });

        // Inflated with a null parent; ListView supplies its layout params when the footer is
        // added.
        View footerView = getLayoutInflater().inflate(R.layout.footer_view, null, false);
        TextView textView = footerView.findViewById(R.id.footerView);
        textView.setText("暂无更多项目");
        // Passing false for isSelectable stops the footer from firing onItemClick, so tapped
        // positions fall within projectList.
        listView.addFooterView(footerView, null, false);
    }

}
