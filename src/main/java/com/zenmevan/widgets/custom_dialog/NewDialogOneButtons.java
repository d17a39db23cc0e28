/*
 * Builds a one-button dialog from new_dialog_one_buttons, using Half_Dark_Dialog as its default
 * theme. The title and the confirm control are TextViews looked up once in the constructor, and
 * the setters only push text or a click listener into them.
 */
package com.zenmevan.widgets.custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sxw.common.R;

/**
 * 对话框--只有一个按钮(只有一个确认按钮)
 * 新样式
 */
public class NewDialogOneButtons extends Dialog {

    private TextView mTitleTv;
    private TextView mConfirmTv;

    public NewDialogOneButtons(Context context) {
        this(context, R.style.Half_Dark_Dialog);
    }

    public NewDialogOneButtons(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.new_dialog_one_buttons, null);

        mTitleTv = (TextView) mView.findViewById(R.id.new_dialog_one_buttons_title_tv);
        mConfirmTv = (TextView) mView.findViewById(R.id.new_dialog_one_buttons_confirm_tv);

        super.setContentView(mView);

    }

    public void setTitle(String title) {
        mTitleTv.setText(title);
    }

    public void setPositiveButtonName(String pName) {
        mConfirmTv.setText(pName);
    }

    /**
     * Taps on the confirm text reach only this listener; the dialog stays open unless the listener
     * dismisses it.
     */
    public void setOnPositiveListener(View.OnClickListener onPositiveListener) {
        mConfirmTv.setOnClickListener(onPositiveListener);
    }

}
