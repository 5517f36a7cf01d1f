/*
 * Shows the documents of one category for the current project, chosen by the "fileType" intent
 * extra, and lets the user open a file, download checked files in one batch, or view history.
 * initViewData styles the header for the category, sets documentSort and builds the adapter over
 * Records, then calls getRecords to fill Records from the server. For the perform category the
 * same response also fills topFiles, which drives the three top buttons and their badges. Row taps
 * and top-button taps both go through downloadFile, which reuses a copy already in the project
 * folder or downloads it, then hands the path to onPreview. Records and topFiles are shared
 * between network callbacks and click handlers, so clicks before the first response find an empty
 * list or a null topFiles.
 */
package com.velvizo.design.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;
import com.velvizo.design.adapters.RecordAdapter;
import com.velvizo.design.callback.JsonCallback;
import com.velvizo.design.callback.StatusChangedCallback;
import com.velvizo.design.constant.CacheData;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.FileModel;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.utils.ActivityUtil;
import com.velvizo.design.utils.FileCacheUtil;
import com.velvizo.design.utils.FileStatusUtil;
import com.velvizo.design.views.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeListActivity extends BaseTitleActivity {

    @BindView(R.id.listView) ListView listView;

    @BindView(R.id.titleBg) LinearLayout titleBg;
    @BindView(R.id.titleView) TextView titleView;
    @BindView(R.id.titleViewEn) TextView titleViewEn;
    @BindView(R.id.downloadAll) Button downloadAllBtn;
    @BindView(R.id.checkHistory) Button checkHistory;
    @BindView(R.id.checkImg) ImageView checkImgView;
    @BindView(R.id.checkView) TextView checkView;

    /**
     * Order matters: index 0, 1 and 2 of topBtns and badgeViews must line up with each other, with
     * topFiles and with the types array in onClick.
     */
    @BindViews({R.id.planeBtn, R.id.partitionBtn, R.id.diagramBtn}) List<Button> topBtns;
    @BindViews({R.id.planeBadge, R.id.partitionBadge, R.id.diagramBadge}) List<TextView> badgeViews;
    @BindView(R.id.topView) LinearLayout topView;
    @BindView(R.id.separator) TextView separator;

    /**
     * Backing list of the adapter. getRecords clears and refills this same instance so the adapter
     * keeps its reference, and onBatchDownloading reads each record's IsChecked flag from it.
     */
    ArrayList<FileModel> Records;
    RecordAdapter adapter;
    /**
     * Category code sent as the documentSort parameter by both the list request and the batch
     * request; initViewData sets it to one of "41" to "46".
     */
    String documentSort; //文件sort
    FileType fileType; //文件页面状态
    /**
     * Stays null until the first successful list response for the perform category; afterwards it
     * holds three lists in plane, partition, diagram order.
     */
    ArrayList<ArrayList<FileModel>> topFiles;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_home_list;
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initViewData() {

        // getProjectName is called directly on the cached project, so a current project must have
        // been cached before this screen opens.
        ProjectModel projectModel = FileCacheUtil.getCache(HomeListActivity.this, FileName.currentProject, ProjectModel.class);
        initToolBar(projectModel.getProjectName(), true);

        // The extras must be present and hold a FileType under "fileType", or the cast and the
        // switch below fail.
        fileType = (FileType) getIntent().getExtras().get("fileType");

        String footerText = "";
        // Each case sets header colour, titles, documentSort and button styling. Only the concept,
        // plane, design and default cases call changeStatus with a label; perform and soft do not.
        switch (fileType){
            case FileTypeConcept:

                titleBg.setBackgroundColor(getResources().getColor(R.color.conceptBg));
                documentSort = "41";
                downloadAllBtn.setBackground(getResources().getDrawable(R.drawable.concept_shape, null));

                // A null callback means the status change has no follow-up on this screen.
                new FileStatusUtil().changeStatus(this, "概念方案文本", null);
                footerText = "暂无更多概念方案文件";

                break;
            case FileTypePlane:

                titleBg.setBackgroundColor(getResources().getColor(R.color.homeGreen));
                titleView.setText(R.string.plane_name);
                titleViewEn.setText(R.string.plane_name_en);
                documentSort = "42";
                downloadAllBtn.setBackground(getResources().getDrawable(R.drawable.plane_shape, null));
                checkHistory.setBackground(getResources().getDrawable(R.drawable.plane_border));
                checkImgView.setImageDrawable(getDrawable(R.drawable.lookpm_old));
                checkView.setTextColor(getResources().getColor(R.color.homeGreen));
                new FileStatusUtil().changeStatus(this, "平面图", null);
                footerText = "暂无更多平面图文件";

                break;
            case FileTypeDesign:

                titleBg.setBackgroundColor(getResources().getColor(R.color.homeRed));
                titleView.setText(R.string.design_name);
                titleViewEn.setText(R.string.design_name_en);
                documentSort = "43";
                downloadAllBtn.setBackground(getResources().getDrawable(R.drawable.design_shape, null));
                checkHistory.setBackground(getResources().getDrawable(R.drawable.design_border));
                checkImgView.setImageDrawable(getDrawable(R.drawable.lookxg_old));
                checkView.setTextColor(getResources().getColor(R.color.homeRed));
                new FileStatusUtil().changeStatus(this, "效果图", null);
                footerText = "暂无更多效果图文件";

                break;
            case FileTypePerform:

                titleBg.setBackgroundColor(getResources().getColor(R.color.homeYellow));
                titleView.setText(R.string.perform_name);
                titleViewEn.setText(R.string.perform_name_en);
                // Only the perform category shows the top button row and its separator.
                topView.setVisibility(View.VISIBLE);
                separator.setVisibility(View.VISIBLE);
                documentSort = "44";
                downloadAllBtn.setBackground(getResources().getDrawable(R.drawable.perform_shape, null));
                checkHistory.setBackground(getResources().getDrawable(R.drawable.perform_border));
                checkImgView.setImageDrawable(getDrawable(R.drawable.looksg_old));
                checkView.setTextColor(getResources().getColor(R.color.homeYellow));

                footerText = "暂无更多施工图文件";

                break;
            case FileTypeSoft:

                titleBg.setBackgroundColor(getResources().getColor(R.color.homePurple));
                titleView.setText(R.string.soft_name);
                titleViewEn.setText(R.string.soft_name_en);
                documentSort = "45";
                downloadAllBtn.setBackground(getResources().getDrawable(R.drawable.soft_shape, null));
                checkHistory.setBackground(getResources().getDrawable(R.drawable.soft_border));
                checkImgView.setImageDrawable(getDrawable(R.drawable.loogrz_old));
                checkView.setTextColor(getResources().getColor(R.color.homePurple));

                footerText = "暂无更多软件材料文件";

                break;
            // Any other FileType lands here. The English subtitle is hidden, so titleView gets
            // explicit vertical margins of 12 instead.
            default:

                titleBg.setBackgroundColor(getResources().getColor(R.color.conceptBg));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,12, 0, 12);
                titleView.setLayoutParams(params);
                titleView.setText("其他文件");
                titleViewEn.setVisibility(View.GONE);
                documentSort = "46";
                downloadAllBtn.setBackground(getResources().getDrawable(R.drawable.concept_shape, null));
                new FileStatusUtil().changeStatus(this, "其他文件", null);

                footerText = "暂无更多其他文件";
        }

        Records = new ArrayList<>();
        adapter = new RecordAdapter(this, Records, fileType);
        listView.setAdapter(adapter);
        // Positions map straight into Records: the only extra row is a footer added after the
        // data, and it is registered as not selectable.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FileModel model = Records.get(i);
                downloadFile(model, true);
            }
        });

        View footerView = getLayoutInflater().inflate(R.layout.footer_view, null, false);
        TextView textView = footerView.findViewById(R.id.footerView);
        textView.setText(footerText);
        // isSelectable false keeps taps on the footer from reaching the item listener, where
        // Records.get would go out of range.
        listView.addFooterView(footerView,null,false);

        // The request is asynchronous, so the list shows only the footer until the response
        // arrives.
        getRecords();

        if (fileType == FileType.FileTypePerform){

            // Badges come from CacheData.Badges right away and do not wait for getRecords.
            checkBadges();

        }
    }

    /**
     * For each cached badge entry, the update name picks one of three badges; status 1 shows it
     * and any other status hides it. Names outside the three are ignored. If a name appears more
     * than once, the last entry decides. The names must match the types array in onClick.
     */
    private void checkBadges() {

        for (FileModel model : CacheData.Badges){
            if (model.getUpdateName().equals("施工平面顶")){
                if (model.getStatus() == 1){
                    badgeViews.get(0).setVisibility(View.VISIBLE);
                }else {
                    badgeViews.get(0).setVisibility(View.GONE);
                }
            }else if (model.getUpdateName().equals("隔墙图")){
                if (model.getStatus() == 1){
                    badgeViews.get(1).setVisibility(View.VISIBLE);
                }else {
                    badgeViews.get(1).setVisibility(View.GONE);
                }
            }else if (model.getUpdateName().equals("水电图")){
                if (model.getStatus() == 1){
                    badgeViews.get(2).setVisibility(View.VISIBLE);
                }else {
                    badgeViews.get(2).setVisibility(View.GONE);
                }
            }
        }

    }

    // 获取文件
    private void getRecords() {

        // Query parameters are the current project id and this screen's documentSort.
        ProjectModel projectModel = FileCacheUtil.getCache(HomeListActivity.this, FileName.currentProject, ProjectModel.class);
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectModel.getId());
        params.put("documentSort", documentSort);

        // Tagging with this activity ties the request to it in OkGo's tag-based request handling.
        GetRequest request = OkGo.get(Url.getInstance().file_list).tag(this);
        request.params(params);
        request.execute(new JsonCallback<RamtopResponse<ArrayList<ArrayList<FileModel>>>>() {
            @Override
            public void onSuccess(Response<RamtopResponse<ArrayList<ArrayList<FileModel>>>> response) {

                // data is a list of lists. The first four are merged in order into one flat list,
                // so the response must carry at least four lists, and eight for perform because
                // index 7 is read below.
                Records.clear();
                Records.addAll(response.body().data.get(0));
                Records.addAll(response.body().data.get(1));
                Records.addAll(response.body().data.get(2));
                Records.addAll(response.body().data.get(3));
                adapter.notifyDataSetChanged();

                if (fileType == FileType.FileTypePerform){

                    // Lists 4, 5 and 7, in that order, become the plane, partition and diagram
                    // sources.
                    topFiles = new ArrayList<>();
                    topFiles.add(response.body().data.get(4));
                    topFiles.add(response.body().data.get(5));
                    topFiles.add(response.body().data.get(7));

                    // A button is enabled only when its list is non-empty. For example, an empty
                    // list at data index 5 disables partitionBtn, so onClick's get(0) is reached
                    // only for lists with a file.
                    for (int i = 0; i < topFiles.size(); i++){

                        if (topFiles.get(i).size() > 0){

                            topBtns.get(i).setEnabled(true);

                        }else {

                            topBtns.get(i).setEnabled(false);

                        }
                    }
                }
            }

        });

    }

    // 下载并preview
    public void downloadFile(FileModel model, boolean isPreview){

        // The dialog is dismissed on every exit path below: rejected path, cached file, download
        // success and download error.
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // The local name is the server's documentName placed directly under the project folder.
        String filePath = FileCacheUtil.getFolderPath(this) + "/" + model.documentName;

        File file = new File(filePath);

        // A name that resolves outside the folder, such as one starting with "../", is dropped
        // silently with no message.
        if (!isInsideFolder(FileCacheUtil.getFolderPath(this), file)){

            loadingDialog.dismiss();
            return;

        }

        // Only existence is checked; a file already present is reused and never downloaded again.
        if (file.exists()){

            loadingDialog.dismiss();

            if (isPreview){

                onPreview(filePath);

            }

        }else {

            // FileCallback writes the download into the project folder under documentName, the
            // same path the existence check used.
            OkGo.get(model.documentUrl).execute(new FileCallback(FileCacheUtil.getFolderPath(this), model.documentName) {
                @Override
                public void onSuccess(Response<File> response) {

                    loadingDialog.dismiss();
                    String path = response.body().getAbsolutePath();
                    // Rows are refreshed once the file is on disk.
                    adapter.notifyDataSetChanged();
                    // Both callers in this class pass true, so a download is always followed by a
                    // preview.
                    if (isPreview){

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
     * Canonical paths resolve "..". The trailing separator stops a sibling folder passing as
     * inside: with base "/data/files", "/data/files2/a" fails, while "/data/files/a" passes. Any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(String folderPath, File file) {
        try {
            String base = new File(folderPath).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void onPreview(String path){

        // The extension is the text after the last dot: "plan.v2.pdf" gives "pdf". A path with no
        // dot uses the whole path.
        String[] paths = path.split("\\.");
        // This local variable hides the fileType field inside this method.
        String fileType = paths[paths.length-1];

        // 类型判断
        if (fileType.contains("png") || fileType.contains("jpg") || fileType.contains("pdf") ||
                fileType.contains("doc") || fileType.contains("xlsx") || fileType.contains("txt")){
            //  预览activity
            Intent mIntent = new Intent(this, PreviewActivity.class);
            // PreviewActivity reads this local path from the "url" extra.
            mIntent.putExtra("url", path);//文件本地路径
            startActivity(mIntent);

        }else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("文件无法预览");
            builder.setNeutralButton("确定", null);
            builder.show();

        }

    }

    /**
     * Does nothing until getRecords has filled topFiles. Opens the newest file, index 0, of the
     * clicked sub-type.
     */
    @OnClick({R.id.diagramBtn, R.id.partitionBtn, R.id.planeBtn})
    protected void onClick(View view) {
        if (topFiles == null) {
            return;
        }

        // indexOf works because the clicked view is the same Button object held in topBtns, which
        // gives 0, 1 or 2.
        int index = topBtns.indexOf(view);
        FileModel model = topFiles.get(index).get(0);
        downloadFile(model,true);

        // Same order and names as checkBadges and badgeViews. The badge is hidden only when
        // changeStatus reports back through the callback.
        String[] types = new String[]{"施工平面顶", "隔墙图", "水电图"};
        new FileStatusUtil().changeStatus(this, types[index], new StatusChangedCallback() {
            @Override
            public void statusChanged() {

                badgeViews.get(index).setVisibility(View.GONE);

            }
        });

    }

    // 批量下载urls
    @OnClick(R.id.downloadAll)
    protected void onBatchDownloading(View view){

        // 获取当前checked的Urls
        String checkedUrls = "";
        // URLs of checked records are joined with commas, for example "u1,u2", with no leading
        // comma.
        for (FileModel record : Records){

            if (record.IsChecked){

                if (checkedUrls.isEmpty()){

                    checkedUrls += record.documentUrl;

                }else {

                    checkedUrls += "," + record.documentUrl;

                }

            }

        }

        // With nothing checked, only a toast is shown and no request is sent.
        if (checkedUrls.isEmpty()){

            ActivityUtil.setToastText("请至少选择一个文件下载");

        }else {

            ProjectModel projectModel = FileCacheUtil.getCache(HomeListActivity.this, FileName.currentProject, ProjectModel.class);
            Map<String, String> params = new HashMap<>();
            params.put("projectId", projectModel.getId());
            params.put("documentSort", documentSort);
            params.put("files", checkedUrls);

            final LoadingDialog dialog = new LoadingDialog(HomeListActivity.this);
            dialog.show();

            GetRequest request = OkGo.get(Url.getInstance().file_batch_loading).tag(this);
            request.params(params);
            request.execute(new JsonCallback<RamtopResponse<String>>() {
                @Override
                public void onSuccess(Response<RamtopResponse<String>> response) {

                    // The server replies with a download path whose segment after the last "/"
                    // becomes the local file name.
                    String loadingPath = response.body().data;

                    String[] paths = loadingPath.split("/");
                    String folderPath = FileCacheUtil.getFolderPath(HomeListActivity.this);
                    String fileName = paths[paths.length-1];

                    // Same containment check as downloadFile, applied before anything is written.
                    if (!isInsideFolder(folderPath, new File(folderPath, fileName))){
                        dialog.dismiss();
                        return;
                    }

                    OkGo.get(loadingPath).execute(new FileCallback(folderPath, fileName){
                        @Override
                        public void onSuccess(Response<File> response) {
                            dialog.dismiss();
                            ActivityUtil.setToastText(getString(R.string.successMsg));

                        }

                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);
                            // Errors only close the dialog and show no message here.
                            dialog.dismiss();
                        }
                    });

                }

                @Override
                public void onError(Response<RamtopResponse<String>> response) {
                    super.onError(response);

                    dialog.dismiss();

                }
            });

        }

    }

    // 查看历史
    @OnClick(R.id.checkHistory)
    protected void openHistoryView(View view){

        Intent mIntent = new Intent(this, CheckHistoryActivity.class);
        // Passes the current category so the history screen knows which one it came from.
        mIntent.putExtra("previousType", fileType);
        startActivity(mIntent);

    }

}
