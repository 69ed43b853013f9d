// Stand-in for a string utility of the Aliyun short-video upload SDK, named c as its callers name
// it (no registry serves the SDK). Written from its callers.
package com.alibaba.sdk.android.vod.upload.common.a;

public class c {

    /** True for null or "". */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
