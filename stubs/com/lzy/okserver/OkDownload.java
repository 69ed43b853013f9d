// Stand-in for OkServer's com.lzy.okserver.OkDownload (OkServer is not served on Maven Central;
// the callers also knew it under the obfuscated name com.lzy.okserver.b_2): makes download
// tasks, which save files into the folder set here, and runs them in its thread pool.
package com.lzy.okserver;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.task.XExecutor;

import java.io.File;

public class OkDownload {

    private static OkDownload instance;

    private final XExecutor threadPool = new XExecutor();
    private String folder;

    public static synchronized OkDownload getInstance() {
        if (instance == null) {
            instance = new OkDownload();
        }
        return instance;
    }

    public static DownloadTask request(String tag, Request<File, ? extends Request> request) {
        return new DownloadTask(tag, request);
    }

    /** The folder set by the app, or else the app's own download folder. */
    public String getFolder() {
        if (folder == null) {
            return OkGo.getInstance().getContext().getExternalFilesDir("download").getPath();
        }
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public XExecutor getThreadPool() {
        return threadPool;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        threadPool.removeOnAllTaskEndListener(listener);
    }
}
