/*
 * Lazily creates one shared instance on the first getInstance call; the method is synchronized so
 * racing first calls still create only one.
 */
package com.bridenix.mangovote.common;

/**
 * 全局共用的单例，OrderAdapter持有它。
 */
public class CommonManager {

    private static CommonManager instance;

    public static synchronized CommonManager getInstance() {
        if (instance == null) {
            instance = new CommonManager();
        }
        return instance;
    }
}
