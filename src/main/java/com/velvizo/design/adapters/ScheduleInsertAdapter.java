/*
 * A RecyclerView adapter that lists captured images and videos from a shared list of CaptureModel
 * entries and, when editing is allowed, adds one trailing "add" cell. getItemViewType turns each
 * position into a type: 2 for the slot just past the last entry, 1 for images and 0 for videos.
 * onCreateViewHolder picks a holder class from that type, and onBindViewHolder dispatches on the
 * holder class to load the entry's path. Tapping an image or video opens ScheduleDetailActivity
 * with that path. Tapping the add cell shows an action sheet that starts the camera (request 101)
 * or an image picker (request 100) on the hosting ScheduleInsertActivity.
 */
package com.velvizo.design.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.velvizo.design.R;
import com.velvizo.design.models.CaptureModel;
import com.velvizo.design.schedule.ScheduleDetailActivity;
import com.velvizo.design.schedule.ScheduleInsertActivity;
import com.velvizo.design.utils.CameraActivity;

import java.util.ArrayList;

public class ScheduleInsertAdapter extends RecyclerView.Adapter {

    //region 定义
    Context mContext;
    /**
     * The list is kept by reference, not copied. Each entry's path and isImage flag drive both the
     * view type and the binding.
     */
    ArrayList<CaptureModel> urls;
    /**
     * When true, getItemCount reports one extra position for the add cell.
     */
    boolean allowEdit;
    //endregion
    // Constructor
    public ScheduleInsertAdapter(Context context, ArrayList<CaptureModel> urls, boolean allowEdit) {
        super();
        this.mContext = context;
        this.urls = urls;
        this.allowEdit = allowEdit;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 2 is the add cell. It shares the insert_cell layout with images, but
        // ScheduleViewHolder gives it a placeholder and the picker action instead of a bound path.
        if (viewType == 2) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.insert_cell, parent, false); // Create new view
            holder = new ScheduleViewHolder(v, mContext);  // Create view holder
        } else if (viewType == 0) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.videoview_cell, parent, false); // Create new view
            holder = new VideoViewHolder(v, mContext);  // Create view holder
        } else {
            // Reached for type 1, which getItemViewType returns for image entries.
            View v = LayoutInflater.from(mContext).inflate(R.layout.insert_cell, parent, false); // Create new view
            holder = new ImageViewHolder(v, mContext);  // Create view holder
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The add cell's ScheduleViewHolder matches neither branch, so binding leaves it as its
        // constructor set it up.
        if (holder instanceof VideoViewHolder) {
            // 为Video
            VideoViewHolder videoHolder = (VideoViewHolder) holder;
            videoHolder.videoView.setVideoPath(urls.get(position).path);
            // Playback begins as soon as the cell is bound, with no user action.
            videoHolder.videoView.start();
            // The touch listener was created once in the holder's constructor, so it reads this
            // field to get the path of whatever entry the recycled holder now shows.
            videoHolder.path = urls.get(position).path;
        } else if (holder instanceof ImageViewHolder) {
            // 为Image
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(urls.get(position).path);
            ImageViewHolder imageHolder = (ImageViewHolder) holder;
            requestBuilder.into(imageHolder.imgView);
            // Stored for the click listener built in the constructor, for the same reason as the
            // video holder's path.
            imageHolder.path = urls.get(position).path;
        }
    }

    @Override
    public int getItemCount() {
        // 不允许编辑，则不出现+号
        if (allowEdit) {
            // For example, 3 entries with editing on give 4 positions, and position 3 is the add
            // cell.
            return urls.size() + 1;
        }
        return urls.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Get last one
        if (position == urls.size()) {
            // Position urls.size() only exists when allowEdit is true; otherwise getItemCount
            // stops one short of it.
            return 2;
        } else {
            if (urls.get(position).isImage) {
                return 1;
            } else {
                return 0;
            }
        }
    }


    // Provide a reference to the views for each data item
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public VideoView videoView;
        public String path;
        public VideoViewHolder(@NonNull View itemView, final Context context) {
            super(itemView);
            // Define click listener for the ViewHolder's View
            videoView = itemView.findViewById(R.id.video_view);
            // Returning false leaves the touch event unconsumed, so the VideoView still receives
            // it.
            videoView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    Intent intent = new Intent(context, ScheduleDetailActivity.class);
                    intent.putExtra("path", path);
                    // Marks the path as a video for the detail screen. The image holder sends no
                    // isImage extra.
                    intent.putExtra("isImage", false);
                    context.startActivity(intent);
                    return false;
                }
            });
        }
    }



    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgView;

        public String path;

        public ImageViewHolder(@NonNull View itemView, final Context context) {
            super(itemView);
            // Define click listener for the ViewHolder's View
            imgView = itemView.findViewById(R.id.addView);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Go to ScheduleDetailActivity
                    Intent intent = new Intent(context, ScheduleDetailActivity.class);
                    intent.putExtra("path", path);
                    context.startActivity(intent);
                }
            });
        }


    }

    public static class ScheduleViewHolder extends RecyclerView.ViewHolder {
        public ImageView addView;

        public ScheduleViewHolder(@NonNull View itemView, final Context context) {
            super(itemView);
            addView = itemView.findViewById(R.id.addView);
            // Set once at creation; onBindViewHolder never changes this image.
            addView.setImageDrawable(context.getDrawable(R.drawable.pic_placeholder));
            addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Casting the context assumes the adapter was built with a
                    // ScheduleInsertActivity as its context; any other context fails here when the
                    // add cell is tapped.
                    ActionSheet.createBuilder(context, ((ScheduleInsertActivity)context).getSupportFragmentManager())
                            .setCancelButtonTitle("取消")
                            .setOtherButtonTitles("拍摄", "从相册选择")
                            .setCancelableOnTouchOutside(true)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean b) {

                                }

                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                                    // Index 0 is the first of the other buttons (camera). Every
                                    // other index opens the gallery. The request codes 101 and 100
                                    // let the activity tell the two results apart.
                                    if (i == 0) {
                                        // 拍摄
                                        Intent intent = new Intent(context, CameraActivity.class);
                                        ((ScheduleInsertActivity)context).startActivityForResult(intent, 101);
                                    } else {
                                        // 相册
                                        Intent intent = new Intent(Intent.ACTION_PICK);
                                        // Limits the picker to images, so this route never adds
                                        // videos.
                                        intent.setType("image/*");
                                        ((ScheduleInsertActivity)context).startActivityForResult(intent, 100);
                                    }
                                }
                            }).show();
                }
            });
        }
    }
}
