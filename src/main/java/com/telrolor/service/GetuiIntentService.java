/*
 * Receives push SDK callbacks and handles two of them. A non-empty transmitted payload is parsed
 * as JSON into a NotificationBean, which is placed in a bundle on an intent for SplashActivity.
 * That intent is wrapped in a PendingIntent and posted as a notification. The notification id
 * depends on Constants.DUAN_TYPE and Constants.ROLE_TYPE. onReceiveClientId saves the client id in
 * preferences. The other callbacks are empty.
 */
package com.telrolor.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.PrefUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.sxw.common.R;
import com.telrolor.common.login.SplashActivity;
import com.telrolor.common.push.NotificationBean;

public class GetuiIntentService extends GTIntentService {
    private static final String CHANNEL_ID = "push";
    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Log.e("GTIntentService", "onReceiveMessageData -> " + "msg = " + msg.getMessageId());
        Log.e("GTIntentService", "onReceiveMessageData -> " + "msgPayload = " + new String(msg.getPayload()));

        // The payload bytes are decoded with the platform default charset; an empty result posts
        // nothing.
        String result = new String(msg.getPayload());
        if (!TextUtils.isEmpty(result)) {
            NotificationBean notificationBean = JSONObject.parseObject(result, NotificationBean.class);
            //构建一个通知管理者
            NotificationManager mNotifyMgr =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            Intent intentContent = new Intent(this, SplashActivity.class);

            Bundle bundle = new Bundle();
            // The parsed bean travels as a Parcelable under "notification", nested in the "bundle"
            // extra, so the receiving screen must unwrap both keys.
            bundle.putParcelable("notification", notificationBean);

            intentContent.addCategory(Intent.CATEGORY_LAUNCHER);

            intentContent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
            intentContent.putExtra("bundle", bundle);
            // Request code 0 is fixed, so FLAG_UPDATE_CURRENT reuses one pending intent for this
            // target and refreshes its extras with the newest bundle; FLAG_IMMUTABLE stops other
            // apps from altering it.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intentContent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // From Android 8 a notification shows only in a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists with this id does not reset it, so
                // running this on every message is harmless.
                mNotifyMgr.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle(notificationBean.getTitle())
                            .setContentText(notificationBean.getText())
                            .setAutoCancel(true)
                            .setContentIntent(contentIntent);
            // Each DUAN_TYPE and ROLE_TYPE pair maps to a fixed id, e.g. "2" and "3" give 1006,
            // and any unmatched value keeps 1000. Because the id is fixed, a new push replaces the
            // earlier notification shown under the same id instead of adding another.
            int notifyId = 1000;

            if ("1".equals(Constants.DUAN_TYPE)) {
                if ("1".equals(Constants.ROLE_TYPE)) {
                    notifyId = 1001;
                } else if ("2".equals(Constants.ROLE_TYPE)) {
                    notifyId = 1002;
                } else if ("3".equals(Constants.ROLE_TYPE)) {
                    notifyId = 1003;
                }
            } else if ("2".equals(Constants.DUAN_TYPE)) {
                if ("1".equals(Constants.ROLE_TYPE)) {
                    notifyId = 1004;
                } else if ("2".equals(Constants.ROLE_TYPE)) {
                    notifyId = 1005;
                } else if ("3".equals(Constants.ROLE_TYPE)) {
                    notifyId = 1006;
                }
            }

            mNotifyMgr.notify(notifyId, mBuilder.build());
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
        // Stores the id under "getui_device_token" in the application's preferences, overwriting
        // any earlier value.
        PrefUtils.putString(BaseApplication.getInstance(), "getui_device_token", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }
}
