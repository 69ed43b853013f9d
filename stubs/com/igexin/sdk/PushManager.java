// Stand-in for Getui push's PushManager (no registry serves the Getui SDK). There is no push
// server: initialize gives this install a client id (kept in the app's preferences) and, once the
// app's GTIntentService is registered, tells it the pid, the online state and the client id, as
// the push service would; bindAlias keeps the alias; sendFeedbackMessage answers with a
// FeedbackCmdMessage. Written from its callers.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import com.igexin.sdk.message.FeedbackCmdMessage;

import java.io.Serializable;
import java.util.UUID;

public class PushManager {

    private static final String PREFS = "getui_stand_in";
    private static PushManager instance;

    private Context appContext;
    private Class<? extends GTIntentService> serviceClass;
    private String clientId;
    private String alias;

    private PushManager() {
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        clientId = prefs.getString("cid", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        announce();
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        appContext = context.getApplicationContext();
        this.serviceClass = serviceClass;
        announce();
    }

    /** Binds the alias to this client; false when there is no alias or no client id yet. */
    public synchronized boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.length() == 0 || clientId == null) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /** Sends a receipt for a pushed message; its result comes back to the service. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (taskId == null || messageId == null || clientId == null) {
            return false;
        }
        deliver(GTIntentService.EXTRA_MESSAGE, new FeedbackCmdMessage(context.getPackageName(), clientId, taskId,
                String.valueOf(actionId), "0", System.currentTimeMillis()));
        return true;
    }

    private void announce() {
        if (clientId == null || serviceClass == null) {
            return;
        }
        deliver(GTIntentService.EXTRA_PID, Process.myPid());
        deliver(GTIntentService.EXTRA_ONLINE, true);
        deliver(GTIntentService.EXTRA_CLIENT_ID, clientId);
    }

    private void deliver(String extra, Serializable value) {
        if (appContext == null || serviceClass == null) {
            return;
        }
        Intent intent = new Intent(appContext, serviceClass);
        intent.putExtra(extra, value);
        appContext.startService(intent);
    }
}
