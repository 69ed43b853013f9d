// Stand-in for Umeng share's UMShareAPI (no registry serves Umeng share): holds the share
// settings. The stand-in's shares hand over to the client app with startActivity and need no
// result back, so onActivityResult finds nothing waiting. Written from its callers.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    UMShareConfig getShareConfig() {
        return config;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No share of the stand-in waits for an activity result.
    }
}
