/*
 * Shows one schedule entry passed in from the list screen. Its work content becomes the title, its
 * planning period follows a fixed label, and its note goes into an editable field. The toolbar
 * shows the cached current project's name.
 */
package com.velvizo.design.home;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.models.ScheduleModel;
import com.velvizo.design.utils.FileCacheUtil;

/**
 * 项目日程详情
 */
public class ProjectScheduleDetailActivity extends BaseTitleActivity {
	@BindView(R.id.titleView) TextView titleView;
	@BindView(R.id.dateView) TextView dateView;
	@BindView(R.id.contentView) EditText contentView;

	@Override protected int loadContentView() {
		return R.layout.schedule_detail;
	}

	@Override protected boolean isContentScroll() {
		return true;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override protected void initViewData() {
		// Expects the Serializable ScheduleModel that ProjectScheduleActivity puts under "model".
		// Without that extra, model is null and the next line throws NullPointerException.
		ScheduleModel model = (ScheduleModel) getIntent().getSerializableExtra("model");
		titleView.setText(model.getWorkContent());
		dateView.setText("计划周期：" + model.getPlanningTime());
		contentView.setText(model.getNote());

		ProjectModel projectModel =
				FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);
		initToolBar(projectModel.getProjectName(), true);
	}

	@Override protected void initListener() {

	}
}
