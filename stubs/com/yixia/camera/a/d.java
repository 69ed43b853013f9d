// Stand-in for the logger of the yixia camera SDK, named d as its callers name it (no
// registry serves the SDK): b(tag, msg) writes a debug log line. Written from its callers.
package com.yixia.camera.a;

import android.util.Log;

public class d {

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
