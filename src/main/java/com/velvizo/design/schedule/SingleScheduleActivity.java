/*
 * Shows one change schedule passed in as the scheduleModel extra: its text fields, a three-column
 * grid of its attachments, and a list of related files fetched from the server. The grid is built
 * from the comma-separated documentUrl, and getScheduleList fills the shared Records list shown by
 * the file adapter. downloadFile saves a file into the cache folder, or reuses a copy already
 * there, and can pass it to onPreview.
 */
package com.velvizo.design.schedule;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;
import com.velvizo.design.adapters.FileAdapter;
import com.velvizo.design.adapters.ScheduleInsertAdapter;
import com.velvizo.design.callback.JsonCallback;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.home.PreviewActivity;
import com.velvizo.design.models.CaptureModel;
import com.velvizo.design.models.ChangeScheduleModel;
import com.velvizo.design.models.FileModel;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.utils.FileCacheUtil;
import com.velvizo.design.views.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleScheduleActivity extends BaseTitleActivity {

    ChangeScheduleModel currentModel;
    ScheduleInsertAdapter rAdapter;
    FileAdapter lAdapter;
    /**
     * Shared by reference with lAdapter; getScheduleList changes it in place and then notifies the
     * adapter.
     */
    ArrayList<FileModel> Records;

    /**
     * Kept in this id order: 0 title, 1 update time, 2 designer, 3 details, as initViewData uses
     * them.
     */
    @BindViews({R.id.titleView, R.id.updateTimeView, R.id.designerView, R.id.detailView})
    List<TextView> views;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fileRecycler)
    RecyclerView fileRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewData() {
        ProjectModel projectModel = FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);
        initToolBar(projectModel.getProjectName(), true);

        // Read as a Serializable, matching how ScheduleFragment puts in the model of the tapped
        // row.
        currentModel = (ChangeScheduleModel) getIntent().getSerializableExtra("scheduleModel");
        views.get(0).setText(currentModel.getScheduleName());
        views.get(1).setText(currentModel.getCreateDate());
        views.get(2).setText(currentModel.getChangeName());
        views.get(3).setText(currentModel.getChangeDetails());

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        ArrayList<CaptureModel> captureModels = new ArrayList<CaptureModel>();
        // Each comma-separated entry becomes one grid item. It counts as an image when its text
        // contains png or jpg anywhere, so x/plan.jpg is an image and x/walk.mp4 is not. An empty
        // documentUrl still splits into one empty entry.
        for(String url : currentModel.getDocumentUrl().split(",")){
            boolean isImage = url.contains("png") || url.contains("jpg");
            captureModels.add(new CaptureModel(url, isImage));
        }
        rAdapter = new ScheduleInsertAdapter(this, captureModels, false);
        recyclerView.setAdapter(rAdapter);


        //档案记录列表初始化
        Records = new ArrayList<FileModel>();
        lAdapter = new FileAdapter(this, Records);
        fileRecycler.setLayoutManager(new LinearLayoutManager(this));
        fileRecycler.setAdapter(lAdapter);
        //获得档案记录
        getScheduleList();
    }

    private void getScheduleList() {

        Map<String, String> param = new HashMap<String, String>();
        param.put("changeId", currentModel.getId());
        OkGo.<RamtopResponse<ArrayList<ArrayList<FileModel>>>>get(Url.getInstance().schedule_files).tag(this)
                .params(param)
                .execute(new JsonCallback<RamtopResponse<ArrayList<ArrayList<FileModel>>>>() {
                    @Override
                    public void onSuccess(Response<RamtopResponse<ArrayList<ArrayList<FileModel>>>> response) {
                        Records.clear();
                        // The response holds a list of file lists, and the first four are added in
                        // order into one flat list. The data therefore needs at least four inner
                        // lists, and any list after the fourth is not shown.
                        ArrayList<ArrayList<FileModel>> Models = response.body().data;
                        Records.addAll(Models.get(0));
                        Records.addAll(Models.get(1));
                        Records.addAll(Models.get(2));
                        Records.addAll(Models.get(3));
                        lAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Shows a loading dialog, then builds the file's path inside the cache folder. If the name
     * resolves outside that folder, such as ../x, the method returns with nothing shown. A file
     * that already exists is not downloaded again; otherwise it is fetched from documentUrl into
     * the folder. The dialog is dismissed on every path, and the preview opens only when
     * needPreview is true.
     */
    public void downloadFile(FileModel model, boolean needPreview){
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        String folderPath = FileCacheUtil.getFolderPath(this);
        String savePath = folderPath + "/" + model.documentName;
        File file = new File(savePath);
        if(!isInsideFolder(file, folderPath)){
            loadingDialog.dismiss();
            return;
        }
        if(file.exists()){
            loadingDialog.dismiss();
            if(needPreview) {
                onPreview(savePath);
            }
        }else{
            OkGo.<File>get(model.documentUrl)
                    .execute(new FileCallback(FileCacheUtil.getFolderPath(this), model.documentName) {  //文件下载时，需要指定下载的文件目录和文件名
                        @Override
                        public void onSuccess(Response<File> response) {
                            loadingDialog.dismiss();
                            String path = response.body().getAbsolutePath();
                            // Redraws the file list once the downloaded file is on disk.
                            lAdapter.notifyDataSetChanged();
                            if(needPreview){
                                onPreview(path);
                            }
                        }

                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, and requires the base folder
     * plus a separator as the prefix. For base /a/files, /a/files/x.pdf passes, while
     * /a/files2/x.pdf and the folder itself fail. An IOException counts as outside.
     */
    private boolean isInsideFolder(File file, String folderPath) {
        try {
            String base = new File(folderPath).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Takes the text after the last dot as the extension, or the whole path when there is no dot,
     * and matches it with contains. So docx matches through doc, while xls does not match. For
     * example, /f/plan.pdf gives pdf and opens PreviewActivity with the path as the url extra.
     */
    private void onPreview(String path){
        String[] exStrings = path.split("\\.");
        String lastStr = exStrings[exStrings.length - 1];
        //文件能预览
        if (lastStr.contains("png")
                || lastStr.contains("jpg")
                || lastStr.contains("pdf")
                || lastStr.contains("doc")
                || lastStr.contains("xlsx")
                || lastStr.contains("txt")
                ) {
            Intent intent = new Intent(this, PreviewActivity.class);
            intent.putExtra("url", path);
            startActivity(intent);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("文件无法预览");
            builder.setNeutralButton("确定", null);
            builder.show();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_single_schedule;
    }


    @Override
    protected boolean isContentScroll() {
        return true;
    }
}
