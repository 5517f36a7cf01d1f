/*
 * Shows a contact list in a RecyclerView where group header rows and contact rows share one list
 * of ContactModel entries. getItemViewType reads each entry's isGroupHeader flag to pick type 0 or
 * 1, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder tells the
 * two apart by holder class before filling in text. Contact rows make their phone number tappable:
 * a tap places a direct call when the CALL_PHONE permission is held, and otherwise shows a dialog
 * asking for it.
 */
package com.velvizo.design.adapters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvizo.design.R;
import com.velvizo.design.models.ContactModel;
import com.velvizo.design.views.CustomDialog;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter {
    Context mContext;
    ArrayList<ContactModel> models;
    /**
     * Keeps the caller's list itself rather than a copy, so entries added or removed later only
     * appear after a notify call on this adapter.
     */
    public ContactAdapter(Context context, ArrayList<ContactModel> data) {
        mContext = context;
        models = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 0 comes from getItemViewType for group headers, and any other type falls through to
        // the contact layout.
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.contact_name_cell, parent,
                    false);
            return new ContactNameHolder(view);
        }
        view = LayoutInflater.from(mContext).inflate(R.layout.contact_cell, parent,
                false);
        return new ContactContectHolder(view , mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactNameHolder) {
            // Header codes map to labels: "1" shows the client label, "2" the designer label, and
            // any other value, such as "3", the catch-all label. HeaderName must not be null here,
            // since equals is called on it.
            String name = models.get(position).HeaderName;
            if (name.equals("1")) {
                ((ContactNameHolder)holder).textView.setText("甲方");
            } else if (name.equals("2")){
                ((ContactNameHolder)holder).textView.setText("设计方");
            } else {
                ((ContactNameHolder)holder).textView.setText("其他");
            }
        } else {
            // All five fields are set on every bind, so a recycled holder never keeps text from an
            // earlier contact.
            ContactContectHolder contactContectHolder = ((ContactContectHolder) holder);
            contactContectHolder.companyView.setText(models.get(position).getUnit());
            contactContectHolder.roleView.setText(models.get(position).getPosition());
            contactContectHolder.contactView.setText(models.get(position).getContact());
            contactContectHolder.phoneView.setText(models.get(position).getPhone());
            contactContectHolder.emailView.setText(models.get(position).getMail());
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The 0 or 1 returned here is the viewType that onCreateViewHolder receives, so these
        // values and its branch must stay in step.
        if (models.get(position).isGroupHeader) {
            return 0;
        } else {
            return 1;
        }
    }


    public static class ContactNameHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ContactNameHolder(View v) {
            super(v);
            textView = v.findViewById(R.id.titleView);
        }
    }
    public static class ContactContectHolder extends RecyclerView.ViewHolder {
        public TextView companyView;
        public TextView roleView;
        public TextView contactView;
        public TextView phoneView;
        public TextView emailView;
        public ContactContectHolder(View view, Context context) {
            super(view);
            companyView = view.findViewById(R.id.compantyName);
            roleView = view.findViewById(R.id.role);
            contactView = view.findViewById(R.id.person);
            phoneView = view.findViewById(R.id.number);
            phoneView.setTextColor(Color.RED);
            emailView = view.findViewById(R.id.email);
            // The number is read from the view at tap time, so the call uses whatever
            // onBindViewHolder last set; a text of "123" gives the data tel:123.
            phoneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:" + phoneView.getText());
                    intent.setData(data);
                    // Starting ACTION_CALL without CALL_PHONE raises a SecurityException, so the
                    // code shows a one-button dialog and returns before startActivity.
                    if (ActivityCompat.checkSelfPermission(context,
                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        CustomDialog.getInstance(context)
                                .setTitle("请打开呼叫权限")
                                .setCancelVisibility(false)
                                .setConfirmText("确定")
                                .setOnConfirmClickListener(confirm -> {
                                }).show();
                        return;
                    }
                    context.startActivity(intent);
                }
            });
        }
    }
}
