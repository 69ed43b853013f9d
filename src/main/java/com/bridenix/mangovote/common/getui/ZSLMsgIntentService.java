/*
 * Handles callbacks from the Getui push SDK service. A pass-through message is logged,
 * acknowledged to the push server with a receipt carrying action id 90001, and its payload decoded
 * to text. When the SDK reports this device's client id, the logged-in user id from AppDataStore
 * is bound as the push alias. Command results are dispatched by action code to one handler per
 * message type, and online-state changes are only logged.
 */
package com.bridenix.mangovote.common.getui;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.bridenix.library.util.LogUtil;
import com.bridenix.mangovote.common.AppDataStore;

/**
 * 继承 GTIntentService 接收来⾃自 GetuiSdk 的消息，onReceiveMessageData 处理透传消息
 */
public class ZSLMsgIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";

    /**
     * Static, so the count is shared by every message this process receives and starts again at 0
     * when the process restarts.
     */
    private static int messageCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtil.log(TAG, TAG);
        String appId = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String clientId = msg.getClientId();

        Log.e(TAG, "taskid -> taskid = " + taskId);
        // 发送⽅方回执消息给服务务端 taskId:对应发送消息⽅方返回的taskId
        boolean sendFeedbackRet = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);

        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);

            // A payload equal to the test text gets the current count appended before the count
            // advances: the first match becomes the text plus "-0" and leaves messageCount at 1,
            // the next gets "-1".
            if (data.equals("收到一条透传测试消息")) {
                data = data + "-" + messageCount;
                messageCount++;
            }

        }

    }


    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientid);
        AppDataStore appDataStore = new AppDataStore();

        // The user id is read each time a client id arrives, so the alias follows whoever is
        // logged in at that moment.
        String userId = appDataStore.getLoginUserId(getApplicationContext());
        boolean isSuccess = PushManager.getInstance().bindAlias(getApplicationContext(), userId);
        Log.e(TAG, "onReceiveClientId -> b--- " + " = " + isSuccess);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // 10009: 设置标签结果, 10006: 回执结果
        if (action == 10009) {
            // The casts rely on the SDK sending a SetTagCmdMessage for 10009 and a
            // FeedbackCmdMessage for 10006; any other action is only logged.
            handleSetTagCommand((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            handleFeedbackCommand((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void handleSetTagCommand(SetTagCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        // The code arrives as text; the Integer.valueOf below throws NumberFormatException if it
        // is null or not a decimal integer, and that exception leaves onReceiveCommandResult.
        String code = cmdMessage.getCode();

        // 结果码只做解析，未做进一步处理
        Integer.valueOf(code);
    }

    private void handleFeedbackCommand(FeedbackCmdMessage cmdMessage) {
        String appid = cmdMessage.getAppid();
        String taskId = cmdMessage.getTaskId();
        String actionId = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();
        String cid = cmdMessage.getClientId();
    }


}
