// Stand-in for Umeng share's UMShareConfig (no registry serves Umeng share): the share settings
// the screens set; the stand-in only keeps them. Written from its callers.
package com.umeng.socialize;

public class UMShareConfig {

    boolean needAuthOnGetUserInfo = true;
    boolean openShareEditActivity = true;
    int sinaAuthType;
    int linkedInFriendScope;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }

    public UMShareConfig isOpenShareEditActivity(boolean open) {
        this.openShareEditActivity = open;
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        this.sinaAuthType = type;
        return this;
    }

    public UMShareConfig setShareToLinkedInFriendScope(int scope) {
        this.linkedInFriendScope = scope;
        return this;
    }
}
