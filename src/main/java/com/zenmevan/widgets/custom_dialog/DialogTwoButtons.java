/*
 * Builds a two-button dialog from dialog_two_buttons, with a title, a content line, and positive
 * and negative buttons, using DialogStyle unless another theme is given. The views are looked up
 * once at construction, so each setter only forwards one value to one view and can be called
 * before or after show().
 */
package com.zenmevan.widgets.custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sxw.common.R;

/**
 * 对话框--有两个按钮
 */
public class DialogTwoButtons extends Dialog {

	private TextView tv_score;
	private TextView tv_title;
	private Button button_positive;
	private Button button_negative;

	public DialogTwoButtons(Context context) {
		this(context, R.style.DialogStyle);
	}

	public DialogTwoButtons(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	private void initView(Context context) {
		View mView = LayoutInflater.from(context).inflate(R.layout.dialog_two_buttons, null);

		tv_score = (TextView) mView.findViewById(R.id.tv_score);
		tv_title = (TextView) mView.findViewById(R.id.tv_title);
		button_positive = (Button) mView.findViewById(R.id.button_positive);
		button_negative = (Button) mView.findViewById(R.id.button_negative);


		super.setContentView(mView);

	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}
	public void setContent(String content) {
		tv_score.setText(content);
	}

	/**
	 * The value is passed straight through, so View.INVISIBLE keeps the content's space while
	 * View.GONE removes it.
	 */
	public void setContentVisible(int visible){
		tv_score.setVisibility(visible);
	}

	public void setPositiveButtonName(String pName) {
		button_positive.setText(pName);
	}

	public void setOnPositiveListener(View.OnClickListener onPositiveListener) {
		button_positive.setOnClickListener(onPositiveListener);
	}

	public void setNegativeButtonName(String pName) {
		button_negative.setText(pName);
	}

	/**
	 * Neither button closes the dialog by itself; the caller's listener must call dismiss() when
	 * needed.
	 */
	public void setOnNegativeListener(View.OnClickListener onPositiveListener) {
		button_negative.setOnClickListener(onPositiveListener);
	}


}
