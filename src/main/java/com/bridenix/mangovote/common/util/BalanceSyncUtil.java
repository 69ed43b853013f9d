/*
 * Lowers the balance in the cached login response and saves the response back. Both methods read
 * the stored LoginResponse, do nothing if it, its data or its balance is missing or the balance is
 * exactly "0", then subtract an amount. A result at or below zero becomes zero, and it is
 * formatted with CommonUtil.formatMoney before being saved. syncBalance takes the amount from
 * SessionCache.getDeviceToken(), while deductBalance takes it as a parameter.
 */
package com.bridenix.mangovote.common.util;

import android.app.Activity;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.mangovote.common.AppDataStore;
import com.bridenix.mangovote.common.SessionCache;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.LoginResponse;

public class BalanceSyncUtil {


    private static AppDataStore userSession;
    private static SessionCache accountManager;
    static {
        userSession = AppDataStore.getInstance();
        accountManager = SessionCache.getInstance();
    }

    public static void syncBalance(Activity activity) {
        LoginResponse loginResponse = userSession.getLoginResponse(activity);
        if (loginResponse != null) {
            Data data = loginResponse.getData();
            if (data != null) {
                String newBalance = data.getBalance();
                // Only the exact string "0" is skipped; "0.00" passes and is processed. A
                // non-numeric balance makes parseDouble throw NumberFormatException.
                if (newBalance != null && !newBalance.equals("0")) {
                    double oldBalance = Double.parseDouble(newBalance);
                    // The subtracted amount is the device-token string parsed as a number, so a
                    // null or non-numeric token throws here.
                    double cashAcount = Double.parseDouble(accountManager.getDeviceToken());
                    double balance = oldBalance - cashAcount;
                    // Clamped at zero: balance 10.5 minus 3 gives 7.5, while 10.5 minus 12 gives
                    // -1.5, saved as 0.
                    if (balance <= 0) {
                        balance = 0.00;
                    }
                    String cashStr = String.valueOf(CommonUtil.formatMoney(balance));
                    data.setBalance(cashStr);
                    loginResponse.setData(data);
                    userSession.saveLoginResponse(loginResponse, activity);
                    LogUtil.log("你好", "我重新保存了个人信息" + loginResponse.toString());
                }
            }
        }
    }

    /**
     * Same steps as syncBalance but subtracts amount directly, e.g. balance "20" with amount 5
     * saves the formatted value of 15.0.
     */
    public static void deductBalance(Activity activity, double amount) {
        LoginResponse loginResponse = userSession.getLoginResponse(activity);
        if (loginResponse != null) {
            Data data = loginResponse.getData();
            if (data != null) {
                String newBalance = data.getBalance();
                if (newBalance != null && !newBalance.equals("0")) {
                    double oldBalance = Double.parseDouble(newBalance);
                    double balance = oldBalance - amount;
                    if (balance <= 0) {
                        balance = 0.00;
                    }
                    String cashStr = String.valueOf(CommonUtil.formatMoney(balance));
                    data.setBalance(cashStr);
                    loginResponse.setData(data);
                    userSession.saveLoginResponse(loginResponse, activity);
                    LogUtil.log("你好", "我重新保存了个人信息" + loginResponse.toString());
                }
            }
        }
    }



}
