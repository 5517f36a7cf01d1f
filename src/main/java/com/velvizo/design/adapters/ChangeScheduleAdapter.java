/*
 * Feeds an AdapterView one schedule_cell row per ChangeScheduleModel, filling the title and date
 * text from the model at that position. Rows are recycled through a holder kept in the row's tag,
 * the same holder type ScheduleAdapter uses, so both adapters read the cell alike.
 */
package com.velvizo.design.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvizo.design.R;
import com.velvizo.design.models.ChangeScheduleModel;

import java.util.ArrayList;

/**
 * List adapter for change schedules. It shares schedule_cell with ScheduleAdapter and keeps the
 * arrow, since each row opens its detail.
 */
public class ChangeScheduleAdapter extends BaseAdapter {

    Context context;
    ArrayList<ChangeScheduleModel> models;

    public ChangeScheduleAdapter(Context context, ArrayList<ChangeScheduleModel> models) {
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
        // The position doubles as the id, so ids follow row order rather than the model behind the
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleAdapter.BaseViewHolder baseViewHolder;
        // A new row is inflated and its two text views are looked up once; a recycled row reuses
        // the holder from its tag, which works because every row here comes from the same layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.schedule_cell, parent, false);
            baseViewHolder = new ScheduleAdapter.BaseViewHolder();
            baseViewHolder.titleView = convertView.findViewById(R.id.titleView);
            baseViewHolder.dateView = convertView.findViewById(R.id.dateView);
            convertView.setTag(baseViewHolder);
        } else {
            baseViewHolder = (ScheduleAdapter.BaseViewHolder) convertView.getTag();
        }
        baseViewHolder.titleView.setText(models.get(position).getScheduleName());
        baseViewHolder.dateView.setText(models.get(position).getCreateDate());
        return convertView;
    }
}
