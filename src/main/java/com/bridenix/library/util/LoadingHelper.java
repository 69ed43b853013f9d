/*
 * Registry of Activities for the whole process: screens add themselves, remove themselves when
 * they close, and clear() finishes every one still listed. Entries are strong references, so an
 * Activity stays reachable until it is removed or cleared. Only getInstance is synchronized; the
 * list itself has no locking.
 */
package com.bridenix.library.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物流程中打开的页面（如商品详情）在这里登记，支付结束后由 clear() 一并关闭。
 */
public class LoadingHelper {

    private static LoadingHelper instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized LoadingHelper getInstance() {
        if (instance == null) {
            instance = new LoadingHelper();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // The contains check keeps each Activity listed at most once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有登记的页面并清空登记。页面 finish 时会回来调用 removeActivity，所以先复制一份再逐个关闭。
     */
    public void clear() {
        List<Activity> copy = new ArrayList<Activity>(activities);
        activities.clear();
        for (Activity activity : copy) {
            // Activities that are already finishing are skipped, so finish is not requested twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
