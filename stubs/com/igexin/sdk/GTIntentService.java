// Stand-in for Getui push's GTIntentService (no registry serves the Getui SDK): the app's
// service that the push service starts with each event; it hands the event in the intent to the
// matching callback on its worker thread. Written from its callers.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

public abstract class GTIntentService extends IntentService {

    /** Extras of the intent the push service sends; one event per intent. */
    public static final String EXTRA_CLIENT_ID = "gt_client_id";
    public static final String EXTRA_PID = "gt_pid";
    public static final String EXTRA_ONLINE = "gt_online";
    /** A GTTransmitMessage or a GTCmdMessage. */
    public static final String EXTRA_MESSAGE = "gt_message";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        if (intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
        } else if (intent.hasExtra(EXTRA_PID)) {
            onReceiveServicePid(context, intent.getIntExtra(EXTRA_PID, 0));
        } else if (intent.hasExtra(EXTRA_ONLINE)) {
            onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
        } else if (intent.hasExtra(EXTRA_MESSAGE)) {
            Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
            if (message instanceof GTTransmitMessage) {
                onReceiveMessageData(context, (GTTransmitMessage) message);
            } else if (message instanceof GTCmdMessage) {
                onReceiveCommandResult(context, (GTCmdMessage) message);
            }
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);
}
