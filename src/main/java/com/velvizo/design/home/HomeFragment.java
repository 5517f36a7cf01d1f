/*
 * Home screen for the current project. Category buttons open a file list for a FileType, and
 * badges flag categories with updates. Three preview images open the first file of their category.
 * The screen also shows project progress and can fetch a whole-project download. Preview lists are
 * requested once in onCreate, badges on every onStart and progress on every new view, each by the
 * project id read from the file cache. ImgListener reads the lists set by getPreviewData, so image
 * taps do nothing until that reply arrives.
 */
package com.velvizo.design.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velvizo.design.R;
import com.velvizo.design.callback.JsonCallback;
import com.velvizo.design.constant.CacheData;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.models.FileModel;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.models.RamtopResponse;
import com.velvizo.design.utils.FileCacheUtil;
import com.velvizo.design.views.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Preview images for the first three categories; ImgListener maps them to inner lists 0, 2 and
     * 1 of previewList for concept, design and plane.
     */
    ImageView playConcept, playPlane, playDesign;

    TextView progressText;

    ProgressBar progressBar;

    Button conceptBtn, planeBtn, designBtn, performBtn, softBtn, otherBtn;

    /**
     * Update markers, one per category button; getAlertData shows or hides them.
     */
    View conceptBadge, planeBadge, designBadge, performBadge, softBadge, otherBadge;

    /**
     * One inner list per category in server order; null until getPreviewData's reply arrives.
     */
    ArrayList<ArrayList<FileModel>> previewList;

    /**
     * Opens the first file of the tapped category's preview list in PreviewActivity, downloading
     * it to the cache folder first if no file with its name is there.
     */
    public class ImgListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Taps before the preview data arrives, or on a category with no or an empty inner
            // list, do nothing.
            if (previewList != null) {
                ArrayList<FileModel> targetList = null;

                // Each index is checked against the list size, so a reply with fewer lists leaves
                // targetList null for the missing categories.
                switch (view.getId()) {

                    case R.id.playConcept:
                        if (previewList.size() > 0) {
                            targetList = previewList.get(0);
                        }
                        break;

                    case R.id.playDesign:
                        if (previewList.size() > 2) {
                            targetList = previewList.get(2);
                        }
                        break;

                    case R.id.playPlane:
                        if (previewList.size() > 1) {
                            targetList = previewList.get(1);
                        }
                        break;
                }

                if (targetList != null && targetList.size() > 0) {
                    Intent intent = new Intent(getActivity(), PreviewActivity.class);
                    final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
                    loadingDialog.show();
                    // The cache key is the last path segment of documentName, so a file saved
                    // earlier under the same name is reused with no request.
                    String fileName = new File(targetList.get(0).documentName).getName();
                    String filePath = FileCacheUtil.getFolderPath(getActivity()) + "/" + fileName;

                    File file = new File(filePath);


                    if (file.exists()) {
                        loadingDialog.dismiss();
                        intent.putExtra("url", filePath);
                        startActivity(intent);
                    } else {
                        // The intent built above receives the saved path only after the download
                        // ends.
                        OkGo.<File>get(targetList.get(0).documentUrl).execute(new FileCallback(FileCacheUtil.getFolderPath(getActivity()), fileName) {
                            @Override
                            public void onSuccess(Response<File> response) {
                                loadingDialog.dismiss();
                                String path = response.body().getAbsolutePath();
                                intent.putExtra("url", path);
                                // The user may have left the screen while the file downloaded.
                                if (isAdded()) {
                                    startActivity(intent);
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
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up by id here, not bound by ButterKnife; every category button shares
        // this fragment's onClick, and each preview image gets its own ImgListener.
        View view = inflater.inflate(R.layout.home, container, false);

        conceptBtn = view.findViewById(R.id.conceptBtn);
        conceptBadge = view.findViewById(R.id.conceptBadge);
        playConcept=view.findViewById(R.id.playConcept);
        playConcept.setOnClickListener(new ImgListener());
        conceptBtn.setOnClickListener(this);

        planeBtn = view.findViewById(R.id.planeBtn);
        planeBadge = view.findViewById(R.id.planeBadge);
        playPlane = view.findViewById(R.id.playPlane);
        playPlane.setOnClickListener(new ImgListener());
        planeBtn.setOnClickListener(this);

        designBtn = view.findViewById(R.id.designBtn);
        designBadge = view.findViewById(R.id.designBadge);
        playDesign=view.findViewById(R.id.playDesign);
        playDesign.setOnClickListener(new ImgListener());
        designBtn.setOnClickListener(this);

        performBtn = view.findViewById(R.id.performBtn);
        performBadge = view.findViewById(R.id.performBadge);
        performBtn.setOnClickListener(this);

        softBtn = view.findViewById(R.id.softBtn);
        softBadge = view.findViewById(R.id.softBadge);
        softBtn.setOnClickListener(this);

        otherBtn = view.findViewById(R.id.otherBtn);
        otherBadge = view.findViewById(R.id.otherBadge);
        otherBtn.setOnClickListener(this);

        // Opens the schedule screen with no extras.
        view.findViewById(R.id.scheduleBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ProjectScheduleActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // Requests a whole-project download. The returned URL and the loading dialog are both
        // passed to FileCacheUtil.downloadFile; only a failed request dismisses the dialog here.
        view.findViewById(R.id.downloadAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The project id is read again on each tap, so it follows whichever project is
                // cached at that moment.
                ProjectModel projectModel = FileCacheUtil.getCache(getActivity(), FileName.currentProject, ProjectModel.class);
                Map requestParams = new HashMap<>();
                requestParams.put("projectId", projectModel.getId());

                final LoadingDialog loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.show();

                OkGo.<RamtopResponse<String>>get(Url.getInstance().download_all)
                        .params(requestParams)
                        .execute(new JsonCallback<RamtopResponse<String>>() {
                            @Override
                            public void onSuccess(Response<RamtopResponse<String>> response) {
                                FileCacheUtil.downloadFile(response.body().data, false, getActivity(), loadingDialog);
                            }

                            @Override
                            public void onError(Response<RamtopResponse<String>> response) {
                                super.onError(response);
                                loadingDialog.dismiss();
                            }
                        });
            }
        });


        progressText = view.findViewById(R.id.progressText);
        progressBar = view.findViewById(R.id.progressBar);
        // Each view, also one recreated from the back stack, loads its progress.
        getProgress();

        return view;
    }

    /**
     * Each category button opens HomeListActivity with its FileType as the "fileType" extra.
     * softBtn instead opens SoftLoadingActivity with no extra. A view matching no button still
     * opens HomeListActivity, with no extra.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), HomeListActivity.class);
        FileType fileType = null;
        if (view == conceptBtn) {
            fileType = FileType.FileTypeConcept;
        } else if (view == planeBtn) {
            fileType = FileType.FileTypePlane;
        } else if (view == designBtn) {
            fileType = FileType.FileTypeDesign;
        } else if (view == performBtn) {
            fileType = FileType.FileTypePerform;
        } else if (view == softBtn) {
            intent = new Intent(getActivity(), SoftLoadingActivity.class);
        } else if (view == otherBtn) {
            fileType = FileType.FileTypeOthers;
        }

        if (fileType != null) {
            intent.putExtra("fileType", fileType);
        }

        getActivity().startActivity(intent);
    }

    /**
     * The preview list is fetched once per fragment instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, so the request may still be pending when the images first
        // become tappable.
        getPreviewData();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every return to the screen, so badges follow updates made elsewhere.
        getAlertData();
    }

    /**
     * The concept, plane, design and other badges follow each entry with their exact name, so with
     * several such entries the last one wins, and with none the badge keeps its state. The perform
     * and soft badges combine several names; each shows if any matching entry has status 1.
     */
    private void getAlertData() {
        ProjectModel projectModel = FileCacheUtil.getCache(getActivity(), FileName.currentProject, ProjectModel.class);

        Map requestParams = new HashMap<>();
        requestParams.put("projectId", projectModel.getId());

        OkGo.<RamtopResponse<ArrayList<FileModel>>>get(Url.getInstance().update_status)
                .tag(this)
                .params(requestParams)
                .execute(new JsonCallback<RamtopResponse<ArrayList<FileModel>>>() {
                    @Override
                    public void onSuccess(Response<RamtopResponse<ArrayList<FileModel>>> response) {
                        boolean performBadgeStatus = false, softBadgeStatus = false;
                        CacheData.Badges = response.body().data;
                        for (FileModel file : response.body().data) {
                            if (file.getUpdateName().equals("概念方案文本")) {
                                if (file.getStatus() == 1) {
                                    conceptBadge.setVisibility(View.VISIBLE);
                                } else {
                                    conceptBadge.setVisibility(View.GONE);
                                }
                            } else if (file.getUpdateName().equals("平面图")) {
                                if (file.getStatus() == 1) {
                                    planeBadge.setVisibility(View.VISIBLE);
                                } else {
                                    planeBadge.setVisibility(View.GONE);
                                }
                            } else if (file.getUpdateName().equals("效果图")) {
                                if (file.getStatus() == 1) {
                                    designBadge.setVisibility(View.VISIBLE);
                                } else {
                                    designBadge.setVisibility(View.GONE);
                                }
                            } else if (file.getUpdateName().equals("施工文件") || file.getUpdateName().equals("施工平面顶") || file.getUpdateName().equals("隔墙图") || file.getUpdateName().equals("水电图")) {
                                if (file.getStatus() == 1) {
                                    performBadgeStatus = true;
                                }
                            } else if (file.getUpdateName().contains("清单") || file.getUpdateName().endsWith("图纸") || file.getUpdateName().contains("材料")) {
                                if (file.getStatus() == 1) {
                                    softBadgeStatus = true;
                                }
                            } else if (file.getUpdateName().equals("其他文件")) {
                                if (file.getStatus() == 1) {
                                    otherBadge.setVisibility(View.VISIBLE);
                                } else {
                                    otherBadge.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Set after the loop, so matching entries can only switch it on; statuses
                        // 0, 1, 0 show it, and no match at all hides it.
                        if (performBadgeStatus) {
                            performBadge.setVisibility(View.VISIBLE);
                        } else {
                            performBadge.setVisibility(View.GONE);
                        }

                        if (softBadgeStatus) {
                            softBadge.setVisibility(View.VISIBLE);
                        } else {
                            softBadge.setVisibility(View.GONE);
                        }
                    }

                    // On failure all badges keep their current state.
                    @Override
                    public void onError(Response<RamtopResponse<ArrayList<FileModel>>> response) {
                        super.onError(response);
                    }
                });

    }

    /**
     * Replaces previewList with the reply's lists; on failure it keeps its value, which is null
     * for a fresh fragment.
     */
    private void getPreviewData(){
        ProjectModel projectModel = FileCacheUtil.getCache(getActivity(), FileName.currentProject, ProjectModel.class);
        Map requestParams = new HashMap<>();
        requestParams.put("projectId", projectModel.getId());
        OkGo.<RamtopResponse<ArrayList<ArrayList<FileModel>>>>get(Url.getInstance().pdf_file_list).tag(this).params(requestParams).execute(new JsonCallback<RamtopResponse<ArrayList<ArrayList<FileModel>>>>() {
            @Override
            public void onSuccess(Response<RamtopResponse<ArrayList<ArrayList<FileModel>>>> response) {
                previewList=response.body().data;
            }
        });
    }

    /**
     * Shows data with a "%" suffix and sets the bar to ten times its numeric value: "45" shows
     * "45%" and sets 450, and "12.5" sets 125.
     */
    private void getProgress(){
        ProjectModel projectModel = FileCacheUtil.getCache(getActivity(), FileName.currentProject, ProjectModel.class);
        Map requestParams = new HashMap<>();
        requestParams.put("projectId", projectModel.getId());

        OkGo.<RamtopResponse<String>>get(Url.getInstance().get_progress).params(requestParams).execute(new JsonCallback<RamtopResponse<String>>() {
            @Override
            public void onSuccess(Response<RamtopResponse<String>> response) {
                progressText.setText(response.body().data + "%");
                // Starts at 0, so text that does not parse sets the bar to 0 while the label still
                // shows that text.
                double progress = 0;
                try {
                    progress = Double.parseDouble(response.body().data) * 10;
                } catch (Exception e) {

                }

                progressBar.setProgress((int) progress);
            }
        });
    }
}
