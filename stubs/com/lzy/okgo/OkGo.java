// Stand-in for OkGo's com.lzy.okgo.OkGo (com.lzy.net:okgo is not served on Maven Central):
// makes the requests, sends them with one okhttp3 client and cancels them by tag.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance;

    private Application context;
    private final OkHttpClient client = new OkHttpClient();
    /** calls whose result is not yet delivered */
    private final List<Call> calls = new ArrayList<>();

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public synchronized Call newCall(okhttp3.Request request) {
        Call call = client.newCall(request);
        calls.add(call);
        return call;
    }

    public synchronized void finished(Call call) {
        calls.remove(call);
    }

    /** Stops the calls with this tag; nothing more is delivered to their callbacks. */
    public synchronized void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : new ArrayList<>(calls)) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
                calls.remove(call);
            }
        }
    }
}
