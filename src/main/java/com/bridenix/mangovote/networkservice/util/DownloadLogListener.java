/*
 * Receives download events through five overrides and logs each one with its Progress. The
 * override that receives a File first hands that file's path to the optional TextCallback, then
 * logs it.
 */
package com.bridenix.mangovote.networkservice.util;

import com.bridenix.library.util.LogUtil;
import com.lzy.okgo.model.Progress;
import com.bridenix.mangovote.networkservice.ApiClient;

import java.io.File;

/**
 * Logs download events and passes the finished file's path to the callback.
 */
public class DownloadLogListener extends com.lzy.okserver.a.a {

    private ApiClient.TextCallback callback;

    public DownloadLogListener(ApiClient.TextCallback callback) {
        super("LogDownloadListener");
        this.callback = callback;
    }

    @Override
    public void a(Progress progress) {
        LogUtil.log("下载", "onStart" + progress);
    }

    @Override
    public void b(Progress progress) {
        LogUtil.log("下载", "onProgress" + progress);
    }

    @Override
    public void c(Progress progress) {
        LogUtil.log("下载", "onError" + progress);
        // Prints the exception held in the Progress as well as logging the event.
        progress.exception.printStackTrace();
    }

    @Override
    public void a(File file, Progress progress) {
        // callback may be null. In that case only the log line is written.
        if (callback != null) {
            callback.onText(file.getPath());
        }
        LogUtil.log("下载", "onFinish========>" + file.getPath());
    }

    @Override
    public void d(Progress progress) {
        LogUtil.log("下载", "onRemove" + progress);
    }
}
