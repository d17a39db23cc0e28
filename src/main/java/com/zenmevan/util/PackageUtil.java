/*
 * Asks the PackageManager about any installed package by name, returning its icon, label, version
 * name and code, requested permissions and first signature. It also asks the ActivityManager for
 * the name of the calling process. Methods that declare NameNotFoundException pass it on to the
 * caller, while the two version getters print it and return an empty string.
 */
package com.zenmevan.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * 获取应用程序相关信息
 */

public class PackageUtil {

    /**
     * 获取指定包名的应用程序图标
     * @param context
     * @param pname 包名
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static Drawable getAppIcon(Context context, String pname)throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when no package with this name is installed.
        Drawable icon = context.getPackageManager().getApplicationIcon(pname);
        return icon;
    }

    /**
     * 获取指定包名应用程序的名称
     * @param context
     * @param pname 包名
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static String getAppName(Context context, String pname)throws PackageManager.NameNotFoundException {
        // The label is read from the ApplicationInfo fetched with no extra flags, then converted
        // to a String.
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(pname, 0);
        String applicationName = context.getPackageManager().getApplicationLabel(info).toString();
        return applicationName;
    }

    /**
     * 获取指定包名应用程序的版本名称
     * @param context
     * @param pname 包名
     * @return
     */
    public static String getAppVersion(Context context,String pname){
        String versionName = "";
        try {
            // An unknown package is printed and leaves the result as the empty string.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pname, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取指定包名应用程序的版本号
     * @param context
     * @param pname 包名
     * @return
     */
    public static String getAppVersionCode(Context context,String pname){
        String versionCode = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pname, 0);
            // The integer version code is returned as text, so callers must parse it back to
            // compare versions; an unknown package gives "".
            versionCode = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  versionCode;
    }

    /**
     * 获取指定包名应用程序所需使用的权限
     * @param context
     * @param pname 包名
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static String[] getAppPermission(Context context, String pname)throws PackageManager.NameNotFoundException{
        // GET_PERMISSIONS is needed so that requestedPermissions is filled in; the array is
        // returned as is.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pname,
                PackageManager.GET_PERMISSIONS);
        String[] permission = packageInfo.requestedPermissions;
        return permission;
    }

    /**
     * 获取指定包名应用程序的签名信息
     * @param context
     * @param pname 包名
     * @return
     * @throws PackageManager.NameNotFoundException
     */
    public static String getAppSignature(Context context, String pname)throws PackageManager.NameNotFoundException{
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pname,
                PackageManager.GET_SIGNATURES);
        // GET_SIGNATURES is needed for the signatures array to be filled. Only the first entry is
        // converted to its character form, so any other signatures of the package are ignored.
        String allSignature = packageInfo.signatures[0].toCharsString();
        return allSignature;
    }

    /**
     * 获取当前应用进程名称
     * @param context
     * @return
     */
    public static String getAppProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        // The running processes are scanned for the entry whose pid matches this process's pid; if
        // none matches, the empty string is returned.
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfoList) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }


}
