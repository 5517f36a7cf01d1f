/*
 * Shows the current project's schedule as a calendar and a list of schedule entries fetched from
 * the server for the project cached as current. initViewData sets the toolbar title, sets up the
 * calendar and starts the request. It then creates the list and the adapter. The request's
 * callback later refills that same list in place and tells the adapter to redraw. Tapping an entry
 * sends that ScheduleModel to the detail screen as the "model" extra.
 */
package com.velvizo.design.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;
import com.velvizo.design.adapters.ScheduleAdapter;
import com.velvizo.design.callback.JsonCallback;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.models.ScheduleModel;
import com.velvizo.design.utils.FileCacheUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 进程日程
 */
public class ProjectScheduleActivity extends BaseTitleActivity {
	@BindView(R.id.listView) ListView listView;
	ScheduleAdapter adapter;
	/**
	 * The adapter holds this same instance, so the callback clears and refills it rather than
	 * reassigning it. A new list would leave the adapter showing stale data.
	 */
	ArrayList<ScheduleModel> models;

	@Override protected int loadContentView() {
		return R.layout.activity_project_schedule;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override protected void initViewData() {
		ProjectModel model =
				FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);
		initToolBar(model.getProjectName(), true);

		Calendar nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);

		CalendarPickerView calendar = findViewById(R.id.calendar_view);
		Date today = new Date();
		// Dates from today up to, but not including, the same day next year can be selected, and
		// today starts out selected.
		calendar.init(today, nextYear.getTime()).withSelectedDate(today);

		// OkGo delivers onSuccess on the main thread after this method returns, so models and
		// adapter, created just below, exist by then.
		getScheduleData();

		models = new ArrayList<>();
		adapter = new ScheduleAdapter(this, models);
		listView.setAdapter(adapter);

		View footerView = getLayoutInflater().inflate(R.layout.footer_view, null, false);
		TextView textView = footerView.findViewById(R.id.footerView);
		textView.setText("暂无更多进程日程");
		// Passing false for isSelectable makes the footer unclickable, so any position reaching
		// the click listener indexes a real entry in models.
		listView.addFooterView(footerView, null, false);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position,
											  long id) {
				Intent intent =
						new Intent(ProjectScheduleActivity.this, ProjectScheduleDetailActivity.class);
				intent.putExtra("model", models.get(position));
				startActivity(intent);
			}
		});
	}

	private void getScheduleData() {
		ProjectModel projectModel =
				FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);
		Map<String, String> map = new HashMap<>();
		map.put("projectId", projectModel.getId());
		OkGo.<RamtopResponse<ArrayList<ScheduleModel>>>get(Url.getInstance().schedule_list).tag(this)
				.params(map).execute(new JsonCallback<RamtopResponse<ArrayList<ScheduleModel>>>() {
			@Override
			public void onSuccess(Response<RamtopResponse<ArrayList<ScheduleModel>>> response) {
				models.clear();
				models.addAll(response.body().data);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override protected void initListener() {

	}
}
