/*
 * Sends the app's package name and version code to the update URL and reads the latest version
 * from the reply's data object. When that version is higher, it shows a dialog on the given
 * activity. Confirming hands the package URL to the system download service. Errors and versions
 * that are older or equal end silently. This class shares its name with
 * android.app.DownloadManager, so the system class is written out in full.
 */
package com.zenmevan.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenmevan.CommonConfig;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PackageUtil;
import com.sxw.common.R;

import org.xutils.http.RequestParams;

/**
 * 版本更新：向更新服务器询问最新版本，比本机新时提示下载安装包
 */
public class DownloadManager {
    private final Context context;

    public DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * 检查更新：已是最新版本时不提示；有新版本时询问是否下载
     */
    public void checkUpdateWithoutPromptLateastVersion(final Activity activity) {
        // Must be a decimal integer string, because onSuccess runs Integer.parseInt on it.
        final String versionCode = PackageUtil.getAppVersionCode(context, context.getPackageName());
        RequestParams params = new RequestParams(CommonConfig.getUpdateUrl());
        params.addQueryStringParameter("appKey", context.getPackageName());
        params.addQueryStringParameter("versionCode", versionCode);
        HttpXUtilsManager.getHttpRequest(context, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The reply is read in two steps: first as a TResult, then its data string as a
                // JSON object.
                JSONObject latest = JSON.parseObject(JSON.parseObject(result, TResult.class).getData());
                // getIntValue gives 0 for a missing versionCode, so no dialog appears then. For
                // example, local 12 and server 13 opens the dialog, while 12 and 12 does not.
                // isFinishing keeps the dialog off a closing screen.
                if (latest != null && latest.getIntValue("versionCode") > Integer.parseInt(versionCode) && !activity.isFinishing()) {
                    showUpdateDialog(activity, latest);
                }
            }

            @Override
            public void onError(TResult result, String message) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The activity, not the stored context, backs the dialog, since a dialog needs an activity
     * window.
     */
    private void showUpdateDialog(Activity activity, final JSONObject latest) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.update_found, latest.getString("versionName")))
                .setMessage(latest.getString("description"))
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(latest.getString("url"));
                    }
                })
                .setNegativeButton(R.string.update_later, null)
                .show();
    }

    /**
     * 交给系统下载安装包，完成后在通知栏提示
     */
    private void download(String url) {
        android.app.DownloadManager manager = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saves the file into the app's external Downloads folder under the URL's last path
        // segment, for example app-13.apk for a URL ending in /app-13.apk.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
        manager.enqueue(request);
    }
}
