/*
 * Lists file records in a RecyclerView, one detail_record row per FileModel. Each row gets a type
 * icon chosen from the name's extension and an action button whose label shows whether the file is
 * already in the local cache folder. onBindViewHolder sets that label and stores the model on the
 * holder, and the click listeners, attached once when the holder is created, read both back at tap
 * time. The button either shares a cached file through a chooser or asks the hosting
 * SingleScheduleActivity to download it, while a tap on the row itself asks for a download with
 * the second argument true.
 */
package com.velvizo.design.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.velvizo.design.R;
import com.velvizo.design.models.FileModel;
import com.velvizo.design.schedule.SingleScheduleActivity;
import com.velvizo.design.utils.FileCacheUtil;

import java.io.File;
import java.util.ArrayList;

public class FileAdapter  extends RecyclerView.Adapter {
    Context context;
    private ArrayList<FileModel> records;
    private LayoutInflater inflater;

    public FileAdapter(Context context, ArrayList<FileModel> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.detail_record, parent, false);
        // There is only one row type, so viewType is ignored.
        return new FileViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileModel model = records.get(position);
        FileViewHolder viewHolder = (FileViewHolder) holder;
        viewHolder.nameView.setText(model.documentName);
        viewHolder.dateView.setText(model.getCreateDate());
        // The extension is the text after the last dot and is compared case-sensitively.
        // "plan.v2.dwg" splits into plan, v2 and dwg and gets the CAD icon, while "report.PDF"
        // falls through to the default icon; a name with no dot keeps the empty extension.
        String ext = "";
        if (model.documentName.contains(".")) {
            String[] components = model.documentName.split("\\.");
            ext = components[components.length - 1];
        }
        if (ext.equals("pdf")) {
            viewHolder.imgView.setImageResource(R.drawable.pdf);
        } else if (ext.equals("dwg")) {
            viewHolder.imgView.setImageResource(R.drawable.cad);
        } else if (ext.equals("rar") || ext.equals("zip")) {
            viewHolder.imgView.setImageResource(R.drawable.rar);
        } else {
            viewHolder.imgView.setImageResource(R.drawable.wechat_img106);
        }

        // The cache path is rebuilt from the folder and the document name on each bind, so a file
        // downloaded since then changes the label once the row is rebound.
        String path = FileCacheUtil.getFolderPath(context) + "/" + model.documentName;
        File file = new File(path);
        if (file.exists()) {
            viewHolder.button.setText("转发");
        } else {
            viewHolder.button.setText("下载");
        }
        // Both listeners read this field, so a recycled holder acts on the row it currently shows.
        viewHolder.model = records.get(position);

    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView dateView;
        public ImageView imgView;
        public Button button;
        public FileModel model;
        /**
         * The context must be a SingleScheduleActivity, because both listeners cast it; any other
         * host throws ClassCastException on a tap.
         */
        public FileViewHolder(View itemView, final Context context) {
            super(itemView);

            // The selection checkbox and its hit-area button from the shared row layout are
            // hidden, and nothing in this adapter reads a selection.
            CheckBox checkBox = itemView.findViewById(R.id.checkBox);
            checkBox.setVisibility(View.GONE);
            Button check = itemView.findViewById(R.id.checkBoxBtn);
            check.setVisibility(View.GONE);
            imgView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
            dateView = itemView.findViewById(R.id.date);
            button = itemView.findViewById(R.id.controlBtn);
            button.setBackground(context.getDrawable(R.drawable.file_shape));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button button = (Button)v;
                    // The label set in onBindViewHolder acts as state here: the share label means
                    // the file exists locally, and any other label leads to the download call
                    // below.
                    if (button.getText().equals("转发")) {

                        Intent share_intent = new Intent();
                        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                        share_intent.setType("*/*");//设置分享内容的类型
                        // FileProvider turns the cached path into a content URI under the package
                        // name plus .fileprovider, and the read grant lets the receiving app open
                        // it.
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider",
                                new File(FileCacheUtil.getFolderPath(context) + "/" + model.documentName));
                        share_intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                        //创建分享的Dialog
                        share_intent = Intent.createChooser(share_intent, "分享");
                        context.startActivity(share_intent);
                        return;
                    }
                    ((SingleScheduleActivity) context).downloadFile(model, false);

                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SingleScheduleActivity) context).downloadFile(model, true);
                }
            });


        }
    }
}
