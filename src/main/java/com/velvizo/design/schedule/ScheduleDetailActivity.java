/*
 * Shows one schedule attachment full screen, either as an image loaded with Glide or as a video in
 * a VideoView. The Intent extras choose which.
 */
package com.velvizo.design.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velvizo.design.BaseTitleActivity;
import com.velvizo.design.R;

public class ScheduleDetailActivity extends BaseTitleActivity {


    @BindView(R.id.imgView)
    ImageView imgView;
    @BindView(R.id.video_view)
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViewData() {
        String path = getIntent().getStringExtra("path");
        // A missing isImage extra counts as an image, so a caller that sends only a path gets the
        // image view.
        boolean isImage = getIntent().getBooleanExtra("isImage", true);
        // Only one of the two views stays; the other is set to GONE so it takes no space in the
        // layout.
        if(isImage){
            videoView.setVisibility(View.GONE);
            Glide.with(this).load(path).into(imgView);
        }else{
            imgView.setVisibility(View.GONE);
            // The MediaController gives play, pause and seek controls, and playback starts at once
            // without waiting for a tap.
            MediaController mediaController = new MediaController(this);
            videoView.setMediaController(mediaController);
            videoView.setVideoPath(path);
            videoView.start();
        }
        initToolBar("详情", true);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int loadContentView() {
        return R.layout.activity_schedule_detail;
    }
}
