/*
 * Fills a list or grid with project cards from a list of ProjectModel using the view-holder
 * pattern. A new project_cell view has its subviews looked up once and cached in its tag, and a
 * recycled view reuses that cache. Each call then sets the name and the date part of the creation
 * time, and loads the cover image with Glide.
 */
package com.velvizo.design.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvizo.design.R;
import com.velvizo.design.models.ProjectModel;

import java.util.ArrayList;

public class ProjectAdapter extends BaseAdapter {
    ArrayList<ProjectModel> models;
    LayoutInflater inflater;
    Context context;
    public ProjectAdapter(Context context, ArrayList models) {
        inflater = LayoutInflater.from(context);
        this.models = models;
        this.context = context;
    }
    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectViewHolder baseViewHolder;
        if (convertView ==null) {
            convertView = inflater.inflate(R.layout.project_cell, parent, false);
            baseViewHolder = new ProjectViewHolder();
            baseViewHolder.imgView = convertView.findViewById(R.id.imgView);
            baseViewHolder.nameView = convertView.findViewById(R.id.nameView);
            baseViewHolder.dateView = convertView.findViewById(R.id.dateView);
            // Clipping to the outline makes the card's content follow the outline of the parent
            // view's background.
            convertView.findViewById(R.id.parentView).setClipToOutline(true);
            convertView.setTag(baseViewHolder);
        }
        else {
            baseViewHolder = (ProjectViewHolder)convertView.getTag();
        }
        ProjectModel model = models.get(position);
        baseViewHolder.nameView.setText(model.getProjectName());
        // Only the text before the first space is shown, so a value of "X Y" shows "X", and a
        // value with no space is shown whole.
        baseViewHolder.dateView.setText(model.getCreateDate().split(" ")[0]);
        // Glide shows the placeholder until the image at getImageAddress has loaded into the
        // reused ImageView.
        Glide.with(context).load(model.getImageAddress()).placeholder(R.drawable.top_list_img).into(baseViewHolder.imgView);
        return convertView;
    }

    public static class ProjectViewHolder {
        public TextView nameView;
        public TextView dateView;
        public ImageView imgView;
    }
}
