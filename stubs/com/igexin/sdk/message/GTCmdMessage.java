// Stand-in for Getui push's GTCmdMessage (no registry serves the Getui SDK): the result of a
// command sent to the push service; getAction() tells which (10009 set tag, 10006 feedback).
// Written from its callers.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {

    private final int action;
    private final String appid;
    private final String clientId;

    public GTCmdMessage(int action, String appid, String clientId) {
        this.action = action;
        this.appid = appid;
        this.clientId = clientId;
    }

    public int getAction() {
        return action;
    }

    public String getAppid() {
        return appid;
    }

    public String getClientId() {
        return clientId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{action=" + action + ", appid=" + appid + ", clientId=" + clientId + "}";
    }
}
