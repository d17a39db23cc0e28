/*
 * Base activity that keeps each instance on the application's activity stack from onCreate to
 * onDestroy, builds a custom action bar and offers prompt and loading dialogs. setMyActionBarView
 * inflates the bar, keeps its views in fields and sends each click to an overridable clickMy*
 * hook. The bar has a left back area, a title, and two image slots and two text slots on the
 * right. The setters and show/hide helpers only act once those fields are set, so calls made
 * before the bar is built are ignored. The left area finishes the activity by default; the other
 * hooks do nothing until overridden.
 */
package com.ixbevan.teacher.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevan.ActivityStackManager;
import com.zenmevan.base.PromptDialogFragment;
import com.ixbevan.teacher.MyApplication;
import com.ixbevan.teacher.R;

public abstract class BaseActionBarActivity extends BaseUIActivity {
	private LinearLayout leftLayout;// actionbar左上角布局，相当于返回键
	private ImageView imageViewLeft;// actionbar左上角的图片
	private TextView textViewTitle;// actionbar中间的标题

	private ImageView imageViewRight1;// actionbar右上角的第一个图片
	private ImageView imageViewRight2;// actionbar右上角的第二个图片

	private TextView textViewRight2;// actionbar右上角的第二个文字
	private TextView textViewRight1;// actionbar右上角的第一个文字
	/**
	 * Taken when the activity is constructed and used to show the prompt dialog; looking up and
	 * removing an earlier prompt goes through getSupportFragmentManager() directly.
	 */
	private FragmentManager mFragmentManager = getSupportFragmentManager();
	/**
	 * Only the most recently shown prompt is kept here, so hidePromptDialog can dismiss just that
	 * one.
	 */
	private PromptDialogFragment mPromptDialogFragment;
	private static final String TAG_PROMPT_DIALOG = "tag_prompt_dialog";
	/**
	 * Shared by showLoading and hideLoading; replaced each time showLoading builds a new dialog.
	 */
	private Dialog mLoadingDialog;
	private ActivityStackManager mActivityStackManager;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The cast requires the application class to be MyApplication. Each push here is paired
		// with the pop in onDestroy, so the stack holds only activities that have not been
		// destroyed.
		mActivityStackManager = ((MyApplication)getApplication()).getActivityStackManager();
		mActivityStackManager.pushActivity(this);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		mActivityStackManager.popActivity(this);
	}



	/**
	 * 创建自定义Actionbar的视图并绑定各按钮的点击事件
	 */
	@Override
	protected View setMyActionBarView() {
		// Inflated with a null root, so the returned view has no parent yet.
		View view = getLayoutInflater().inflate(R.layout.actionbar_normal_layout, null);



		leftLayout = (LinearLayout) view.findViewById(R.id.ll_left);
		imageViewLeft = (ImageView) view.findViewById(R.id.iv_left);

		imageViewRight1 = (ImageView) view.findViewById(R.id.image_right1);
		imageViewRight2 = (ImageView) view.findViewById(R.id.image_right2);

		textViewRight2 = (TextView) view.findViewById(R.id.text_right2);
		textViewRight1 = (TextView) view.findViewById(R.id.text_right1);
		textViewTitle = (TextView) view.findViewById(R.id.textView_title);
		// A TextView only scrolls a marquee while it is selected, so this lets a long title scroll
		// if the layout uses marquee ellipsizing.
		textViewTitle.setSelected(true);
		leftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickMyLeftView();

			}
		});
		imageViewRight1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickMyRightImageView1();
			}
		});
		imageViewRight2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickMyRightImageView2();
			}
		});
		textViewTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickMyTitleView();
			}
		});
		textViewRight2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickMyRightTextView2();
			}
		});
		textViewRight1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickMyRightTextView1();
			}
		});

		return view;

	}

	/**
	 * A null or empty title is ignored and the previous text stays; use getTextViewTitle to clear
	 * it.
	 */
	public void setMyActionBarTitle(String title) {
		if (textViewTitle != null) {
			if (!TextUtils.isEmpty(title)) {
				textViewTitle.setText(title);
			}
		}
	}

	/**
	 * A negative res leaves the icon unchanged. A non-negative one also makes the left area
	 * visible again after hideMyLeftView.
	 */
	public void setMyImageViewLeft(int res) {
		if (imageViewLeft != null) {
			if (res >= 0) {
				imageViewLeft.setImageResource(res);
				leftLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Same rule as the left icon: only a non-negative res is applied, and applying it also shows
	 * the slot.
	 */
	public void setMyRightImageView1(int res) {
		if (imageViewRight1 != null) {
			if (res >= 0) {
				imageViewRight1.setImageResource(res);
				imageViewRight1.setVisibility(View.VISIBLE);
			}

		}
	}

	public void setMyRightImageView2(int res) {

		if (imageViewRight2 != null) {
			if (res >= 0) {
				imageViewRight2.setImageResource(res);
				imageViewRight2.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Empty text leaves both the text and the visibility of the slot unchanged.
	 */
	public void setMyRightTextView2(String text) {

		if (textViewRight2 != null) {
			if (!TextUtils.isEmpty(text)) {
				textViewRight2.setVisibility(View.VISIBLE);
				textViewRight2.setText(text);
			}

		}
	}

	public void setMyRightTextView1(String text) {
		if (textViewRight1 != null) {
			if (!TextUtils.isEmpty(text)) {
				textViewRight1.setVisibility(View.VISIBLE);
				textViewRight1.setText(text);
			}

		}
	}

	public void showMyLeftView() {
		if (leftLayout != null) {
			leftLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * INVISIBLE rather than GONE, so the hidden view still takes its space in the bar layout; the
	 * right-hand hide helpers work the same way.
	 */
	public void hideMyLeftView() {
		if (leftLayout != null) {
			leftLayout.setVisibility(View.INVISIBLE);
		}
	}

	public void showMyRightImageView1() {
		if (imageViewRight1 != null) {
			imageViewRight1.setVisibility(View.VISIBLE);
		}
	}

	public void hideMyRightImageView1() {
		if (imageViewRight1 != null) {
			imageViewRight1.setVisibility(View.INVISIBLE);
		}
	}

	public void showMyRightImageView2() {
		if (imageViewRight2 != null) {
			imageViewRight2.setVisibility(View.VISIBLE);
		}
	}

	public void hideMyRightImageView2() {
		if (imageViewRight2 != null) {
			imageViewRight2.setVisibility(View.INVISIBLE);
		}
	}

	public void hideMyRightTextView2() {
		if (textViewRight2 != null) {
			textViewRight2.setVisibility(View.INVISIBLE);
		}
	}

	public void showMyRightTextView2() {
		if (textViewRight2 != null) {
			textViewRight2.setVisibility(View.VISIBLE);
		}
	}

	public void hideMyRightTextView1() {
		if (textViewRight1 != null) {
			textViewRight1.setVisibility(View.INVISIBLE);
		}
	}

	public void showMyRightTextView1() {
		if (textViewRight1 != null) {
			textViewRight1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Default back behaviour; override to intercept the left area.
	 */
	public void clickMyLeftView() {
		finish();
	}

	/**
	 * The right-slot and title hooks are empty; a subclass overrides the ones whose slot it shows.
	 */
	public void clickMyRightImageView2() {

	}

	public void clickMyRightImageView1() {

	}

	public void clickMyRightTextView2() {

	}

	public void clickMyRightTextView1() {

	}

	public void clickMyTitleView() {

	}

	/**
	 * Hides only the four right-hand slots; the left area and the title keep their state.
	 */
	public void hideMyAllRightView() {
		hideMyRightImageView1();
		hideMyRightImageView2();
		hideMyRightTextView1();
		hideMyRightTextView2();
	}

	// 只显示提示信息
	public void showPromptDialog(String title, String message) {
		// Button texts and listeners are passed as null, and the dialog stays cancelable.
		showPromptDialog(title, message, null, null, null, null, true);
	}

	// 显示提示信息与确定与取消按钮
	public void showPromptDialog(String title, String message, View.OnClickListener positiveOnClickListener,
			View.OnClickListener negativeOnClickListener) {
		// Uses fixed "确定"/"取消" labels and keeps the dialog cancelable.
		showPromptDialog(title, message, "确定", "取消", positiveOnClickListener, negativeOnClickListener, true);
	}

	// 显示提示信息与确定与取消按钮，按钮文字可以改变
	public void showPromptDialog(String title, String message, String positiveText, String negativeText,
			View.OnClickListener positiveOnClickListener, View.OnClickListener negativeOnClickListener) {
		showPromptDialog(title, message, positiveText, negativeText, positiveOnClickListener, negativeOnClickListener,
				true);
	}

	// 显示提示信息与确定与取消按钮，按钮文字可以改变，可设置是否可以取消
	public void showPromptDialog(String title, String message, String positiveText, String negativeText,
			View.OnClickListener positiveOnClickListener, View.OnClickListener negativeOnClickListener, boolean cancelable) {
		// A new fragment is created on every call and replaces mPromptDialogFragment.
		mPromptDialogFragment = PromptDialogFragment.newInstance(title, message, positiveText, negativeText);
		// Any prompt still registered under the shared tag is removed first, so the new one does
		// not stack on an old one.
		Fragment prev = getSupportFragmentManager().findFragmentByTag(TAG_PROMPT_DIALOG);
		if (prev != null) {
			getSupportFragmentManager().beginTransaction().remove(prev).commit();
		}
		mPromptDialogFragment.setOnPositiveClickListener(positiveOnClickListener);
		mPromptDialogFragment.setOnNegativeClickListener(negativeOnClickListener);
		// With cancelable false, back and outside touches do not close it; only its buttons or
		// hidePromptDialog can.
		mPromptDialogFragment.setCancelable(cancelable);
		mPromptDialogFragment.show(mFragmentManager, TAG_PROMPT_DIALOG);
	}

	/**
	 * Does nothing if no prompt has been shown yet.
	 */
	public void hidePromptDialog() {
		if (mPromptDialogFragment != null) {
			mPromptDialogFragment.dismiss();
		}
	}
	
	
	/**
	 * A dialog that is already showing is kept, so a single hideLoading call dismisses it.
	 */
	public void showLoading(){
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			return;
		}
		LayoutInflater inflater=LayoutInflater.from(this);
		View v=inflater.inflate(R.layout.view_loading, null);
		mLoadingDialog=new Dialog(this, R.style.loading_dialog);
		// Back cannot close it, so each showLoading needs a matching hideLoading.
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		mLoadingDialog.show();
	}
	
	public void hideLoading(){
		// Does nothing when no loading dialog exists or it is no longer showing.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * These getters return null until setMyActionBarView has run.
	 */
	protected ImageView getImageViewLeft() {
		return imageViewLeft;
	}

	protected ImageView getImageViewRight2() {
		return imageViewRight2;
	}

	protected TextView getTextViewTitle() {
		return textViewTitle;
	}

	protected TextView getTextViewRight2() {
		return textViewRight2;
	}
}
