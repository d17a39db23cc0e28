/*
 * Builds a one-button confirmation dialog from the dialog_one_button layout, styled with
 * CustomDialog unless another theme is given. The constructor inflates the layout and caches the
 * icon, title and confirm button, so every setter can be called right after construction, before
 * or after show().
 */
package com.zenmevan.widgets.custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sxw.common.R;

/**
 * 对话框--只有一个按钮(只有一个确认按钮)
 */
public class DialogOneButton extends Dialog {

    private ImageView iv_icon;
    private TextView tv_title;
    private Button button_confirm;

    public DialogOneButton(Context context) {
        this(context, R.style.CustomDialog);
    }

    /**
     * Inflating here makes the three view fields non-null before any setter can run.
     */
    public DialogOneButton(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_one_button, null);
        iv_icon = (ImageView) mView.findViewById(R.id.iv_icon);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        button_confirm = (Button) mView.findViewById(R.id.button_confirm);
        super.setContentView(mView);

    }

    public void setIcon(int resId) {
        iv_icon.setBackgroundResource(resId);
    }
    /**
     * Any value other than View.VISIBLE, INVISIBLE included, hides the icon with GONE, so it takes
     * no layout space.
     */
    public void setIconVisible(int visible) {
        if (visible==View.VISIBLE) {
            iv_icon.setVisibility(View.VISIBLE);
        }else {
            iv_icon.setVisibility(View.GONE);
        }
    }
    /*
     * 设置title的最大显示行数
     */
    public void setMaxLinesOfTitle(int lines) {
        tv_title.setMaxLines(lines);
    }

    /**
     * A String argument selects this overload over Dialog's setTitle(CharSequence), so the text
     * goes into the layout's title view.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setPositiveButtonName(String pName){
        button_confirm.setText(pName);
    }

    /**
     * The listener is only attached; the dialog stays open unless the listener dismisses it.
     */
    public void setOnPositiveListener(View.OnClickListener onPositiveListener){
        button_confirm.setOnClickListener(onPositiveListener);
    }

}
