/*
 * Lets the user create a change schedule for the current project with a name, details and uploaded
 * attachments. Each attachment that comes back through onActivityResult is uploaded at once, and
 * the path the server returns is kept in urls with an image flag and shown in a three-column grid.
 * Text in either field, or a finished upload, enables the submit button. Submitting posts the
 * fields and the comma-joined attachment paths as JSON, then closes the screen on success.
 */
package com.velvizo.design.schedule;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;
import com.velvizo.design.adapters.ScheduleInsertAdapter;
import com.velvizo.design.callback.DialogCallback;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.CaptureModel;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.utils.ActivityUtil;
import com.velvizo.design.utils.FileCacheUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleInsertActivity extends BaseTitleActivity {

    /**
     * Holds the uploaded attachments in the order their uploads finish. Each path is the data
     * string returned by the upload endpoint, not a local file path.
     */
    ArrayList<CaptureModel> urls;
    ScheduleInsertAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.submitBtn)
    Button submitBtn;

    /**
     * Index 0 is the name field and index 1 is the details field.
     */
    @BindViews({R.id.nameView, R.id.contentView})
    List<EditText> editTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewData() {
        ProjectModel projectModel = FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);
        initToolBar(projectModel.getProjectName(), true);
        editTexts.get(1).setVerticalScrollBarEnabled(true);
        urls = new ArrayList<CaptureModel>();

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new ScheduleInsertAdapter(this, urls, true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // Request code 100 with RESULT_OK carries a content Uri. Its stream is copied to tmp.png
        // in the cache directory because the upload takes a File, and every such pick reuses that
        // one file name.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                File file = new File(FileCacheUtil.getCachePath(ScheduleInsertActivity.this) + "/tmp.png");
                FileCacheUtil.inputstreamToFile(in, file);
                PostRequest request = OkGo.<RamtopResponse<String>>post(Url.getInstance().upload_file).params("file", file);
                request.execute(new DialogCallback<RamtopResponse<String>>(ScheduleInsertActivity.this) {
                    @Override
                    public void onSuccess(Response<RamtopResponse<String>> response) {
                        submitBtn.setEnabled(true);
                        // The true flag marks the attachment as an image, the same flag
                        // SingleScheduleActivity sets from the file extension.
                        urls.add(new CaptureModel(response.body().data, true));
                        adapter.notifyDataSetChanged();
                    }
                });
            } catch (FileNotFoundException e) {
                // If the Uri cannot be opened, nothing is uploaded and the grid stays as it was.
                e.printStackTrace();
            }
        }else if(requestCode == 101 && data != null){
            String path = data.getStringExtra("path");
            PostRequest request = OkGo.<RamtopResponse<String>>post(Url.getInstance().upload_file).params("file", new File(path));
            request.execute(new DialogCallback<RamtopResponse<String>>(ScheduleInsertActivity.this) {
                @Override
                public void onSuccess(Response<RamtopResponse<String>> response) {
                    submitBtn.setEnabled(true);
                    if(resultCode == 102){
                        urls.add(new CaptureModel(response.body().data, false));
                    }else{
                        urls.add(new CaptureModel(response.body().data, true));
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean isContentScroll() {
        return true;
    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_schedule_insert;
    }

    @OnTextChanged(value = {R.id.nameView, R.id.contentView},
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    protected void onTextAccentChanged(CharSequence s, int start, int before, int count) {
        // Submit is enabled when either field has text; for example, name "A" with empty details
        // enables it. It is disabled when both fields are empty, even if an upload had enabled it
        // before.
        submitBtn.setEnabled(!TextUtils.isEmpty(editTexts.get(0).getText().toString()) || !TextUtils.isEmpty(editTexts.get(1).getText().toString()));
    }

    @OnClick({R.id.submitBtn})
    protected void onClick(View view) {
        ProjectModel projectModel = FileCacheUtil.getCache(this, FileName.currentProject, ProjectModel.class);
        Map<String, String> params = new HashMap<>();
        params.put("projectId", projectModel.getId());
        params.put("scheduleName", editTexts.get(0).getText().toString());
        params.put("changeDetails", editTexts.get(1).getText().toString());
        // This local string hides the urls field, so the loop reads this.urls. Paths are joined
        // with commas and no trailing comma: [a, b, c] becomes a,b,c, and no attachments give an
        // empty string. This matches the split on commas in SingleScheduleActivity.
        String urls = "";
        for(CaptureModel url : this.urls){
            if(urls.isEmpty()){
                urls += url.path;
            }else{
                urls += "," + url.path;
            }
        }
        params.put("documentUrl", urls);
        // The map is sent as a JSON body, not as form fields.
        PostRequest request = OkGo.<String>post(Url.getInstance().schedule_add).upJson(new Gson().toJson(params));
        request.execute(new DialogCallback<String>(this) {
            @Override
            public void onSuccess(Response<String> response) {
                ActivityUtil.setToastText("提交成功");
                // When this screen was opened from ScheduleFragment, finishing returns there, and
                // its onStart refetch shows the new entry.
                finish();
            }
        });
    }
}
