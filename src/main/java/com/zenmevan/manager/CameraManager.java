/*
 * Starts the system camera with a file URI as its output and keeps that file's path across a
 * screen rebuild. A caller picks the file, calls goCamera, stores the file with saveOutFile in
 * onSaveInstanceState, gets it back with restoreOutFile in onCreate, and then reads the photo in
 * onActivityResult. All methods are static and share only the saved-state key.
 */
package com.zenmevan.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * 相机管理类：打开系统相机拍照，照片写入指定文件
 */
public class CameraManager {

    private static final String STATE_OUT_FILE = "camera_out_file";

    /**
     * 打开相机，结果回到 activity 的 onActivityResult
     * @param activity
     * @param requestCode 请求码
     * @param outFile 照片写入的文件
     */
    public static void goCamera(Activity activity, int requestCode, File outFile) {
        // A null fragment routes the result to the activity, so this overload can throw the same
        // exception as the one below.
        goCamera(activity, null, requestCode, outFile);
    }

    /**
     * 打开相机，结果回到 fragment 的 onActivityResult（fragment 为 null 时回到 activity）
     * @throws android.content.ActivityNotFoundException 没有可用的相机应用
     */
    public static void goCamera(Activity activity, Fragment fragment, int requestCode, File outFile) {
        // A file:// Uri handed to another app is refused from Android 7 on for apps that target
        // it; without a FileProvider the VM policy that checks this is relaxed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // An empty builder sets a policy that detects nothing, and it replaces the
            // process-wide VM policy, not just the one for this call.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the full photo to this file, so the result Intent may carry no
        // image data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile));
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Keeps the photo's file in a screen's saved state, so a screen recreated while the camera app
     * is open still knows where the photo went.
     */
    public static void saveOutFile(Bundle outState, File outFile) {
        if (outFile != null) {
            // An absolute path makes the restored File independent of the working directory; a
            // null file saves nothing, so a later restore returns null.
            outState.putString(STATE_OUT_FILE, outFile.getAbsolutePath());
        }
    }

    /**
     * The file kept by saveOutFile, or null when there is no saved state or it holds none.
     */
    public static File restoreOutFile(Bundle savedInstanceState) {
        String path = savedInstanceState == null ? null : savedInstanceState.getString(STATE_OUT_FILE);
        return path == null ? null : new File(path);
    }
}
