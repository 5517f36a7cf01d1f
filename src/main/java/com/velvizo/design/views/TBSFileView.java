/*
 * Embeds a TbsReaderView that fills this FrameLayout and opens local documents in it. displayFile
 * makes sure a TbsReaderTemp folder exists, puts the file path and a temp path into a Bundle, and
 * asks the reader through preOpen whether it supports the extension from getFileType before it
 * calls openFile. onStopDisplay passes onStop on to the reader when the host stops showing the
 * file.
 */
package com.velvizo.design.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 *  集成X5
 *
 *  <com.velvizo.design.views.TBSFileView
 *      android:id="@+id/reader"
 *      android:layout_width="match_parent"
 *      android:layout_height="400dp" />
 */

public class TBSFileView extends FrameLayout implements TbsReaderView.ReaderCallback{

    /**
     * Every constructor creates the reader and adds it as a child view.
     */
    private TbsReaderView mTbsReaderView;
    private String TAG = "TBSFileView";

    public TBSFileView(Context context) {
        super(context);
        // Passing this registers the view as the reader's callback.
        mTbsReaderView = new TbsReaderView(context,this);
        addView(mTbsReaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams
                .MATCH_PARENT));
    }

    public TBSFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTbsReaderView = new TbsReaderView(context,this);
        addView(mTbsReaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams
                .MATCH_PARENT));
    }

    public TBSFileView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTbsReaderView = new TbsReaderView(context,this);
        addView(mTbsReaderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams
                .MATCH_PARENT));
    }
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    public void displayFile(File file) {
        // A null file, or one whose path string is empty, is ignored without any feedback.
        if(file!=null&&!TextUtils.isEmpty(file.toString())){
            String bsReaderTemp = "/storage/emulated/0/TbsReaderTemp";
            File bsReaderTempFile =new File(bsReaderTemp) ;
            if (!bsReaderTempFile.exists()) {
                Log.d(TAG, "准备创建/storage/emulated/0/TbsReaderTemp！！");
                // mkdir creates only the last path segment; a failure is only logged, and opening
                // still goes ahead.
                boolean mkdir = bsReaderTempFile.mkdir();
                if (!mkdir) {
                    Log.d(TAG, "创建/storage/emulated/0/TbsReaderTemp失败！！！！！");
                }
            }
            Bundle bundle = new Bundle()  ;
            bundle.putString("filePath",file.toString());
            bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");
            // If preOpen returns false for this file type, openFile is skipped and nothing is
            // shown.
            boolean canOpen = mTbsReaderView.preOpen(getFileType(file.toString()), false);
            if(canOpen){
                mTbsReaderView.openFile(bundle) ;
            }
        }
    }

    private  String getFileType(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            Log.d(TAG, "filePath---->null");
            return "" ;
        }
        String fileType = "";
        Log.d(TAG, "filePath:" + filePath);
        // The last dot is used, so /sdcard/report.v2.docx gives docx, and a path ending in a dot
        // gives an empty type.
        int dotIndex = filePath.lastIndexOf('.');
        // lastIndexOf returns -1 only when there is no dot, so an empty type is returned in that
        // case.
        if(dotIndex <=-1){
            Log.d(TAG, "dotIndex <= -1");
            return "" ;
        }
        fileType = filePath.substring(dotIndex +1);
        Log.d(TAG, "filePath.substring(dotIndex + 1)------>" + fileType);
        return fileType;
    }

    public void onStopDisplay(){
        if(mTbsReaderView!=null){
            mTbsReaderView.onStop();
        }
    }
}
