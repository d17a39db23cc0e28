/*
 * Gives subclasses a shared top bar, a prompt dialog and a loading dialog. setMyActionBarView
 * inflates the bar and keeps references to the left area, the title, two right images and two
 * right texts. It routes each click to an overridable hook; all hooks do nothing except the left
 * one, which finishes the activity. The setters and show/hide methods change those views, and they
 * do nothing while the references are still null. Prompt dialogs are fragments kept one at a time
 * under a fixed tag, and the loading dialog is a plain non-cancelable Dialog.
 */
package com.zenmevan.base;

import android.Manifest;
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

import com.zenmevan.widgets.MarqueTextView;
import com.sxw.common.R;

/**
 * 实现自定义actionbar的功能
 * 
 */
public abstract class BaseActionBarActivity extends BaseUIActivity {

	/**
	 * Fragment tag used to find and remove an earlier prompt dialog before a new one is shown.
	 */
	private static final String TAG_PROMPT_DIALOG = "tag_prompt_dialog";
	private LinearLayout leftLayout;
	private MarqueTextView textViewTitle;
	public TextView textViewRight2;
	public TextView textViewRight1;
	private ImageView imageViewRight1, imageViewRight2;
	private ImageView imageViewLeft;
	/**
	 * Holds the latest prompt dialog shown; hidePromptDialog dismisses only this one.
	 */
	private PromptDialogFragment mPromptDialogFragment;
	/**
	 * Taken when the activity object is created. showPromptDialog shows dialogs through it, while
	 * removals go through getSupportFragmentManager().
	 */
	private FragmentManager mFragmentManager = getSupportFragmentManager();
	private Dialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for storage permission (request code 103) on every creation. Both callbacks are
		// empty, so a refusal only brings up the settings dialog from the base class.
		grantPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE, new OnGrantPermissionExtendListener() {
			@Override
			public void notGranted() {
			}
			@Override
			public void granted() {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 顶部导航栏统一使用
	 */
	@Override
	protected View setMyActionBarView() {
		// All view fields are first assigned here, so calls to the setters and show/hide methods
		// before this method runs have no effect.
		View view = getLayoutInflater().inflate(
				R.layout.actionbar_normal_layout, null);
		leftLayout = (LinearLayout) view.findViewById(R.id.ll_left);
		imageViewLeft = (ImageView) view.findViewById(R.id.iv_left);
		imageViewRight1 = (ImageView) view.findViewById(R.id.image_right1);
		imageViewRight2 = (ImageView) view.findViewById(R.id.image_right2);
		
		textViewRight2 = (TextView) view.findViewById(R.id.text_right2);
		textViewRight1 = (TextView) view.findViewById(R.id.text_right1);
		textViewTitle = (MarqueTextView) view.findViewById(R.id.textView_title);
		// A marquee text view scrolls only while it is selected, so selecting the title lets a
		// long title scroll.
		textViewTitle.setSelected(true);

		leftLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clickMyLeftView();
			}
		});
		
