/*
 * Starts the launcher activity in a fresh task, then kills the current process, so the app comes
 * up again with all in-memory state rebuilt.
 */
package com.zenmevan.util;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app afresh from its launcher screen, so that settings read at start take effect.
 */
public class RestartAppUtils {

    public static void restartAPP(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // This runs even when there is no launch intent, so the process always ends.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
