/*
 * A fixed list of sixteen document-category rows. Each row takes its title from titles and its
 * files from the matching inner list of records. onBindViewHolder enables a row only when its
 * category has at least one file, and it stores that first file on the holder. A tap then opens a
 * cached local copy, or downloads the file into the cache folder first, and shows it in
 * PreviewActivity when the extension is supported. Red badge dots come from the global
 * CacheData.Badges list, matched by title. A tap also asks the server to clear the matching badge
 * and marks it read locally.
 */
package com.velvizo.design.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvizo.design.R;
import com.velvizo.design.callback.JsonCallback;
import com.velvizo.design.constant.CacheData;
import com.velvizo.design.constant.FileName;
import com.velvizo.design.constant.Url;
import com.velvizo.design.home.PreviewActivity;
import com.velvizo.design.models.FileModel;
import com.velvizo.design.models.ProjectModel;
import com.velvizo.design.utils.FileCacheUtil;
import com.velvizo.design.views.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SoftAdapter extends RecyclerView.Adapter {

    //region define
    Context context;
    /**
     * Inner lists are per category. Positions 0–8 map to indexes 0–8, and positions 10, 12, 14 and
     * 15 map to 9–12. Once records is non-empty it must therefore hold at least 13 lists.
     */
    ArrayList<ArrayList<FileModel>> records;
    /**
     * Reassigned on every bind and only read within that bind.
     */
    ArrayList<FileModel> currentFile;
    /**
     * One title per row, sixteen in all. The empty strings at 9, 11 and 13 are spacer rows with no
     * file list.
     */
    final String titles[] = new String [] {"家具清单", "定制家具CAD图纸", "装饰灯具清单", "花灯深化CAD图纸", "工程灯具清单", "工程灯具点位CAD图纸", "软装清单", "定制艺术品图纸", "窗帘清单", "", "五金清单", "", "洁具清单", "", "主材清单", "材料样板"};
    //endregion

    // Constructor
    public SoftAdapter(Context context, ArrayList<ArrayList<FileModel>> records) {
        super();
        this.context = context;
        this.records = records;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.soft_loading_cell, parent, false);
        return new SoftHoder(v, context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Within each group of four rows, rows 0 and 3 are white and rows 1 and 2 are tinted. For
        // example, position 5 gives mod 1 and is tinted, while position 7 gives mod 3 and is
        // white.
        int mod = position % 4;
        if (mod == 0 || mod == 3) {
            ((SoftHoder) holder).parentView.setBackgroundColor(Color.WHITE);
        } else {
            ((SoftHoder) holder).parentView.setBackgroundColor(Color.parseColor("#FFF3FD"));
        }

        SoftHoder soft = (SoftHoder) holder;
        soft.contentView.setText(titles[position]);
        // While records is empty, the row is disabled, so a tap before the data arrives does
        // nothing.
        soft.contentView.setEnabled(false);
        if (records.size() > 0) {
            // Positions 9, 11 and 13 match no branch below, so they keep this empty list and are
            // disabled.
            currentFile = new ArrayList<>();
            if (position < 9) {
                currentFile = records.get(position);
            } else if (position == 10) {
                // The spacer rows are skipped in records, so position 10 reads index 9, and so on.
                currentFile = records.get(9);
            } else if (position == 12) {
                currentFile = records.get(10);
            } else if (position == 14) {
                currentFile = records.get(11);
            } else if (position == 15) {
                currentFile = records.get(12);
            }

            if (currentFile.size() > 0) {

                // If file exists
                soft.contentView.setTextColor(context.getColor(R.color.black));
                soft.contentView.setEnabled(true);

                // Only the first file of a category is ever opened. downloadFile reads this field
                // when the row is tapped.
                soft.model = currentFile.get(0);
            } else {
                // If not exists
                soft.contentView.setTextColor(Color.GRAY);
                soft.contentView.setEnabled(false);
            }
        }

        //页面中红点
        soft.badgeView.setVisibility(View.GONE);
        // The first badge whose update name equals the row title decides the dot. A row with no
        // matching badge keeps the dot hidden, as set just above.
        for (FileModel model : CacheData.Badges) {
            if (model.getUpdateName().equals(titles[position])) {
                // show /hide badgeView
                if (model.getStatus() == 1) {
                    soft.badgeView.setVisibility(View.VISIBLE);
                } else {
                    soft.badgeView.setVisibility(View.GONE);
                }
                //如果找到了对应条目，无论是不是显示，找到目标就可以直接跳出了
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed to match the sixteen entries of titles, whatever records holds.
        return 16;
    }



    public static class SoftHoder extends RecyclerView.ViewHolder {
        public View parentView;
        public TextView contentView;
        public View badgeView;
        Context context;
        /**
         * Null until a bind finds a file for this row. Rows without one stay disabled, so the
         * click that uses it cannot fire.
         */
        public FileModel model;

        public SoftHoder(@NonNull View itemView, Context context) {
            super(itemView);
            parentView = itemView;
            contentView = itemView.findViewById(R.id.titleView);
            badgeView = itemView.findViewById(R.id.badgeView);
            this.context = context;

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The download and the badge clearing run independently of each other. Unlike
                    // the bind loop, this loop does not stop at the first match, so every badge
                    // with this title is sent.
                    downloadFile();
                    //在下载的同时也要通过标题对比找到对应的，消除红点
                    for (FileModel model : CacheData.Badges) {
                        if (model.getUpdateName().equals(contentView.getText())) {
                            //如果找到了对应需要消除的红点，接口请求
                            changeStatus(model);
                        }
                    }
                }
            });
        }

        public void downloadFile() {

            //打开进度弹窗
            LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.show();

            // 判断本地是否有该文件
            String folderPath = FileCacheUtil.getFolderPath(context);
            // The file name comes from the model. isInsideFolder rejects any name that resolves
            // outside the cache folder, for example one containing "..", and then the dialog is
            // closed with nothing opened.
            String path = folderPath + "/" + model.documentName;
            File file = new File(path);
            if (!isInsideFolder(folderPath, file)) {
                loadingDialog.dismiss();
                return;
            }
            // A file of the same name already in the folder is opened without any network request.
            if (file.exists()) {
                loadingDialog.dismiss();
                onPreview(path);
            } else {
                // The download is written into the same folder under the same name, so the next
                // tap finds it locally.
                OkGo.<File>get(model.documentUrl).execute(new FileCallback(FileCacheUtil.getFolderPath(context), model.documentName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        loadingDialog.dismiss();
                        String filePath = response.body().getAbsolutePath();
                        onPreview(filePath);
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // On failure only the dialog is closed; no preview or message is shown.
                        super.onError(response);
                        loadingDialog.dismiss();
                    }
                });
            }
        }
        private static boolean isInsideFolder(String folderPath, File file) {
            try {
                String base = new File(folderPath).getCanonicalPath();
                String target = file.getCanonicalPath();
                // Appending the separator stops sibling folders from matching. For example, base
                // "/x/cache" becomes "/x/cache/", which "/x/cache2/a.pdf" does not start with. The
                // folder path itself is rejected as well.
                return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
            } catch (IOException e) {
                // A path that cannot be canonicalized is treated as outside the folder.
                return false;
            }
        }

        private void onPreview(String filePath) {
            // The piece after the last dot is taken as the extension, so "plan.v2.pdf" gives
            // "pdf". With no dot, the whole path is tested.
            String[] components = filePath.split("\\.");
            String ext = components[components.length - 1];
            // This is a substring test: "docx" passes through "doc", but "xls" does not pass.
            if (ext.contains("png") || ext.contains("jpg")
                    || ext.contains("pdf") || ext.contains("doc")
                    || ext.contains("xlsx") || ext.contains("txt")) {
                Intent intent = new Intent(context, PreviewActivity.class);
                intent.putExtra("url", filePath);
                context.startActivity(intent);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("文件无法预览");
                builder.setNeutralButton("确定", null);
                builder.show();
            }
        }

        private void changeStatus(final FileModel fileModel) {
            // The current project is read from the file cache, and its id is sent together with
            // the badge's id.
            ProjectModel projectModel = FileCacheUtil.getCache(context, FileName.currentProject, ProjectModel.class);
            Map<String, String> map = new HashMap<>();
            map.put("projectId", projectModel.getId());
            map.put("updateId", fileModel.getId());
            OkGo.<String>get(Url.getInstance().update_badge_status)
                    .params(map)
                    .execute(new JsonCallback<String>() {
                        // Setting the status to 0 on the shared badge entry keeps the dot hidden
                        // on later binds, since binding only shows it for status 1.
                        @Override
                        public void onSuccess(Response<String> response) {
                            //成功后隐藏红点
                            badgeView.setVisibility(View.GONE);
                            //成功后还需要改变缓存条目中的status
                            fileModel.setStatus(0);
                        }
                    });
        }
    }
}
