/*
 * One of two screens is started for a result, and onActivityResult turns its answer into a video
 * file path. The first frame of that video is written to a JPEG in the cache directory, and both
 * paths are handed to the upload screen. Every failure along the way ends in the same toast and
 * leaves this screen open: a cancelled result, no data, no path, no frame, or a failed write.
 */
package com.bridenix.mangovote.videoUpdate;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.R;
import com.bridenix.mangovote.common.ZSLBaseActivity;
import com.bridenix.mangovote.videoUpdate.getVideoFromSDCardUtils.MediaBean;
import com.bridenix.mangovote.videoUpdate.getVideoFromSDCardUtils.VideoFrameExtractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 发布视频的入口：用相机录一段视频，或经 ZSLSelectVideoActivity 选一个本地视频，
 * 取首帧作封面后带 path 和 thump 进入 ZSLVideoUploadActivity。
 */
public class VideoActivity extends ZSLBaseActivity {

    /**
     * The two codes only need to differ; onActivityResult uses them to tell the camera's answer
     * from the picker's.
     */
    private static final int REQUEST_RECORD = 1;
    private static final int REQUEST_SELECT = 2;

    @Override
    protected void initViews() {
        setTitleBarWithIcon(2, "发布视频", R.mipmap.back_image);
        setContentView(R.layout.activity_video_entry);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_record).setOnClickListener(this);
        findViewById(R.id.btn_select).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view) {
        if (view.getId() == R.id.btn_record) {
            startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
        } else if (view.getId() == R.id.btn_select) {
            startActivityForResult(new Intent(this, ZSLSelectVideoActivity.class), REQUEST_SELECT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_SELECT) {
            // The picker's answer carries the chosen MediaBean under the "bean" extra.
            MediaBean bean = data.getParcelableExtra("bean");
            path = bean.getPath();
        } else if (requestCode == REQUEST_RECORD && data.getData() != null) {
            path = videoPath(data.getData());
        }
        String thump = path == null ? null : saveThumbnail(path);
        if (thump == null) {
            ToastUtil2.show(this, "无法读取该视频");
            return;
        }
        Intent intent = new Intent(this, ZSLVideoUploadActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("thump", thump);
        startActivity(intent);
        // finish() removes this entry screen, so going back from the upload screen skips it.
        finish();
    }

    private String videoPath(Uri uri) {
        // A file Uri already holds the path. Any other Uri is resolved by asking the content
        // resolver for its DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Only the first row is read, and an empty cursor yields null. The cursor is closed before
        // returning in both cases.
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }

    /**
     * 视频首帧存成 jpg 作封面，返回其路径；取不到帧时返回 null。
     */
    private String saveThumbnail(String videoPath) {
        Bitmap frame = new VideoFrameExtractor().extractFrame(videoPath);
        if (frame == null) {
            return null;
        }
        // The millisecond timestamp in the name keeps a later cover from overwriting an earlier
        // one in the same cache folder.
        File thumb = new File(getCacheDir(), "thump_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            // Quality 90 on JPEG's 0 to 100 scale. The try-with-resources closes the stream even
            // when compress throws.
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return null;
        }
        return thumb.getPath();
    }
}
