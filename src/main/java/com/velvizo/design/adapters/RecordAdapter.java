/*
 * Backs a file list with rows that show a type icon, name, date, selection checkbox and one action
 * button, styled by the FileType given at construction. getView creates and wires a row once, then
 * rebinds it on every call. It stores the row index in the holder so that listeners attached to a
 * reused view act on the current record. The action button shares a cached file or asks the host
 * activity to download it; the host must be a CheckHistoryActivity for the history type and a
 * HomeListActivity for every other type. Selection is kept in each record's IsChecked flag, which
 * callers can read from the list they passed in.
 */
package com.velvizo.design.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.velvizo.design.R;
import com.velvizo.design.home.CheckHistoryActivity;
import com.velvizo.design.home.FileType;
import com.velvizo.design.home.HomeListActivity;
import com.velvizo.design.models.FileModel;
import com.velvizo.design.utils.FileCacheUtil;
import com.velvizo.design.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {
    FileType fileType;
    Context context;
    private ArrayList<FileModel> records;
    private LayoutInflater inflater;
    /**
     * Read only while a new row view is created, so it must be set before the list first draws;
     * rows already made keep their checkbox.
     */
    public boolean isReadCache;
    public RecordAdapter(Context context, ArrayList<FileModel> records, FileType fileType) {
        inflater = LayoutInflater.from(context);
        this.records = records;
        this.context = context;
        this.fileType = fileType;
    }
    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder baseViewHolder;
        if (convertView ==null) {
            convertView = inflater.inflate(R.layout.detail_record, parent, false);
            baseViewHolder = new BaseViewHolder();
            baseViewHolder.checkBox = convertView.findViewById(R.id.checkBox);
            baseViewHolder.checkBoxBtn = convertView.findViewById(R.id.checkBoxBtn);
            baseViewHolder.imgView = convertView.findViewById(R.id.icon);
            baseViewHolder.nameView = convertView.findViewById(R.id.name);
            baseViewHolder.dateView = convertView.findViewById(R.id.date);
            baseViewHolder.button = convertView.findViewById(R.id.controlBtn);
            convertView.setTag(baseViewHolder);

            // This final copy lets the anonymous listeners reach the holder, and they read its
            // position field at tap time instead of capturing an index.
            final BaseViewHolder viewHolder = baseViewHolder;
            baseViewHolder.checkBoxBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visible box and the record's IsChecked flag are flipped together so they
                    // match, and getView later restores the box from the flag when the row is
                    // reused.
                    viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                    records.get(viewHolder.position).IsChecked = !records.get(viewHolder.position).IsChecked;

                }
            });
            if (isReadCache) {
                baseViewHolder.checkBoxBtn.setVisibility(View.GONE);
                baseViewHolder.checkBox.setVisibility(View.GONE);
            }
            baseViewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Button button = (Button)v;
                // The label set at the end of getView acts as state: the share label means the
                // file is in the cache folder.
                if (button.getText().equals("转发")) {

                    Intent share_intent = new Intent();
                    share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                    share_intent.setType("*/*");//设置分享内容的类型
                    String path = FileCacheUtil.getFolderPath(context) + "/" + records.get(viewHolder.position).documentName;
                    Uri uri;
                    // Before Android N a plain file URI is shared. From N on, passing a file URI
                    // in an intent raises FileUriExposedException, so FileProvider supplies a
                    // content URI under the app package plus .fileprovider and the intent grants
                    // read access to it.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.fromFile(new File(path));
                    }else{
                        uri = FileProvider.getUriForFile(context,Utils.getApp().getPackageName()+".fileprovider",new File(path));
                        share_intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    share_intent.putExtra(Intent.EXTRA_STREAM, uri);
                    //创建分享的Dialog
                    share_intent = Intent.createChooser(share_intent, "分享");
                    context.startActivity(share_intent);
                    return;
                }
                    // The cast picks the host by list type, and a mismatch throws
                    // ClassCastException when the button is tapped.
                    if (fileType == FileType.FileTypeHistory) {
                        ((CheckHistoryActivity) context).downloadFile(records.get(viewHolder.position), false);
                    } else {
                        ((HomeListActivity) context).downloadFile(records.get(viewHolder.position), false);
                    }

                }
            });
            // The background depends only on fileType, which is fixed for the adapter, so setting
            // it once at creation also covers reused rows.
            switch (fileType) {
                case FileTypePlane:
                    baseViewHolder.button.setBackground(context.getDrawable(R.drawable.plane_shape));
                    break;
                case FileTypeDesign:
                    baseViewHolder.button.setBackground(context.getDrawable(R.drawable.design_shape));
                    break;
                case FileTypePerform:
                    baseViewHolder.button.setBackground(context.getDrawable(R.drawable.perform_shape));
                    break;
                case FileTypeSoft:
                    baseViewHolder.button.setBackground(context.getDrawable(R.drawable.soft_shape));
                    break;
                case FileTypeHistory:
                    baseViewHolder.button.setBackground(context.getDrawable(R.drawable.history_shap));
                    break;
                default:
            }
        }
        else {
            baseViewHolder = (BaseViewHolder)convertView.getTag();
        }
        // This must be updated before any tap reaches the listeners attached to a reused view.
        baseViewHolder.position = position;
        FileModel model = records.get(position);
        baseViewHolder.nameView.setText(model.documentName);
        baseViewHolder.dateView.setText(model.getCreateDate());
        // The extension is the text after the last dot, compared case-sensitively: "site.plan.zip"
        // gives zip and the archive icon, and "a.PDF" gets the default icon.
        String ext = "";
        if (model.documentName.contains(".")) {
            String[] components = model.documentName.split("\\.");
            ext = components[components.length - 1];
        }
        if (ext.equals("pdf")) {
            baseViewHolder.imgView.setImageResource(R.drawable.pdf);
        } else if (ext.equals("dwg")) {
            baseViewHolder.imgView.setImageResource(R.drawable.cad);
        } else if (ext.equals("rar") || ext.equals("zip")) {
            baseViewHolder.imgView.setImageResource(R.drawable.rar);
        } else {
            baseViewHolder.imgView.setImageResource(R.drawable.wechat_img106);
        }

        // This is checked on every bind, so the label switches to share once a download lands in
        // the cache folder and the row is redrawn.
        String path = FileCacheUtil.getFolderPath(context) + "/" + model.documentName;
        File file = new File(path);
        if (file.exists()) {
            baseViewHolder.button.setText("转发");
        } else {
            baseViewHolder.button.setText("下载");
        }
        // Setting the box from the model clears any checked state a reused view carried over from
        // an earlier row.
        baseViewHolder.checkBox.setChecked(model.IsChecked);
        return convertView;
    }

    public static class BaseViewHolder {
        public TextView nameView;
        public TextView dateView;
        public ImageView imgView;

        public Button button;
        public CheckBox checkBox;
        public Button checkBoxBtn;
        // Row currently shown by this recycled view
        public int position;
    }
}
