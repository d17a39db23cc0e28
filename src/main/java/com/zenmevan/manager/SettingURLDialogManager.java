/*
 * Creates a DialogSettingURL for the given context and returns it without showing it, so the
 * caller configures and shows it.
 */
package com.zenmevan.manager;

import android.content.Context;

import com.zenmevan.widgets.custom_dialog.DialogSettingURL;

/**
 * 设置地址的管理器
 */

public class SettingURLDialogManager {
    public static DialogSettingURL CustomDialog(Context context) {
        final DialogSettingURL dialogTwoButtons = new DialogSettingURL(context);
        return dialogTwoButtons;
    }
}
