// Stand-in for the Aliyun short-video upload SDK's client config, named a as its callers name it,
// with its builder a_2 (no registry serves the SDK): how often a failed part is retried and the
// socket and connection timeouts. Written from its callers.
package com.alibaba.sdk.android.vod.upload.a;

public class a {

    private final int maxRetryCount;
    private final int socketTimeout;
    private final int connectionTimeout;

    private a(int maxRetryCount, int socketTimeout, int connectionTimeout) {
        this.maxRetryCount = maxRetryCount;
        this.socketTimeout = socketTimeout;
        this.connectionTimeout = connectionTimeout;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public static class a_2 {
        private int maxRetryCount = 2;
        private int socketTimeout = 15000;
        private int connectionTimeout = 15000;

        /** How often a failed part is retried. */
        public a_2 a(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        /** Socket timeout in ms. */
        public a_2 b(int socketTimeout) {
            this.socketTimeout = socketTimeout;
            return this;
        }

        /** Connection timeout in ms. */
        public a_2 c(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        public com.alibaba.sdk.android.vod.upload.a.a a() {
            return new com.alibaba.sdk.android.vod.upload.a.a(maxRetryCount, socketTimeout, connectionTimeout);
        }
    }
}
