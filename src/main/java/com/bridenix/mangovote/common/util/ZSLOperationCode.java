/*
 * Pairs the app's numeric status codes for network failures and payment results with a display
 * message. valueOf(int) finds a constant by its code.
 */
package com.bridenix.mangovote.common.util;

public enum ZSLOperationCode {
    NETWORKERROR(20002, "网络异常"),
    LOGINOUT(20001, "登录过期"),
    REQUESTERROR(20003, "网络请求异常"),
    REQUEST_TIMEOUT(20004, "网络连接超时"),
    RESPONSE_CHANGE(20006, "请求改变"),
    CONNECT_ERROR(20007, "网络错误"),
    PAYSUCCESS(9000, "支付成功"),
    PAYFail(-1, "支付失败"),
    PAYCANCLE(6001, "支付取消")

    ;

    private String reason;
    private final int value;

    ZSLOperationCode(int value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    /**
     * Linear search over all constants; an unknown code such as 1234 throws
     * IllegalArgumentException instead of returning null.
     */
    public static ZSLOperationCode valueOf(int value) {
        for (ZSLOperationCode err : ZSLOperationCode.values()) {
            if (err.value == value)
                return err;
        }
        throw new IllegalArgumentException("No matching constant for [" + value
                + "]");
    }


    public int getValue() {

        return value;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Constants are shared, so changing reason changes the message everywhere the constant is
     * used.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }
}
