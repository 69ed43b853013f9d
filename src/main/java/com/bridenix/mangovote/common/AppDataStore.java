/*
 * Persists login state, saved credentials, apply-form data and a few loose strings and dates in
 * one preferences file, through a lazily created shared instance. Objects are turned into JSON
 * with GsonUtils before writing and parsed back on read, each under a fixed key such as "user",
 * "userPassword" or "apply". getLoginUserId reads the stored login response and drills down to the
 * member id, so it only yields an id after saveLoginResponse has run. Every method takes a Context
 * because PreferencesUtil needs one for each read and write.
 */
package com.bridenix.mangovote.common;

import android.content.Context;

import com.bridenix.library.util.CommonUtil;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.PreferencesUtil;
import com.bridenix.mangovote.networkservice.model.Data;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.UserNameAndPassword;
import com.bridenix.mangovote.networkservice.util.GsonUtils;

import java.util.Date;
import java.util.HashMap;

public class AppDataStore {


    /**
     * Created on the first getInstance call; every caller then shares this one instance and its
     * prefs helper.
     */
    private static AppDataStore instance = null;

    private static final String PREFS_FILE = "mangovote";
    /**
     * Name of the preferences file handed to every PreferencesUtil call in this class.
     */
    private static final String PREFS_NAME = "mangovote";

    private PreferencesUtil prefs = new PreferencesUtil();

    public static AppDataStore getInstance() {
        if (instance == null) {
            instance = new AppDataStore();
        }
        return instance;
    }

    public void saveLoginResponse(LoginResponse loginResponse,Context context) {
        // The whole response is stored as one JSON string under "user", replacing any earlier
        // login.
        String loginString = GsonUtils.toJson(loginResponse);;
        prefs.putString(PREFS_NAME, "user", loginString,context);
    }

    public LoginResponse getLoginResponse(Context context) {
        // Nothing stored under "user" means null reaches the parser; getLoginUserId checks for a
        // null result and treats it as logged out.
        String jsonStr=prefs.getString(PREFS_NAME, "user", null,context);
        return GsonUtils.fromJson(jsonStr, LoginResponse.class);
    }

    /**
     * LoginHelper calls this after a manual login, so autoLogin can later replay the same phone
     * and password.
     */
    public void saveUserPassword(UserNameAndPassword userNameAndPassword,Context context) {
        String phoneNumPassword = GsonUtils.toJson(userNameAndPassword);;
        prefs.putString(PREFS_NAME, "userPassword", phoneNumPassword,context);
    }

    public UserNameAndPassword getUserPassword(Context context) {
        String jsonStr=prefs.getString(PREFS_NAME, "userPassword", null,context);
        return GsonUtils.fromJson(jsonStr, UserNameAndPassword.class);
    }

    /**
     * Removes only the credentials; the login response under "user" stays until clearLoginResponse
     * is called.
     */
    public void clearUserPassword(Context context) {
        prefs.remove(PREFS_NAME, "userPassword",context);
    }

    /**
     * 是否是登录状态,返回已登录用户的id,未登录返回null
     */
    public String getLoginUserId(Context context) {
        LogUtil.log("你好","=isLogin==isLogin===isLogin=");
        LoginResponse loginResponse = getLoginResponse(context);
        // Walks response, then data, then mId, and returns the id only if every step is non-null
        // and the id is non-empty. For example, a stored response whose mId is "" gives null, the
        // same as never having logged in.
        if(loginResponse!=null){
            Data data = loginResponse.getData();
            if (data!=null){
                String mId = data.getmId();
                if (mId!=null && !mId.equals("") ){
                    return mId;
                }
            }
        }
        return null;
    }

    /**
     * Alias of getLoginUserId, so it follows the same null-when-logged-out rule.
     */
    public String getMemberId(Context context) {
        return getLoginUserId(context);
    }

    public void clearLoginResponse(Context context) {
        prefs.remove(PREFS_NAME, "user",context);
    }

    public void saveString(String key, String value,Context context) {
        prefs.putString(PREFS_NAME, key, value,context);
    }

    public String getString(Context context,String key) {
        // Returns null when the key was never saved.
        return prefs.getString(PREFS_NAME,key, null,context);
    }

    public Date getDateValue(Context context,String key) {
        // When the key is absent the default is the current date run through formatDate, so a
        // never-saved key parses back to about now rather than null.
        String dateStr = prefs.getString(PREFS_NAME, key, CommonUtil.formatDate(new Date()), context);
        return CommonUtil.parseDate(dateStr);
    }

    public void saveDate(Date date,Context context,String key) {
        // Stored as text through CommonUtil.formatDate, so reads must go through getDateValue,
        // which parses with the matching CommonUtil.parseDate.
        prefs.putString(PREFS_NAME, key, CommonUtil.formatDate(date), context);
    }

    /**
     * 是否登录过
     */
    public boolean isLoggedIn(Context context) {
        // The "hasLogin" flag is kept apart from the stored login response: it reports only what
        // setLoggedIn last wrote, defaults to false, and clearLoginResponse leaves it unchanged.
        return prefs.getBoolean(PREFS_NAME, "hasLogin", false, context);
    }

    /**
     * 是否登录过
     */
    public void setLoggedIn(Context context, boolean isLoggedIn) {
         prefs.putBoolean(PREFS_NAME, "hasLogin", isLoggedIn, context);
    }



    public void saveApplyInfo(HashMap<String, String> params,Context context) {
        // The whole map becomes one JSON string under "apply", replacing any earlier map rather
        // than merging with it.
        String applyInfo = GsonUtils.toJson(params);;
        LogUtil.log("你好","保存的信息"+applyInfo);
        prefs.putString(PREFS_NAME, "apply", applyInfo,context);
    }


    public HashMap<String, String> getApplyInfo(Context context) {
        String jsonStr=prefs.getString(PREFS_NAME, "apply", null,context);
        // Rebuilds the map written by saveApplyInfo; jsonStr is null when nothing has been saved.
        return GsonUtils.fromJsonToMap(jsonStr);
    }

    /**
     * 保存copyRight
     */
    public void saveCopyRight(Context context,String copyRight){
        prefs.putString(PREFS_NAME, "copyRight", copyRight,context);
    }

    public String getCopyRight(Context context){
         return prefs.getString(PREFS_NAME, "copyRight", null,context);
    }

    /**
     * 保存投票历史查询的搜索名
     */
    public void saveVoteHistorySearch(Context context,String copyRight){
        prefs.putString(PREFS_NAME, "votehistroysearch", copyRight,context);
    }

    public String getVoteHistorySearch(Context context){
        return prefs.getString(PREFS_NAME, "votehistroysearch", null,context);
    }
}
