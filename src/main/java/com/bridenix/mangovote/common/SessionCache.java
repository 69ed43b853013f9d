/*
 * Holds session values in memory for the life of the process through one synchronized, lazily
 * created instance; unlike AppDataStore, nothing here is written to storage. Most members are
 * plain getters and setters; only the phone code getter adds logic, marking the stored code as
 * expired once ten minutes have passed since a start time the caller supplies.
 */
package com.bridenix.mangovote.common;

import com.bridenix.library.util.LogUtil;
import com.bridenix.mangovote.networkservice.model.LoginResponse;
import com.bridenix.mangovote.networkservice.model.PhoneCodeResponse;

public class SessionCache {

	private static SessionCache instance;
	private LoginResponse loginResponse;
	private String userId;
	private boolean autoLogin;
	private boolean keepLogin = false;
	private PhoneCodeResponse phoneCode;
	private String deviceToken;

	public static synchronized SessionCache getInstance() {
		if (instance == null) {
			instance = new SessionCache();
		}
		return instance;
	}
	

	/**
	 * currentTime is when the code was obtained, in epoch milliseconds, and the elapsed time is
	 * compared with 10*60*1000 = 600000 ms. A start 9 minutes ago gives 540000, so goOut is false;
	 * 11 minutes ago gives 660000, so goOut is true.
	 */
	public PhoneCodeResponse getPhoneCodeIfValid(long currentTime){
		long now = System.currentTimeMillis();
		long leftTime = now - currentTime;
		LogUtil.log("你好", "验证码的总时间"+leftTime/1000/60);
		// With no stored code, returns null without checking the time.
		if (phoneCode==null){
			return null;
		}
		// The flag is written onto the stored object itself, so anyone holding that instance sees
		// the latest result.
		if (leftTime<10*60*1000){
			phoneCode.setGoOut(false);
		}else{
			phoneCode.setGoOut(true);
		}
		return phoneCode;
	}
	public void setPhoneCode(PhoneCodeResponse phoneCode) {
		this.phoneCode = phoneCode;
	}
	public LoginResponse getLoginResponse() {
		return loginResponse;
	}

	public void setLoginResponse(LoginResponse loginResponse) {
		this.loginResponse = loginResponse;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}
	
	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isKeepLogin() {
		return keepLogin;
	}

	public void setKeepLogin(boolean keepLogin) {
		this.keepLogin = keepLogin;
	}
	
	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}
}
