/*
 * Static helpers that build, configure and show dialogs in one call: a stock AlertDialog with two
 * buttons, and the project's DialogOneButton and DialogTwoButtons widgets. Each custom method sets
 * every field first and calls show() last, then returns the dialog so the caller can dismiss it or
 * change it later.
 */
package com.zenmevan.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.zenmevan.widgets.custom_dialog.DialogOneButton;
import com.zenmevan.widgets.custom_dialog.DialogTwoButtons;

/**
 * 对话框管理类
 */
public class DialogMananger {

    /**
     * 具有确定和取消按钮的对话框
     * @param context
     * @param strTitle
     * @param strPrompt
     * @param strPositive
     * @param positiveOnClickListener
     * @param strRight
     * @param rightOnClickListener
     */
    public static void showDialogWithConfirmAndCancelButton(Context context, String strTitle, String strPrompt, String strPositive, DialogInterface.OnClickListener positiveOnClickListener, String strRight, DialogInterface.OnClickListener rightOnClickListener){
        // Built and shown in one chain with nothing returned, so the caller keeps no handle to
        // dismiss it; strPositive labels the positive button and strRight the negative one, and a
        // null listener still leaves a labelled button.
        new AlertDialog.Builder(context)
            .setTitle(strTitle)
            .setMessage(strPrompt)
            .setPositiveButton(strPositive, positiveOnClickListener)
            .setNegativeButton(strRight, rightOnClickListener)
            .show();
    }

    /**
     * 具有一个确定按钮的自定义对话框
     * @param context
     * @param strTitle
     * @param iconId
     * @param strPositive
     * @param positiveOnClickListener
     * @return
     */
    public static DialogOneButton showCustomDialogWithOneButton(Context context, String strTitle, int iconId, String strPositive, View.OnClickListener positiveOnClickListener) {
        // All setters run before show(), so the dialog appears with its icon, title and button
        // already set; the caller gets the same instance back.
        final DialogOneButton dialog = new DialogOneButton(context);
        dialog.setIcon(iconId);
        dialog.setTitle(strTitle);
        dialog.setPositiveButtonName(strPositive);
        dialog.setOnPositiveListener(positiveOnClickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 具有两个按钮的自定义对话框
     * @param context
     * @param strTitle
     * @param strPrompt
     * @param strPositive
     * @param strRight
     * @return
     */
    public static DialogTwoButtons showCustomDialogWithTwoButtons(Context context, String strTitle, String strPrompt,
                                                                String strPositive, View.OnClickListener positiveOnClickListener, String strRight, View.OnClickListener rightOnClickListener) {
        // strRight and rightOnClickListener become the negative button, matching the naming of the
        // AlertDialog variant above.
        final DialogTwoButtons dialogTwoButtons = new DialogTwoButtons(context);
        dialogTwoButtons.setTitle(strTitle);
        dialogTwoButtons.setContent(strPrompt);
        dialogTwoButtons.setPositiveButtonName(strPositive);
        dialogTwoButtons.setOnPositiveListener(positiveOnClickListener);
        dialogTwoButtons.setNegativeButtonName(strRight);
        dialogTwoButtons.setOnNegativeListener(rightOnClickListener);
        dialogTwoButtons.show();
        return dialogTwoButtons;
    }

}
