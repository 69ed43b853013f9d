/*
 * Holds four string values with plain getters and setters, and a toString that prints all of them
 * quoted, in declaration order.
 */
package com.bridenix.mangovote.networkservice.model;

public class Auth {
	
	/**
	 * The field names start with capitals, so the setters assign without this, and Gson's default
	 * naming matches only JSON keys spelled the same way.
	 */
	private String SecurityToken;
	private String AccessKeyId;
	private String AccessKeySecret;
	private String Expiration;
	public void setSecurityToken(String securityToken) {
		SecurityToken = securityToken;
	}
	public String getSecurityToken() {
		return SecurityToken;
	}
	public void setAccessKeyId(String accessKeyId) {
		AccessKeyId = accessKeyId;
	}
	public String getAccessKeyId() {
		return AccessKeyId;
	}
	public void setAccessKeySecret(String accessKeySecret) {
		AccessKeySecret = accessKeySecret;
	}
	public String getAccessKeySecret() {
		return AccessKeySecret;
	}
	public void setExpiration(String expiration) {
		Expiration = expiration;
	}
	public String getExpiration() {
		return Expiration;
	}
	@Override
	public String toString() {
		return "Auth{" +
				"SecurityToken='" + SecurityToken + '\'' +
				", AccessKeyId='" + AccessKeyId + '\'' +
				", AccessKeySecret='" + AccessKeySecret + '\'' +
				", Expiration='" + Expiration + '\'' +
				'}';
	}
}
