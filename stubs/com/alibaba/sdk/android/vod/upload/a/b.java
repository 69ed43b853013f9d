// Stand-in for the Aliyun short-video upload SDK's upload request (session info), named b as its
// callers name it, with its builder a (no registry serves the SDK): the files, the STS
// credentials, the video info, the part size and the config. Written from its callers.
package com.alibaba.sdk.android.vod.upload.a;

import com.alibaba.sdk.android.vod.upload.model.c;

public class b {

    String videoPath;
    String imagePath;
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    String requestExtra;
    String expiration;
    boolean transcode;
    c vodInfo;
    long partSize;
    com.alibaba.sdk.android.vod.upload.a.a config;

    private b() {
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getExpiration() {
        return expiration;
    }

    public long getPartSize() {
        return partSize;
    }

    public com.alibaba.sdk.android.vod.upload.a.a getConfig() {
        return config;
    }

    public static class a {
        private final b built = new b();

        /** The video file. */
        public a a(String videoPath) {
            built.videoPath = videoPath;
            return this;
        }

        /** The cover image file. */
        public a b(String imagePath) {
            built.imagePath = imagePath;
            return this;
        }

        public a c(String accessKeyId) {
            built.accessKeyId = accessKeyId;
            return this;
        }

        public a d(String accessKeySecret) {
            built.accessKeySecret = accessKeySecret;
            return this;
        }

        public a e(String securityToken) {
            built.securityToken = securityToken;
            return this;
        }

        /** Extra request data (may be null). */
        public a f(String requestExtra) {
            built.requestExtra = requestExtra;
            return this;
        }

        /** When the credentials expire, e.g. 2017-05-10T08:17:49Z. */
        public a g(String expiration) {
            built.expiration = expiration;
            return this;
        }

        public a a(Boolean transcode) {
            built.transcode = transcode != null && transcode;
            return this;
        }

        public a a(c vodInfo) {
            built.vodInfo = vodInfo;
            return this;
        }

        /** Bytes per uploaded part. */
        public a a(long partSize) {
            built.partSize = partSize;
            return this;
        }

        public a a(com.alibaba.sdk.android.vod.upload.a.a config) {
            built.config = config;
            return this;
        }

        public b a() {
            return built;
        }
    }
}
