/*
 * Pulls one frame from a video file with MediaMetadataRetriever, returning null if setting the
 * source or reading the frame throws, and releases the retriever on every path.
 */
package com.bridenix.mangovote.videoUpdate.getVideoFromSDCardUtils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

public class VideoFrameExtractor {
    public VideoFrameExtractor() {

    }

    public Bitmap extractFrame(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            //数据源设置为指定的视频文件的绝对路径
            retriever.setDataSource(videoPath);
            // With no time given, the retriever picks a representative frame; it may return null.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();

        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
                ex.printStackTrace();
            }
        }
        return bitmap;
    }
}
