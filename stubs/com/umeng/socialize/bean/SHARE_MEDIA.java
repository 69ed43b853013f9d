// Stand-in for Umeng share's SHARE_MEDIA (no registry serves Umeng share): the platforms the app
// offers, each with the package of the client app that shares to it. Written from its callers.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("微信朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.qzone");

    private final String label;
    private final String clientPackage;

    SHARE_MEDIA(String label, String clientPackage) {
        this.label = label;
        this.clientPackage = clientPackage;
    }

    public String getLabel() {
        return label;
    }

    public String getClientPackage() {
        return clientPackage;
    }
}