		imageViewRight1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				clickMyRightImageView1();
			}
		});
		
		imageViewRight2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				clickMyRightImageView2();
			}
		});
		
		textViewTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				clickMyTitleView();
			}
		});

		// The view with id text_right2 drives clickMyRightTextView and text_right1 drives
		// clickMyRightTextView1; setMyRightTextView likewise writes to text_right2.
		textViewRight2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickMyRightTextView();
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
	 * 设置顶部标题
	 * 
	 * @param title
	 */
	public void setMyActionBarTitle(String title) {
		// A null or empty title is ignored and the current text stays.
		if (null != textViewTitle && !TextUtils.isEmpty(title)) {
			textViewTitle.setText(title);
		}
	}

	public void setMyImageViewLeft(int resid){
		// Any id of zero or more is accepted. Besides setting the icon, this makes the whole left
		// area visible again, undoing hideMyLeftView.
		if(null != imageViewLeft&&resid>=0){
			imageViewLeft.setImageResource(resid);
			leftLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setMyRightImageView1(int resid){
		if(null != imageViewRight1&&resid>=0){
			imageViewRight1.setImageResource(resid);
			imageViewRight1.setVisibility(View.VISIBLE);
		}
	}

	public void setMyRightImageView2(int resid){
		if(null != imageViewRight2&&resid>=0){
			imageViewRight2.setImageResource(resid);
			imageViewRight2.setVisibility(View.VISIBLE);
		}
	}

	public void setMyRightTextView(String text) {
		if (null != textViewRight2 && !TextUtils.isEmpty(text)) {
			textViewRight2.setVisibility(View.VISIBLE);
			textViewRight2.setText(text);
		}
	}

	public void setMyRightTextView1(String text) {
		if (null != textViewRight1 && !TextUtils.isEmpty(text)) {
			textViewRight1.setVisibility(View.VISIBLE);
			textViewRight1.setText(text);
		}
	}

	public void showMyLeftView(){
		if(null != leftLayout){
			leftLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideMyLeftView(){
		if(null != leftLayout){
			// INVISIBLE rather than GONE keeps the space the view takes up in the layout.
			leftLayout.setVisibility(View.INVISIBLE);
		}
	}

	public void showMyRightImageView1(){
		if(null != imageViewRight1){
			imageViewRight1.setVisibility(View.VISIBLE);
		}
	}

	public void hideMyRightImageView1(){
		if(null != imageViewRight1){
			imageViewRight1.setVisibility(View.INVISIBLE);
		}
	}

	public void showMyRightImageView2(){
		if(null != imageViewRight2){
			imageViewRight2.setVisibility(View.VISIBLE);
		}
	}

	public void hideMyRightImageView2(){
		if(null != imageViewRight2){
			imageViewRight2.setVisibility(View.INVISIBLE);
		}
	}

	public void hideMyRightTextView2(){
		if(null != textViewRight2){
			textViewRight2.setVisibility(View.INVISIBLE);
		}
	}

	public void showMyRightTextView2(){
		if(null != textViewRight2){
			textViewRight2.setVisibility(View.VISIBLE);
		}
	}

	public void hideMyRightTextView1(){
		if(null != textViewRight1){
			textViewRight1.setVisibility(View.INVISIBLE);
		}
	}

	public void showMyRightTextView1(){
		if(null != textViewRight1){
			textViewRight1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点击顶部LeftLayout监听,有需要重载该接口
	 */
	public void clickMyLeftView() {
		finish();
	}

	/**
	 * 点击顶部RightSecondImageView监听,有需要重载该接口
	 */
	public void clickMyRightImageView2() {
	}

	/**
	 * 点击顶部RightFirstImageView监听,有需要重载该接口
	 */
	public void clickMyRightImageView1() {
	}

	/**
	 * 点击RightSecondTextView监听,有需要重载该接口
	 */
	public void clickMyRightTextView() {
	}

	/**
	 * 点击RightFirstTextView监听,有需要重载该接口
	 */
	public void clickMyRightTextView1() {
	}

	/**
	 * 点击titleTextView监听,有需要重载该接口
	 */
	public void clickMyTitleView() {
	}

	/**
	 * 隐藏右侧所有控件
	 */
	public void hideMyAllRightView() {
		// Hides the two right images and the two right texts; the left area and the title are left
		// as they are.
		hideMyRightImageView1();
		hideMyRightImageView2();
		hideMyRightTextView1();
		hideMyRightTextView2();
	}


	/*-------------------------提示框相关-------------------------*/
	/**
	 * 显示提示框，只含标题和消息内容
	 * 
	 * @param title
	 * @param message
	 */
	public void showPromptDialog(String title, String message) {
		// Passes null button texts and null listeners; how the fragment treats them is up to
		// PromptDialogFragment.
		showPromptDialog(title, message, null, null, null, null, true);
	}

	public void showPromptDialog(String title, String message,
								 View.OnClickListener positiveOnClickListener,
								 View.OnClickListener negativeOnClickListener) {
		// Fills in the localized confirm and cancel labels, and leaves the dialog dismissible from
		// outside.
		showPromptDialog(title, message, getString(R.string.confirm), getResources().getString(R.string.cancel),
				positiveOnClickListener, negativeOnClickListener, true);
	}

	public void showPromptDialog(String title, String message,
			String positiveText, String negativeText,
			View.OnClickListener positiveOnClickListener,
			View.OnClickListener negativeOnClickListener) {
		showPromptDialog(title, message, positiveText, negativeText, positiveOnClickListener, negativeOnClickListener, true);
	}

	/**
	 * @param title
	 * @param message
	 * @param positiveText
	 * @param negativeText
	 * @param positiveOnClickListener
	 * @param negativeOnClickListener
	 * @param cancelable
	 *            外部点击是否可以自动隐藏弹出框
	 */
	public void showPromptDialog(String title, String message,
			String positiveText, String negativeText,
			View.OnClickListener positiveOnClickListener,
			View.OnClickListener negativeOnClickListener, boolean cancelable) {
		// A fresh fragment is built on every call. Any fragment still under the tag is removed
		// first, so the earlier prompt is taken away before the new one is added.
		mPromptDialogFragment = PromptDialogFragment.newInstance(title, message, positiveText, negativeText);
		Fragment prev = getSupportFragmentManager().findFragmentByTag(TAG_PROMPT_DIALOG);
		if (prev != null) {
			getSupportFragmentManager().beginTransaction().remove(prev)
					.commit();
		}
		mPromptDialogFragment.setOnPositiveClickListener(positiveOnClickListener);
		mPromptDialogFragment.setOnNegativeClickListener(negativeOnClickListener);
		// When false, neither tapping outside nor pressing back closes the prompt, since
		// DialogFragment.setCancelable covers both.
		mPromptDialogFragment.setCancelable(cancelable);
		mPromptDialogFragment.show(mFragmentManager, TAG_PROMPT_DIALOG);
	}

	/**
	 * 隐藏提示框
	 */
	public void hidePromptDialog() {
		// Does nothing if no prompt has been shown yet, and dismisses only the most recent one.
		if (null != mPromptDialogFragment) {
			mPromptDialogFragment.dismiss();
		}
	}

	/*-------------------------------加载中的Dialog相关-------------------------------*/

	public void showLoading() {
		// A dialog that is already showing is reused, so hideLoading always has a reference to it.
		if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.layout_loading, null);
		// A new dialog is built whenever none is showing. Because it is non-cancelable, the back
		// key does not close it, so only hideLoading does.
		mLoadingDialog = new Dialog(this, R.style.loading_dialog);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		mLoadingDialog.show();
	}

	public void hideLoading(){
		// Does nothing when no loading dialog exists or it is already closed, so it may be called
		// more than once.
		if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * only use for tool's bar view,when the method[clickMyLeftView] not match
	 * your view click occasion, you can use this method replace it.
	 * 
	 * @return
	 */
	protected ImageView getImageViewLeft() {
		// Each of these getters returns null until setMyActionBarView has run.
		return imageViewLeft;
	}

	/**
	 * only use for tool's bar view,when the method[clickMyLeftView] not match
	 * your view click occasion, you can use this method replace it.
	 * 
	 * @return
	 */
	protected ImageView getImageViewRight2() {
		return imageViewRight2;
	}

	/**
	 * only use for tool's bar view,when the method[clickMyLeftView] not match
	 * your view click occasion, you can use this method replace it.
	 * 
	 * @return
	 */
	protected TextView getTextViewTitle() {
		return textViewTitle;
	}

	/**
	 * only use for tool's bar view,when the method[clickMyLeftView] not match
	 * your view click occasion, you can use this method replace it.
	 * 
	 * @return
	 */
	protected TextView getTextViewRight2() {
		return textViewRight2;
	}

}
