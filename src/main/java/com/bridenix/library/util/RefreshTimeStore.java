/*
 * Stores each list's last refresh time as text in the "refresh_time" preferences file, one entry
 * per key, written with CommonUtil.formatDate and read back with parseDate. Precision is whole
 * seconds, since the format has no milliseconds.
 */
package com.bridenix.library.util;

import android.content.Context;

import java.util.Date;

/**
 * 记录每个列表上一次刷新成功的时间，按 key 区分。
 */
public class RefreshTimeStore {

    private static final String PREFS_NAME = "refresh_time";

    private static RefreshTimeStore instance;

    private final PreferencesUtil prefs = new PreferencesUtil();

    public static synchronized RefreshTimeStore getInstance() {
        if (instance == null) {
            instance = new RefreshTimeStore();
        }
        return instance;
    }

    public void saveRefreshTime(Date date, Context context, String key) {
        prefs.putString(PREFS_NAME, key, CommonUtil.formatDate(date), context);
    }

    /**
     * 从未保存过的 key 返回当前时间，即显示为刚刚刷新。
     */
    public Date getRefreshTime(Context context, String key) {
        String dateStr = prefs.getString(PREFS_NAME, key, null, context);
        // A stored value that no longer parses also falls back to the current time.
        Date date = dateStr == null ? null : CommonUtil.parseDate(dateStr);
        return date == null ? new Date() : date;
    }
}
