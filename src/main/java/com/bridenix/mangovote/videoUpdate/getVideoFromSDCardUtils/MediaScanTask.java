/*
 * Walks external storage on a background thread, collecting a MediaBean for each file ending in
 * .mp4 (any case), and hands the list to a MediaScanCallback on the main thread. doInBackground
 * runs scanVideos, which fills the shared videoList through recursive scanDirectory calls;
 * onPostExecute runs onScanComplete, which passes that same list to the listener. setListener must
 * be called before the scan ends, or the result reaches no one.
 */
package com.bridenix.mangovote.videoUpdate.getVideoFromSDCardUtils;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.bridenix.library.view.LoadingDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class MediaScanTask extends AsyncTask<Void, Integer, List<MediaBean>> {

    private List<MediaBean> videoList = new ArrayList<>();
    private LoadingDialog progressDialog = null;
    private MediaScanCallback listener;

    public MediaScanTask(LoadingDialog progressDialog) {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<MediaBean> doInBackground(Void... params) {
        return scanVideos(params);
    }

    protected List<MediaBean> scanVideos(Void... params) {
        // Scanning starts at the external storage root; scanDirectory returns the list it was
        // given, so videoList keeps its identity.
        videoList = scanDirectory(videoList, Environment.getExternalStorageDirectory());


        Log.i("你好", "最后的大小===》" + videoList.toString());

        return videoList;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

    }


    @Override
    protected void onPostExecute(List<MediaBean> result) {
        onScanComplete(result);
    }

    protected void onScanComplete(List<MediaBean> result) {
        super.onPostExecute(result);

        if (listener != null) {
            // videoList is the same object as result, since scanVideos returns it.
            listener.onVideosFound(videoList);
        }
    }

    // Recursively collects .mp4 files; every directory is descended into.
    private List<MediaBean> scanDirectory(final List<MediaBean> results, File root) {

        // The filter does all the work: matches are added and subdirectories scanned inside
        // accept, while the array listFiles returns is discarded.
        root.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String name = file.getName();
                int i = name.lastIndexOf('.');
                boolean entry = false;
                // A directory with a dot, such as "movies.old", fails this test and reaches the
                // else branch, so it is still descended into; files without a dot are skipped.
                if (i != -1 && !file.isDirectory()) {
                    // The suffix starts at the last dot: "clip.mp4" and "clip.v2.mp4" both
                    // give ".mp4" and match.
                    name = name.substring(i);
                    if (name.equalsIgnoreCase(".mp4")) {
                        MediaBean mediaBean = new MediaBean();
                        file.getUsableSpace();
                            mediaBean.setName(file.getName());
                            mediaBean.setPath(file.getAbsolutePath());
                            Log.i("你好", "最后的大小ScannerAnsyTask---视频名称--name--" + mediaBean.getPath());
                            results.add(mediaBean);

                            entry = true;
                    }

                } else if (file.isDirectory()) {
                    // Recursion depth follows directory depth; each level appends to the same
                    // results list.
                    scanDirectory(results, file);
                }

                return entry;
            }
        });

        return results;
    }

    private List<MediaBean> filterLargeFiles(List<MediaBean> videoList) {

        List<MediaBean> largeVideos = new ArrayList<>();
        for (MediaBean mediaBean : videoList) {
            File file = new File(mediaBean.getPath());

            if (file.exists() && file.isFile() && file.length() > 1024 * 1024 * 10) {
                largeVideos.add(mediaBean);
                Log.e("你好", "ScannerAnsyTask---视频文件大小" + file.length());

            } else {
                Log.e("你好", "ScannerAnsyTask---视频文件太小或者不存在");
            }
        }
        return largeVideos;
    }

    /**
     * Without a listener, onScanComplete finishes silently.
     */
    public void setListener(MediaScanCallback listener) {
        this.listener = listener;
    }
}
