/*
 * Lists the device's videos in a three-column grid so the user can pick one and return it to the
 * caller. initView shows a loading dialog and starts a background thread that runs MediaScanTask.
 * When the task reports its list, the dialog is closed through dismissHandler and the grid is
 * filled. Tapping a cell puts that MediaBean under "bean" in the result with RESULT_OK and
 * finishes the screen.
 */
package com.bridenix.mangovote.videoUpdate;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;

import butterknife.BindView;

import com.wzp.recyclerview.listener.OnItemClickListener;
import com.wzp.recyclerview.decoration.DividerDecoration;
import com.wzp.recyclerview.headerAndFoot.WZPWrapRecyclerView;
import com.yixia.camera.a.d;
import com.bridenix.library.view.LoadingDialog;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseBActivity;
import com.bridenix.mangovote.videoUpdate.getVideoFromSDCardUtils.MediaBean;
import com.bridenix.mangovote.videoUpdate.getVideoFromSDCardUtils.MediaScanCallback;
import com.bridenix.mangovote.videoUpdate.getVideoFromSDCardUtils.MediaScanTask;

import java.util.List;

public class ZSLSelectVideoActivity extends ZSLBaseBActivity {
    @BindView(R.id.video_list)
    WZPWrapRecyclerView mRecyclerview;
    private LoadingDialog loadingDialog;
    private VideoGridAdapter videoAdapter;

    /**
     * Created with the activity, so it is tied to the main thread's looper and dismisses the
     * dialog there; the message code is not checked.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadingDialog.dismiss();
        }
    };

    @Override
    protected void initView() {
        setTitleBarInfo(10003, R.mipmap.back_image, "");
        setContentView(R.layout.activity_video_select_list);
        // The dialog is created before loadVideos because both the task and dismissHandler use it.
        loadingDialog = new LoadingDialog(this, R.style.MyDialogStyle);
        loadingDialog.setMessage("");
        loadVideos(loadingDialog);

    }

    private void loadVideos(final LoadingDialog dialog) {
        dialog.show();

        // The task is created and started on a new thread rather than on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaScanTask scanTask = new MediaScanTask(dialog);
                scanTask.execute();
                scanTask.setListener(new MediaScanCallback() {
                    @Override
                    public void onVideosFound(List<MediaBean> videos) {
                        d.b("",videos.toString());
                        // Dismissal goes through the handler instead of calling the dialog here.
                        dismissHandler.sendEmptyMessage(34);
                        // Three columns per row, with the grid's divider drawable between cells.
                        mRecyclerview.setLayoutManager(new GridLayoutManager(ZSLSelectVideoActivity.this,3));
                        mRecyclerview.addDecoration(new DividerDecoration(ZSLSelectVideoActivity.this, R.drawable.item_decoration_gridview));
                        videoAdapter = new VideoGridAdapter(ZSLSelectVideoActivity.this,
                                videos, R.layout.item_video_select);
                        mRecyclerview.setAdapter(videoAdapter);
                        videoAdapter.setOnItemClickListener( new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // The clicked position is used directly as an index into the list
                                // the task reported.
                                MediaBean bean=videos.get(position);
                                // Reuses the launching intent as the result, so the caller gets
                                // back its own extras plus "bean".
                                Intent intent = getIntent();
                                intent.putExtra("bean",bean);
                                setResult(RESULT_OK,intent);
                                finish();//退出当前

                            }
                        });
                    }
                });
            }
        }).start();


    }

    /**
     * Left empty, since all setup happens in initView.
     */
    @Override
    protected void initData() {

    }

}
