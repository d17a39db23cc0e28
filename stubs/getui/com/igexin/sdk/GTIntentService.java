/*
 * Stand-in for the Getui push SDK's GTIntentService: the Service base class whose callbacks
 * receive what the push channel delivers. PushManager creates the registered subclass on the
 * application context and calls these callbacks directly.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Gives the instance PushManager made the context it works in (notifications, intents). */
    void attach(Context context) {
        attachBaseContext(context);
    }
}
