// Stand-in for OkServer's download task (OkServer is not served on Maven Central): save() fixes
// the file it writes (the url's file name in OkDownload's folder), register() adds a listener,
// start() downloads in OkDownload's thread pool; the listeners hear of it on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

public class DownloadTask {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Request<File, ? extends Request> request;
    private final List<a> listeners = new CopyOnWriteArrayList<>();
    private final Progress progress = new Progress();

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        progress.tag = tag;
    }

    /**
     * Takes the file name from the url only; OkServer's save() also stores the task in its
     * database, which this stub never does.
     */
    public DownloadTask save() {
        String url = request.getUrl();
        String name = url.substring(url.lastIndexOf('/') + 1).split("[?#]")[0];
        progress.filePath = new File(OkDownload.getInstance().getFolder(), name).getPath();
        return this;
    }

    public DownloadTask register(a listener) {
        listeners.add(listener);
        return this;
    }

    public DownloadTask start() {
        OkDownload.getInstance().getThreadPool().execute(this::download);
        return this;
    }

    private void download() {
        post(l -> l.a(progress));
        Call call = request.createCall();
        File file = new File(progress.filePath);
        try (okhttp3.Response raw = call.execute()) {
            if (!raw.isSuccessful()) {
                throw new HttpException("HTTP " + raw.code() + " " + raw.message());
            }
            progress.totalSize = raw.body().contentLength();
            file.getParentFile().mkdirs();
            // Always writes from byte zero, replacing any earlier file, whereas OkServer resumes a
            // partly saved file with a Range request.
            try (InputStream in = raw.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    progress.currentSize += n;
                    // Reports after every read, where OkServer limits how often progress is
                    // reported.
                    post(l -> l.b(progress));
                }
            }
            post(l -> l.a(file, progress));
        } catch (Throwable e) {
            progress.exception = e;
            post(l -> l.c(progress));
        } finally {
            OkGo.getInstance().finished(call);
        }
    }

    private void post(java.util.function.Consumer<a> event) {
        main.post(() -> {
            for (a listener : listeners) event.accept(listener);
        });
    }
}
