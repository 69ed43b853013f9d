// Stand-in for a Umeng share utility, named b as its callers name it (no registry serves Umeng
// share): b() gives the running app's package name. Written from its callers.
package com.umeng.socialize.utils;

import android.app.ActivityThread;

public class b {

    public static String b() {
        return ActivityThread.currentApplication().getPackageName();
    }
}
