// Stand-in for OkGo's com.lzy.okgo.request.base.Request (OkGo is not served on Maven Central):
// a request being built; execute() sends it with okhttp3 and delivers the result to the callback
// in OkGo's order: onStart (main thread), convertResponse (worker thread), then onSuccess or
// onError and onFinish (main thread). HTTP 404 and 5xx end in HttpException; a request whose tag
// was cancelled delivers nothing more.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;

public abstract class Request<T, R extends Request> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected String url;
    protected Object tag;
    protected Headers headers = new Headers.Builder().build();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Headers getHeaders() {
        return headers;
    }

    protected abstract okhttp3.RequestBody createBody();

    protected abstract String method();

    /** The okhttp call for this request, tagged so that OkGo.cancelTag finds it. */
    public Call createCall() {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).headers(headers)
                .method(method(), createBody()).tag(tag).build();
        return OkGo.getInstance().newCall(request);
    }

    public void execute(final AbsCallback<T> callback) {
        final Call call = createCall();
        runOnMain(() -> callback.onStart(this));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, callback, new Response<T>(null, e, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> result;
                try {
                    int code = raw.code();
                    if (code == 404 || code >= 500) {
                        throw new HttpException("HTTP " + code + " " + raw.message());
                    }
                    result = new Response<T>(callback.convertResponse(raw), null, raw);
                } catch (Throwable e) {
                    result = new Response<T>(null, e, raw);
                } finally {
                    raw.close();
                }
                deliver(call, callback, result);
            }
        });
    }

    private void deliver(final Call call, final AbsCallback<T> callback, final Response<T> result) {
        MAIN.post(() -> {
            OkGo.getInstance().finished(call);
            if (call.isCanceled()) return;
            if (result.getException() == null) {
                callback.onSuccess(result);
            } else {
                callback.onError(result);
            }
            callback.onFinish();
        });
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
