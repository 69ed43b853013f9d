/*
 * Singleton with no state; clear() only delegates to LoadingHelper.clear(), which finishes every
 * Activity registered there.
 */
package com.bridenix.library.util;

/**
 * 下单流程的会话：结束时关闭流程中登记过的页面（见 LoadingHelper）。
 */
public class SessionHelper {

    private static SessionHelper instance;

    public static synchronized SessionHelper getInstance() {
        if (instance == null) {
            instance = new SessionHelper();
        }
        return instance;
    }

    /**
     * 关闭购物流程中还开着的商品页面。
     */
    public void clear() {
        LoadingHelper.getInstance().clear();
    }
}
