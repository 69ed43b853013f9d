// Stand-in for the Aliyun short-video SDK's QupaiHttpFinal (no registry serves the SDK): sets up
// the HTTP client the SDK's uploads would use. The upload stand-in needs no network, so setting
// up only marks the client ready. Written from its callers.
package com.aliyun.vod.common.httpfinal;

public class QupaiHttpFinal {

    private static QupaiHttpFinal instance;
    private boolean initialized;

    private QupaiHttpFinal() {
    }

    public static synchronized QupaiHttpFinal getInstance() {
        if (instance == null) {
            instance = new QupaiHttpFinal();
        }
        return instance;
    }

    public synchronized void initOkHttpFinal() {
        initialized = true;
    }
}
