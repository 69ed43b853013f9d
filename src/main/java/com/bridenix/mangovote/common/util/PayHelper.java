/*
 * Starts Alipay and WeChat payments for the Activity set by init and reports progress and outcomes
 * on the app's event bus. Both payment methods first post event 7005 with true. Alipay runs
 * PayTask.pay on a new thread and passes the raw result string to payHandler. payHandler maps the
 * status code to a toast and, for success, cancel or failure, posts event 7000 with a
 * ZSLOperationCode. WeChat builds a PayReq from the server response and sends it through the
 * WeChat API; its outcome is not handled in this class.
 */
package com.bridenix.mangovote.common.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bridenix.library.util.LogUtil;
import com.bridenix.library.util.ToastUtil2;
import com.bridenix.mangovote.common.bus.EventBusUtil;
import com.bridenix.mangovote.common.bus.EventMessage;
import com.bridenix.mangovote.networkservice.model.WeChant;
import com.bridenix.mangovote.networkservice.model.WeChantResponse;
import com.bridenix.mangovote.payment.PayResult;

/**
 * Process-wide singleton. Its Handler is created with no Looper argument, so it binds to the
 * thread of the first getInstance call; that thread needs a Looper for the toasts in handleMessage
 * to run. init must be called before either payment method.
 */
public class PayHelper {
    private static PayHelper instance;
    /**
     * Used as the Context for PayTask, the WeChat API and every toast.
     */
    private Activity activity;


    public static synchronized PayHelper getInstance() {
        if (instance == null) {
            instance = new PayHelper();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /**
     * orderInfo must already be the full order string. The signature is appended quoted, e.g.
     * orderInfo&sign="abc"&sign_type="RSA".
     */
    public void aliPay(final String orderInfo, final String sign) {
        EventBusUtil.postMessage(new EventMessage(7005, Boolean.valueOf(true)));
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                String payInfo = orderInfo + "&sign=" + "\"" + sign +"\"&" + getSignType();
                LogUtil.log("你好", "支付宝的=====》"+ payInfo);
                // 调用支付接口，获取支付结果
                String result = new PayTask(activity)
                        .pay(payInfo, true);

                // The result goes through the Handler so that parsing and toasts run on the
                // Handler's Looper thread rather than the worker thread.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用支付
        new Thread(payRunnable).start();

    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public void weChatPay(WeChantResponse response) {
        EventBusUtil.postMessage(new EventMessage(7005, Boolean.valueOf(true)));
        WeChant weChant = response.getData();
        LogUtil.log("你好", "微信的---》"+ weChant);
        // When the response has no data, no request is sent, but event 7005 has already been
        // posted.
        if (weChant != null) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            api.registerApp("YOUR_WECHAT_APP_ID");

            PayReq request = new PayReq();
            request.appId = weChant.getAppid();
            request.partnerId = weChant.getPartnerid();
            request.prepayId = weChant.getPrepayid();
            LogUtil.log("你好", "微信的---》"+ weChant.getPackageName());
            request.packageValue = weChant.getPackageName();
            request.nonceStr = weChant.getNoncestr();
            request.timeStamp = weChant.getTimestamp();
            request.sign = weChant.getSign();

            api.sendReq(request);
        }
    }

    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult splits the raw Alipay string into status and result.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.log("你好", "resultInfo===>"+ resultInfo +"<====resultStatus===>"+ resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil2.show(activity, "支付成功");
                        notifyPayResult(ZSLOperationCode.PAYSUCCESS);
                    } else if (TextUtils.equals(resultStatus, "8000")){
                        // 判断resultStatus 为“8000”则代表支付结果确认中
                        ToastUtil2.show(activity, "支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtil2.show(activity, "支付取消");
                        notifyPayResult(ZSLOperationCode.PAYCANCLE);
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtil2.show(activity, "网络异常");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        ToastUtil2.show(activity, "重复请求");
                    } else {
                        // 其它值判断为支付失败
                        ToastUtil2.show(activity, "支付失败");
                        notifyPayResult(ZSLOperationCode.PAYFail);
                    }
                    break;
            }
        }
    };

    /**
     * Event code 7000 carries the payment outcome code to bus subscribers.
     */
    private void notifyPayResult(ZSLOperationCode operationCode) {
        EventBusUtil.postMessage(new EventMessage(7000, operationCode));
    }

}
