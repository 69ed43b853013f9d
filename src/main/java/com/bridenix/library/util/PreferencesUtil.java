/*
 * Has no state of its own: each call opens the named private preferences file through the given
 * Context and reads or writes one key. Writes use apply(), which changes the in-memory values at
 * once and writes to disk in the background without reporting failure.
 */
package com.bridenix.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的读写：每次调用都给出文件名和键。
 */
public class PreferencesUtil {

    private SharedPreferences prefs(String fileName, Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putString(String fileName, String key, String value, Context context) {
        prefs(fileName, context).edit().putString(key, value).apply();
    }

    /**
     * defValue is returned when the key is absent; a key stored with a different type makes
     * getString throw ClassCastException.
     */
    public String getString(String fileName, String key, String defValue, Context context) {
        return prefs(fileName, context).getString(key, defValue);
    }

    public void putBoolean(String fileName, String key, boolean value, Context context) {
        prefs(fileName, context).edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String fileName, String key, boolean defValue, Context context) {
        return prefs(fileName, context).getBoolean(key, defValue);
    }

    public void remove(String fileName, String key, Context context) {
        prefs(fileName, context).edit().remove(key).apply();
    }
}
