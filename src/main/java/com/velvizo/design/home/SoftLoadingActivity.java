/*
 * Shows the current project's soft-type files in a two-column grid. The data comes from the
 * decoration list endpoint, queried with the project id and a fixed documentSort value.
 * initViewData sets the toolbar title, binds an empty list to the adapter and then requests the
 * data. The callback replaces the list's contents in place. The show-more button opens the file
 * list screen for the soft file type.
 */
package com.velvizo.design.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;
import com.velvizo.design.adapters.SoftAdapter;
import com.velvizo.design.callback.JsonCallback;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.FileModel;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.utils.FileCacheUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 软装上架
 */
public class SoftLoadingActivity extends BaseTitleActivity {
	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	SoftAdapter adapter;
	/**
	 * Kept in the nested list-of-lists shape the server returns. The adapter holds this same
	 * instance, so it is refilled rather than reassigned.
	 */
	ArrayList<ArrayList<FileModel>> items;

	@Override protected int loadContentView() {
		return R.layout.activity_soft_loading;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override protected void initViewData() {
		ProjectModel projectModel =
				FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);
		initToolBar(projectModel.getProjectName(), true);

		items = new ArrayList<>();
		recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
		adapter = new SoftAdapter(this, items);
		recyclerView.setAdapter(adapter);

		getData();
	}

	@Override protected void initListener() {

	}

	@OnClick({ R.id.showMoreBtn }) protected void onClick(View view) {
		switch (view.getId()) {
			case R.id.showMoreBtn:
				Intent intent = new Intent(this, HomeListActivity.class);
				// Passes FileType.FileTypeSoft under "fileType" so the list screen opens for soft
				// files.
				intent.putExtra("fileType", FileType.FileTypeSoft);
				startActivity(intent);
		}
	}

	/**
	 * 获取列表数据
	 */
	private void getData() {
		ProjectModel projectModel =
				FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);
		Map<String, String> map = new HashMap<>(1);
		map.put("projectId", projectModel.getId());
		// All parameters are strings because the map is String to String, so the number is sent as
		// text.
		map.put("documentSort", "45");
		OkGo.<RamtopResponse<ArrayList<ArrayList<FileModel>>>>get(Url.getInstance().decoration_list)
				.params(map)
				.execute(
						new JsonCallback<RamtopResponse<ArrayList<ArrayList<FileModel>>>>() {
							@Override public void
							onSuccess(Response<RamtopResponse<ArrayList<ArrayList<FileModel>>>> response) {
								items.clear();
								// data must be non-null, since addAll throws NullPointerException
								// on a null collection.
								items.addAll(response.body().data);
								adapter.notifyDataSetChanged();
							}
						});
	}
}
