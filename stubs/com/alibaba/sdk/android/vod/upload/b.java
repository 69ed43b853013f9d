// Stand-in for the Aliyun short-video upload SDK's upload callback, named b as its callers name
// it (no registry serves the SDK). Written from its callers.
package com.alibaba.sdk.android.vod.upload;

public interface b {

    /** The upload is done: the video's id and the cover image's URL. */
    void a(String videoId, String imageUrl);

    /** The upload failed. */
    void b(String code, String message);

    /** Progress: bytes sent so far of the total. */
    void a(long uploadedSize, long totalSize);

    /** A part failed and is being retried. */
    void c(String code, String message);

    /** The retried upload goes on. */
    void b();

    /** The upload credentials expired; the caller gives new ones with client.a(id, secret, token, expiration). */
    void a();
}
