/*
 * Holds the eight String values returned for a video upload: key id, key secret, security token,
 * expiration, request id, upload auth, upload address and video id. Each accessor only copies its
 * field.
 */
package com.bridenix.mangovote.networkservice.model;

/**
 * 获取上传视频地址，凭证
 */
public class GetUploadData {

    private String KeyId;

    public String getKeyId() {
        return KeyId;
    }

    /**
     * Field names start with a capital letter, so the lowercase parameter keyId does not shadow
     * KeyId and the setters assign without this; the other setters follow the same pattern.
     */
    public void setKeyId(String keyId) {
        KeyId = keyId;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getKeySecret() {
        return KeySecret;
    }

    public void setKeySecret(String keySecret) {
        KeySecret = keySecret;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        RequestId = requestId;
    }

    public String getUploadAuth() {
        return UploadAuth;
    }

    public void setUploadAuth(String uploadAuth) {
        UploadAuth = uploadAuth;
    }

    public String getUploadAddress() {
        return UploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        UploadAddress = uploadAddress;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    /**
     * Expiration is kept as a String; nothing in this class parses it or checks whether the
     * credentials have expired.
     */
    private String Expiration;
    private String SecurityToken;
    private String KeySecret;
    private String RequestId;
    private String UploadAuth;
    private String UploadAddress;
    private String VideoId;
}
