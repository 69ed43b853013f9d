// Stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:analytics needs Umeng's common SDK,
// which no registry here serves at a matching version). It sends nothing anywhere: it only keeps
// the switch a(boolean) and logs the pages' resume/pause with the time spent. Written from its
// callers.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static boolean switchedOn;
    private static long resumedAt;

    /** A switch the start screen turns on (on Android 4.4 and later). */
    public static void a(boolean on) {
        switchedOn = on;
    }

    /** A page comes to the front. */
    public static void onResume(Context context) {
        resumedAt = SystemClock.elapsedRealtime();
        Log.d(TAG, "onResume " + context.getClass().getSimpleName() + (switchedOn ? " (on)" : ""));
    }

    /** A page leaves the front; logs how long it was there. */
    public static void onPause(Context context) {
        long spent = resumedAt == 0 ? 0 : SystemClock.elapsedRealtime() - resumedAt;
        resumedAt = 0;
        Log.d(TAG, "onPause " + context.getClass().getSimpleName() + " after " + spent + " ms");
    }
}
