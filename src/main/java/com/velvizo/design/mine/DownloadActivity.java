/*
 * Lists the files in the app's cache folder and previews the one chosen. initViewData builds one
 * FileModel per file name, in listFiles order. It keeps the same File array, so a clicked position
 * maps straight back to its path. onPreview uses the file extension to decide between opening the
 * preview screen and showing a dialog that says the file cannot be previewed.
 */
package com.velvizo.design.mine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;
import com.velvizo.design.adapters.RecordAdapter;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.home.FileType;
import com.velvizo.design.home.PreviewActivity;
import com.velvizo.design.models.FileModel;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.utils.FileCacheUtil;

import java.io.File;
import java.util.ArrayList;

public class DownloadActivity extends BaseTitleActivity {
	@BindView(R.id.listView) ListView listView;
	RecordAdapter adapter;

	@Override protected int loadContentView() {
		return R.layout.activity_download;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override protected void initViewData() {
		ProjectModel projectModel =
				FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);
		initToolBar(projectModel.getProjectName(), true);

		String path = FileCacheUtil.getFolderPath(this);
		// listFiles() returns null when the folder does not exist yet
		File[] listed = new File(path).listFiles();
		// Declared final so the click listener can capture it. An empty array gives a list that
		// shows only the footer.
		final File[] files = listed != null ? listed : new File[0];

		ArrayList<FileModel> models = new ArrayList<>();
		for (File file : files) {
			FileModel model = new FileModel();
			// Only documentName is filled in; the full path stays in files.
			model.documentName = file.getName();
			models.add(model);
		}

		adapter = new RecordAdapter(this, models, FileType.FileTypeConcept);
		adapter.isReadCache = true;

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position,
											  long id) {
				onPreview(files[position].getAbsolutePath());
			}
		});

		View footerView = getLayoutInflater().inflate(R.layout.footer_view, null, false);
		TextView textView = footerView.findViewById(R.id.footerView);
		textView.setText("暂无更多已下载文件");
		// The footer cannot be selected, so clicks only arrive with positions inside files.
		listView.addFooterView(footerView, null, false);
	}

	/**
	 * 预览文件
	 */
	private void onPreview(String filePath) {
		// The dot is escaped because split takes a regex. The last piece is the text after the
		// final dot, or the whole path if there is no dot. Matching uses contains, so report.docx
		// passes through "doc", while photo.jpeg matches nothing and gets the dialog.
		String[] split = filePath.split("\\.");
		String documentType = split[split.length - 1];
		if (documentType.contains("png") || documentType.contains("jpg")
				|| documentType.contains("pdf") || documentType.contains("doc")
				|| documentType.contains("xlsx") || documentType.contains("txt")) {
			Intent intent = new Intent(this, PreviewActivity.class);
			intent.putExtra("url", filePath);
			startActivity(intent);
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("文件无法预览");
			builder.setNeutralButton("确定", null);
			builder.show();
		}
	}

	@Override protected void initListener() {

	}
}
