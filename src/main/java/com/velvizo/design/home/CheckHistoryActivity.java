/*
 * Shows the history files of the current project for one file category, and lets the user open a
 * file or request one batch download of the checked files. initViewData reads the category from
 * the "previousType" extra and turns it into the documentSort code. It then attaches the adapter
 * to the empty Records list and fetches the history. getRecords, item taps and the batch button
 * all read that same list and code, so initViewData must run before any of them. Single files are
 * cached in FileCacheUtil's folder under their own name and reused on later taps.
 */
package com.velvizo.design.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;
import com.velvizo.design.adapters.RecordAdapter;
import com.velvizo.design.callback.JsonCallback;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.FileModel;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.utils.ActivityUtil;
import com.velvizo.design.utils.FileCacheUtil;
import com.velvizo.design.views.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CheckHistoryActivity extends BaseTitleActivity {

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Adapter over Records in history mode; it must be notified after every change to Records, as
     * getRecords and downloadFile do.
     */
    RecordAdapter adapter;

    /**
     * Filled in place by getRecords; the same instance is handed to the adapter and read by item
     * taps and the batch button.
     */
    ArrayList<FileModel> Records;

    FileType previousType;

    /**
     * Category code sent as documentSort by both the history request and the batch request; set
     * once in initViewData.
     */
    String documentSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViewData() {
        // The current project comes from the file cache; its name titles the toolbar and its id
        // goes into every request here.
        ProjectModel projectModel = FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);
        String title = projectModel.getProjectName();
        initToolBar(title, true);

        // The caller must pass the category as a serializable "previousType" extra.
        previousType = (FileType) getIntent().getExtras().get("previousType");

        // Maps each category to a fixed code; for example FileTypePlane gives "42", while
        // FileTypeOthers, FileTypeHistory and any other value fall to "46".
        switch (previousType) {
            case FileTypeConcept: {
                documentSort = "41";
                break;
            }
            case FileTypePlane: {
                documentSort = "42";
                break;
            }
            case FileTypeDesign: {
                documentSort = "43";
                break;
            }
            case FileTypePerform: {
                documentSort = "44";
                break;
            }
            case FileTypeSoft: {
                documentSort = "45";
                break;
            }
            default: {
                documentSort = "46";
                break;
            }
        }

        Records = new ArrayList<>();

        adapter = new RecordAdapter(this, Records, FileType.FileTypeHistory);
        listView.setAdapter(adapter);
        // A tap always fetches the file if needed and then previews it; position i indexes Records
        // directly, and the footer is added as not selectable, so taps on it never reach here.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FileModel file = Records.get(i);
                downloadFile(file, true);
            }
        });

        // The footer text says there are no more history files; it sits below the last record.
        View footerView = getLayoutInflater().inflate(R.layout.footer_view, null, false);
        TextView footerViewText = footerView.findViewById(R.id.footerView);
        footerViewText.setText("暂无更多历史文件");
        listView.addFooterView(footerView, null, false);

        // Runs after the adapter is attached, so the reply can refresh the list.
        getRecords();
    }

    /**
     * Replaces Records with the first four inner lists of the reply, joined in server order, then
     * redraws the list.
     */
    private void getRecords() {
        ProjectModel projectModel = FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);

        Map requestParams = new HashMap<>();
        requestParams.put("projectId", projectModel.getId());
        requestParams.put("documentSort", documentSort);

        OkGo.<RamtopResponse<ArrayList<ArrayList<FileModel>>>>get(Url.getInstance().get_history)
                .tag(this)
                .params(requestParams)
                .execute(new JsonCallback<RamtopResponse<ArrayList<ArrayList<FileModel>>>>() {
                    @Override
                    public void onSuccess(Response<RamtopResponse<ArrayList<ArrayList<FileModel>>>> response) {
                        // The reply must hold at least four inner lists, since data.get(3) throws
                        // otherwise; any fifth list is ignored.
                        Records.clear();
                        Records.addAll(response.body().data.get(0));
                        Records.addAll(response.body().data.get(1));
                        Records.addAll(response.body().data.get(2));
                        Records.addAll(response.body().data.get(3));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * The cache key is the last path segment of documentName, so "docs/2/plan.pdf" is looked for
     * as "plan.pdf" in the cache folder. An existing file is used with no request; otherwise
     * documentUrl is downloaded there under that name. Two records with the same name share one
     * cached file.
     */
    public void downloadFile(FileModel file, final boolean needPreview) {
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        String fileName = new File(file.documentName).getName();
        String filePath = FileCacheUtil.getFolderPath(this) + "/" + fileName;

        File localFile = new File(filePath);

        if (localFile.exists()) {
            loadingDialog.dismiss();
            if (needPreview) {
                onPreview(filePath);
            }
        } else {
            // The dialog closes on both success and error; the list is redrawn after a download,
            // and needPreview false skips the preview.
            OkGo.<File>get(file.documentUrl).execute(new FileCallback(FileCacheUtil.getFolderPath(this), fileName) {
                @Override
                public void onSuccess(Response<File> response) {
                    loadingDialog.dismiss();
                    String path = response.body().getAbsolutePath();
                    adapter.notifyDataSetChanged();
                    if (needPreview) {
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
     * The type is the text after the last dot, so "a.v2.pdf" splits into [a, v2, pdf] and gives
     * "pdf". Matching is by containment, so "docx" passes through "doc", but "xls" fails. A path
     * with no dot yields the whole path. Types that fail get a dialog with a single dismiss
     * button.
     */
    private void onPreview(String path) {
        String[] paths = path.split("\\.");
        String fileType = paths[paths.length - 1];
        if (fileType.contains("png") || fileType.contains("jpg") || fileType.contains("pdf") || fileType.contains("doc") || fileType.contains("xlsx") || fileType.contains("txt")) {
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

    /**
     * Layout holding listView and the downloadAll button, both bound by ButterKnife.
     */
    @Override
    protected int loadContentView() {
        return R.layout.activity_check_history;
    }

    /**
     * Joins the documentUrl of every checked record with commas, so checked records A and C give
     * "urlA,urlC". With none checked, only a toast is shown. Otherwise the server is asked for one
     * batch file for those URLs and returns its URL in data.
     */
    @OnClick(R.id.downloadAll)
    protected void onBatchDownloading(View view) {
        String downloadUrls = "";

        for (FileModel file : Records) {
            if (file.IsChecked) {
                if (downloadUrls.isEmpty()) {
                    downloadUrls += file.documentUrl;
                } else {
                    downloadUrls += ("," + file.documentUrl);
                }
            }
        }

        if (downloadUrls.isEmpty()) {
            ActivityUtil.setToastText("请至少选择一个文件下载");
        } else {
            ProjectModel projectModel = FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);

            Map requestParams = new HashMap<>();
            requestParams.put("projectId", projectModel.getId());
            requestParams.put("documentSort", documentSort);
            requestParams.put("files", downloadUrls);

            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();

            OkGo.<RamtopResponse<String>>get(Url.getInstance().get_batch_history)
                    .tag(this)
                    .params(requestParams)
                    .execute(new JsonCallback<RamtopResponse<String>>() {
                        @Override
                        public void onSuccess(Response<RamtopResponse<String>> response) {
                            // The saved file name is the text after the last "/" of the returned
                            // URL; the file goes into the cache folder.
                            String[] paths = response.body().data.split("/");
                            String path = FileCacheUtil.getFolderPath(CheckHistoryActivity.this);
                            String fileName = paths[paths.length - 1];

                            // The loading dialog stays up across both requests and closes when
                            // this download ends or when the first request fails.
                            OkGo.<File>get(response.body().data)
                                    .execute(new FileCallback(path, fileName) {
                                        @Override
                                        public void onSuccess(Response<File> response) {
                                            loadingDialog.dismiss();
                                            ActivityUtil.setToastText(getString(R.string.successMsg));
                                        }

                                        @Override
                                        public void onError(Response<File> response) {
                                            super.onError(response);
                                            loadingDialog.dismiss();
                                        }
                                    });
                        }

                        @Override
                        public void onError(Response<RamtopResponse<String>> response) {
                            super.onError(response);
                            loadingDialog.dismiss();
                        }
                    });
        }
    }
}
