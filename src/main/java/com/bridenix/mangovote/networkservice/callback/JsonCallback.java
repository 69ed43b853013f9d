/*
 * Turns a raw OkHttp response into a T by reading the body once as a string and choosing a parse
 * path from its content. convertResponse returns null when data is an empty string or status is 5,
 * and any parse exception propagates out of it to the caller.
 */
package com.bridenix.mangovote.networkservice.callback;

import android.app.Activity;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil;
import com.bridenix.mangovote.networkservice.util.GsonUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Parses the response body from JSON into the given class.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Class<T> responseClass;
    private Type responseType;
    private Activity activity;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        responseType = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.responseClass = clazz;
        this.responseType = clazz;
    }

    /** With the screen that the session-expired notice is shown on. */
    public JsonCallback(Class<T> clazz, Activity activity) {
        this(clazz);
        this.activity = activity;
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
        super.onCacheSuccess(response);
        LogUtil.log("你好", "json======>jinlalile进来了................");
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {


        // The body can be read only once, so it is kept in this string for both the checks and the
        // parse.
        String body = response.body().string();


        LogUtil.logResponse("网络请求", body);

        //若有些公用字段，可通过此方法进行统一的预处理

        T data = null;

        // payment responses: the "package" field is renamed before parsing
        if (body.contains("package") && body.contains("partnerid") && body.contains("prepayid") && body.contains("noncestr") && body.contains("appid")) {
            // Every occurrence of package anywhere in the body is replaced, so a key named package
            // reaches Gson as packageName.
            data = GsonUtils.fromJson(body.replace("package", "packageName"), responseType);

        } else {


            // Throws if the body is not a JSON object, so an array or plain text fails here before
            // Gson sees it.
            JSONObject jsonObject = new JSONObject(body);

            if (jsonObject.has("data")) {

                String dataString = jsonObject.getString("data");
                // An empty data string leaves data null. Any other value parses the whole body,
                // not only the data part.
                if (dataString != null && !dataString.equals("")) {
                    data = GsonUtils.fromJson(body, responseType);
                }


            } else if (jsonObject.has("status")) {

                // getInt throws if status is missing or not numeric. Status 5 skips parsing and
                // returns null, and the notice appears only when the Class-and-Activity
                // constructor supplied a screen.
                int status = jsonObject.getInt("status");
                //用户失效

                if (status == 5) {
                    LogUtil.log("你好", "==status===星");
                    // convertResponse runs on a worker thread; the notice is shown on the main thread.
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(activity, "登录已过期,请重新登录");
                            }
                        });
                    }
                } else {
                    data = GsonUtils.fromJson(body, responseType);
                }


            } else {

                data = GsonUtils.fromJson(body, responseType);

            }

        }

        return data;
    }
}
