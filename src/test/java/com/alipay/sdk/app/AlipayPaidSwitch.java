package com.alipay.sdk.app;

/** Lets a test make the Alipay stand-in answer paid (9000) instead of unpaid. Test code only. */
public final class AlipayPaidSwitch {

    private AlipayPaidSwitch() {
    }

    public static void answerPaid(boolean paid) {
        PayTask.answerPaidForTests = paid;
    }
}
