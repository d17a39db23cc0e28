/*
 * Stand-in for the Getui push SDK's PushManager: there is no Getui server here, so the client id
 * is made on this device and messages reach the app only through deliverTransmitMessage.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Starts the app's push service and hands events to the intent service the app registers: once
 * both are known it reports the service pid, the client id and the online state, as the SDK does
 * after it has connected.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private final String clientId = UUID.randomUUID().toString().replace("-", "");
    private Context context;
    private boolean initialized;
    private Class intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class userServiceClass) {
        this.context = context.getApplicationContext();
        this.context.startService(new Intent(this.context, userServiceClass));
        initialized = true;
        reportConnected();
    }

    public void registerPushIntentService(Context context, Class userIntentServiceClass) {
        this.context = context.getApplicationContext();
        intentServiceClass = userIntentServiceClass;
        reportConnected();
    }

    /**
     * Hands a transparent message to the registered intent service, as the SDK does when the Getui
     * server pushes one; the message gets an id of its own.
     *
     * @return false when no intent service is registered, so nothing received the message
     */
    public boolean deliverTransmitMessage(byte[] payload) {
        if (intentServiceClass == null) {
            return false;
        }
        String messageId = UUID.randomUUID().toString().replace("-", "");
        newIntentService().onReceiveMessageData(context, new GTTransmitMessage(messageId, payload));
        return true;
    }

    private void reportConnected() {
        if (!initialized || intentServiceClass == null) {
            return;
        }
        GTIntentService service = newIntentService();
        service.onReceiveServicePid(context, Process.myPid());
        service.onReceiveClientId(context, clientId);
        service.onReceiveOnlineState(context, true);
    }

    private GTIntentService newIntentService() {
        try {
            GTIntentService service = (GTIntentService) intentServiceClass.newInstance();
            service.attach(context);
            return service;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + intentServiceClass.getName(), e);
        }
    }
}
