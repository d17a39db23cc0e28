/*
 * One static call, given the activity whose status bar it colours; below API 21 it does nothing.
 */
package com.zenmevan.widgets;

import android.app.Activity;
import android.os.Build;

import com.sxw.common.R;

/**
 * Tints the system status bar in the app's bar colour, where the platform allows it (API 21+).
 */
public class StatusBarCompat {

    public static void compat(Activity activity) {
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.widget_blue));
        }
    }
}
