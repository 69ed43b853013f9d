// Stand-in for the Alipay SDK's PayTask (no registry serves the Alipay SDK). A billing stand-in:
// there is no Alipay here, so every payment answers unpaid (resultStatus 6001, the user backed
// out) in the format PayResult parses. Only tests, which live in this package, may set
// answerPaidForTests to get a paid answer (9000); no production code can reach it.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Set only by tests in package com.alipay.sdk.app. */
    static boolean answerPaidForTests;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call would, and answers the payment's outcome. */
    public String pay(String payInfo, boolean showLoading) {
        if (answerPaidForTests) {
            return "resultStatus={9000};memo={支付成功};result={" + payInfo + "}";
        }
        return "resultStatus={6001};memo={未安装支付宝，支付未完成};result={}";
    }
}
