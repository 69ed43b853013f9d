// Stand-in for OkGo's com.lzy.okgo.request.GetRequest (OkGo is not served on Maven Central):
// a GET of a url (the app uses it for downloads).
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "GET";
    }

    @Override
    protected RequestBody createBody() {
        return null;
    }
}
