/*
 * Lists schedule items in a list view with one schedule_cell per ScheduleModel, showing the work
 * content and the planning period behind a fixed label. New row views cache their two text views
 * in the tag, and recycled views reuse them, so each call only resets the text.
 */
package com.velvizo.design.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.design.R;
import com.velvizo.design.models.ScheduleModel;

import java.util.ArrayList;

public class ScheduleAdapter extends BaseAdapter {

    Context context;
    ArrayList<ScheduleModel> models;

    public ScheduleAdapter(Context context, ArrayList<ScheduleModel> models) {

        this.context = context;
        this.models = models;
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
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder baseViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.schedule_cell, parent, false);
            baseViewHolder = new BaseViewHolder();
            baseViewHolder.titleView = convertView.findViewById(R.id.titleView);
            baseViewHolder.dateView = convertView.findViewById(R.id.dateView);
            convertView.setTag(baseViewHolder);
            // The arrow is hidden once when the view is made, and reused views stay that way
            // because nothing shows it again.
            convertView.findViewById(R.id.rightArrow).setVisibility(View.GONE);
        } else {
            baseViewHolder = (BaseViewHolder) convertView.getTag();
        }
        baseViewHolder.titleView.setText(models.get(position).getWorkContent());
        // The period text is the fixed prefix followed by getPlanningTime exactly as returned.
        baseViewHolder.dateView.setText("计划周期：" + models.get(position).getPlanningTime());
        return convertView;
    }

    public static class BaseViewHolder {
        public TextView titleView;
        public TextView dateView;

    }
}
