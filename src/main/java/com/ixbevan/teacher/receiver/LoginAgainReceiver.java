/*
 * Sends the user back to the login screen whenever this broadcast arrives, discarding every screen
 * already in the task.
 */
package com.ixbevan.teacher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telrolor.common.login.LoginActivity;

/**
 * 收到广播时清空任务栈并跳转到登陆页面
 */
public class LoginAgainReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent_login = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TASK
        // empties the existing task so back cannot return to it.
        intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent_login);
    }
}
