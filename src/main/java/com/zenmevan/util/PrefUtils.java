/*
 * Reads and writes typed values in one private preferences file named by
 * PreferencesUtils.PREF_NAME. Every call looks the file up again, and every write commits on its
 * own.
 */
package com.zenmevan.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings and login state, all in one preferences file; a missing String reads as "".
 */
public class PrefUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PreferencesUtils.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes to disk synchronously, so the value is stored when the method returns, but
        // the calling thread waits for the write.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key) {
        // A missing int reads as 0, the same as a stored 0, so a caller needs the three-argument
        // form to tell the two apart.
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Reading a key stored under a different type throws ClassCastException from
        // SharedPreferences.
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static long getLong(Context context, String key) {
        // As with getInt, a missing long reads as 0, and there is no overload that takes another
        // default.
        return getPreferences(context).getLong(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).commit();
    }
}
