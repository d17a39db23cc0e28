/*
 * Shows five text items; tapping one stores a value from "1" to "5" under the "Environment"
 * preference key, notifies an optional listener, then restarts the app through RestartAppUtils.
 * The dialog registers itself as the click listener of all five items in initView, so onClick only
 * receives those views. The value is written through the BaseApplication instance, while the
 * restart uses the Context passed to the constructor.
 */
package com.zenmevan.widgets.custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.RestartAppUtils;
import com.sxw.common.R;

/**
 * 设置url的对话框
 */
public class DialogSettingURL extends Dialog implements View.OnClickListener{

    /**
     * Kept from construction for the restart call in onClick.
     */
    Context mContext;
    private TextView textview_test;
    private TextView textview_preview;
    private TextView textview_aliyun_api;
    private TextView textview_aliyun;
    private TextView textview_aliyun_vpc;

    /**
     * Optional; while it is null, a tap only stores the value and restarts.
     */
    OnExtendListener onExtendListener;

    public void setOnExtendListener(OnExtendListener onExtendListener) {

        this.onExtendListener = onExtendListener;
    }

    public DialogSettingURL(Context context) {
        this(context, R.style.DialogStyle);
    }

    public DialogSettingURL(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    /**
     * Every item gets this dialog as its listener, and onClick must test the same ids; a tapped
     * item with no matching branch would restart the app without storing a value.
     */
    private void initView(Context context) {
        mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_setting_url, null);
        textview_test=(TextView) mView.findViewById(R.id.textview_test);
        textview_test.setOnClickListener(this);
        textview_preview=(TextView) mView.findViewById(R.id.textview_preview);
        textview_preview.setOnClickListener(this);
        textview_aliyun_api=(TextView) mView.findViewById(R.id.textview_aliyun_api);
        textview_aliyun_api.setOnClickListener(this);
        textview_aliyun=(TextView) mView.findViewById(R.id.textview_aliyun);
        textview_aliyun.setOnClickListener(this);
        textview_aliyun_vpc=(TextView) mView.findViewById(R.id.textview_aliyun_vpc);
        textview_aliyun_vpc.setOnClickListener(this);
        super.setContentView(mView);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.textview_test) {
            PrefUtils.putString(BaseApplication.getInstance(), "Environment", "1");
        } else if(v.getId()==R.id.textview_preview) {
            PrefUtils.putString(BaseApplication.getInstance(), "Environment", "2");
        } else if(v.getId()==R.id.textview_aliyun_api) {
            PrefUtils.putString(BaseApplication.getInstance(), "Environment", "3");
        } else if(v.getId()==R.id.textview_aliyun) {
            PrefUtils.putString(BaseApplication.getInstance(), "Environment", "4");
        } else if(v.getId()==R.id.textview_aliyun_vpc) {
            PrefUtils.putString(BaseApplication.getInstance(), "Environment", "5");
        }
        // Runs after the preference is written and before the restart call.
        if (onExtendListener != null) {
            onExtendListener.onItemClick();
        }
        RestartAppUtils.restartAPP(mContext);
    }

    /**
     * Item条目的点击扩展
     */
    public interface OnExtendListener {
        public void onItemClick();
    }
}
