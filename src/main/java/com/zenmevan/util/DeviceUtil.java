/*
 * Reads the app's version name from the package manager, and gives an empty string when its own
 * package can't be found.
 */
package com.zenmevan.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts of the installed app.
 */
public class DeviceUtil {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
