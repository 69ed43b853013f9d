/*
 * Logs a member in by phone and password, then fetches vocation data before reporting success
 * through LoginCallback. login posts the credentials; on status 1 it saves the credentials (manual
 * logins only) and the login response in AppDataStore, and fetchVocation sends a second request
 * whose result only decides whether the callback gets vocation data or null. autoLogin and
 * autoLoginWithCallback replay the saved credentials through the same login path with autoLogin
 * set to true. Callbacks are optional; a null callback just skips reporting.
 */
package com.bridenix.mangovote.common;

import android.app.Activity;

import com.lzy.okgo.model.Response;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.common.util.ZSLOperationCode;
import com.bridenix.mangovote.networkservice.ApiClient;
import com.bridenix.mangovote.networkservice.model.GetVocationResponse;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.UserNameAndPassword;

import java.util.HashMap;

public class LoginHelper {

    static int pendingLogins = 0;

    /**
     * Both singletons are fetched once when the class loads and are shared by every login.
     */
    private static ApiClient networkService = ApiClient.getInstance();
    private static AppDataStore dataStore = AppDataStore.getInstance();

    public static void login(final String phoneNumber, final String password, final Activity activity,
                             final boolean autoLogin, final LoginCallback callback) {
        networkService.init(activity, "auto");
        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phoneNumber);
        params.put("password", password);
        networkService.loginMember("login", params,
                new ApiClient.ResponseCallback<LoginResponse>() {
                    @Override
                    public void onSuccess(Response<LoginResponse> response, LoginResponse responseData) {
                        // Only status 1 counts as success; any other value, including 0, goes to
                        // onLoginFailure with the server's message.
                        int status = responseData.getStatus();
                        if (status == 1) {
                            // Auto logins already come from saved credentials, so they skip saving
                            // them again.
                            if (!autoLogin) {
                                // 保存用户名和密码用于自动登录
                                UserNameAndPassword userNameAndPassword = new UserNameAndPassword();
                                userNameAndPassword.setName(phoneNumber);
                                userNameAndPassword.setPassword(password);
                                dataStore.saveUserPassword(userNameAndPassword,activity);
                            }
                            // The vocation request is sent only when there is a callback to hear
                            // its result; the login response is saved just after, in this same
                            // onSuccess call.
                            if (callback != null) {
                                fetchVocation(activity, autoLogin, callback,
                                        responseData);
                            }
                            //设置登录信息
                            dataStore.saveLoginResponse(responseData,activity);
                        } else {
                            LogUtil.log("你好","返回的00000000000000000000");
                            if (callback != null) {
                                String msg = responseData.getMsg();
                                callback.onLoginFailure(msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<LoginResponse> response, ZSLOperationCode op) {
                        LogUtil.log("你好","返回***********************");
                        if (callback != null) {
                            callback.onLoginFailure(op.getReason());
                        }
                    }

                });
    }

    /**
     * 用户自动登录：用户保存在本地的密码
     */
    public static void autoLogin(Activity activity) {
        // Does nothing when no credentials are stored or either field is empty; with no callback,
        // the outcome shows only in what login saves.
        UserNameAndPassword userNameAndPassword = dataStore.getUserPassword(activity);
        if (userNameAndPassword != null) {
            String name = userNameAndPassword.getName();
            String password = userNameAndPassword.getPassword();
            if (name != null && !name.equals("") && password != null && !password.equals("")) {
                login(name, password, activity, true, null);
            }
        }
    }

    /**
     * 用户自动登录：用户保存在本地的密码
     */
    public static void autoLoginWithCallback(Activity activity, LoginCallback callback) {
        UserNameAndPassword userNameAndPassword = dataStore.getUserPassword(activity);
        if (userNameAndPassword != null) {
            String name = userNameAndPassword.getName();
            String password = userNameAndPassword.getPassword();
            if (name != null && !name.equals("") && password != null && !password.equals("")) {
                login(name, password, activity, true, callback);
                return;
            }
        }
        // Reached only when stored credentials are missing or incomplete; the empty message means
        // the caller still hears back even though no request is sent.
        if (callback != null) {
            callback.onLoginFailure("");
        }
    }

    /**
     * Runs only after a successful login, and every branch below reports onLoginSuccess, so a
     * failed vocation fetch still reports the login as successful, just with null vocation data.
     */
    private static void fetchVocation(final Activity activity,
                                      final boolean autoLogin, final LoginCallback callback,
                                      final LoginResponse loginResponse) {
        networkService.get("getVocation/2", GetVocationResponse.class,
                new ApiClient.ApiCallback<GetVocationResponse>() {
                    @Override
                    public void onSuccess(Response<GetVocationResponse> response, GetVocationResponse responseData) {
                        int status = responseData.getStatus();
                        // A status other than 1 shows the server message as a toast if it is
                        // non-empty, then passes null in place of the vocation response.
                        if (status != 1) {
                            String autoLoginE = responseData.getMsg();
                            if (autoLoginE != null && !autoLoginE.equals("")) {
                                ToastUtil2.show(activity, autoLoginE);
                            }

                            if (callback != null) {
                                callback.onLoginSuccess(loginResponse, null);
                            }
                            LogUtil.log("你好","获取年龄段的status=0");
                        } else {
                            if (callback != null) {
                                callback.onLoginSuccess(loginResponse,
                                        responseData);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Response<GetVocationResponse> response, int code, String error) {
                        // A transport failure is handled like a non-1 status, without the toast.
                        if (callback != null) {
                            callback.onLoginSuccess(loginResponse, null);
                        }
                    }

                });

    }

    /**
     * The second argument of onLoginSuccess is null whenever the vocation request failed or
     * returned a status other than 1.
     */
    public interface LoginCallback {
        public void onLoginSuccess(LoginResponse data,
                                   GetVocationResponse getVocationResponse);

        public void onLoginFailure(String msg);
    }
}
