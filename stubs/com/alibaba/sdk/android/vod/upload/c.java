// Stand-in for the Aliyun short-video upload SDK's client interface, named c as its callers name
// it (no registry serves the SDK). Written from its callers.
package com.alibaba.sdk.android.vod.upload;

public interface c {

    /** Prepares the client. */
    void a();

    /** Starts uploading the request's video and cover image, reporting to callback. */
    void a(com.alibaba.sdk.android.vod.upload.a.b request, b callback);

    /** Gives fresh upload credentials, after callback.a() said the old ones expired. */
    void a(String accessKeyId, String accessKeySecret, String securityToken, String expiration);

    /** Resumes a cancelled upload. */
    void c();

    /** Cancels the running upload. */
    void d();

    /** Releases the client. */
    void e();
}
