/*
 * Builds a two-choice dialog from new_dialog_two_buttons, using Half_Dark_Dialog as its default
 * theme, with title, content, confirm and cancel all as TextViews. The views are found once in the
 * constructor and each setter forwards one value to one view, with the same setter names as
 * DialogTwoButtons.
 */
package com.zenmevan.widgets.custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sxw.common.R;

/**
 * 对话框--有两个按钮
 * 新样式
 */
public class NewDialogTwoButtons extends Dialog {

	private TextView mContentTv;
	private TextView mTitleTv;
	private TextView mConfirmTv;
	private TextView mCancelTv;

	public NewDialogTwoButtons(Context context) {
		this(context, R.style.Half_Dark_Dialog);
	}

	public NewDialogTwoButtons(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	private void initView(Context context) {
		View mView = LayoutInflater.from(context).inflate(R.layout.new_dialog_two_buttons, null);

		mContentTv = (TextView) mView.findViewById(R.id.new_dialog_two_buttons_content_tv);
		mTitleTv = (TextView) mView.findViewById(R.id.new_dialog_two_buttons_title_tv);
		mConfirmTv = (TextView) mView.findViewById(R.id.new_dialog_two_buttons_confirm_tv);
		mCancelTv = (TextView) mView.findViewById(R.id.new_dialog_two_buttons_cancel_tv);


		super.setContentView(mView);

	}

	public void setTitle(String title) {
		mTitleTv.setText(title);
	}
	public void setContent(String content) {
		mContentTv.setText(content);
	}

	/**
	 * Passed straight to setVisibility, so GONE removes the content line while INVISIBLE keeps its
	 * space.
	 */
	public void setContentVisible(int visible){
		mContentTv.setVisibility(visible);
	}

	public void setPositiveButtonName(String pName) {
		mConfirmTv.setText(pName);
	}

	public void setOnPositiveListener(View.OnClickListener onPositiveListener) {
		mConfirmTv.setOnClickListener(onPositiveListener);
	}

	public void setNegativeButtonName(String pName) {
		mCancelTv.setText(pName);
	}

	/**
	 * Only this listener handles taps on the cancel text; the dialog does not close by itself.
	 */
	public void setOnNegativeListener(View.OnClickListener onPositiveListener) {
		mCancelTv.setOnClickListener(onPositiveListener);
	}


}
