/*
 * Builds a vertical layout in code: a 48dp circular image on top and a name label beneath it.
 * setName must run before setAvatar, because setAvatar passes the stored name to the image loader
 * for use when there is no picture.
 */
package com.telrolor.common.superstu.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.widgets.image.SYNCCircleImageView;

/**
 * 超绩学生头像：圆形头像（无图时显示姓名）与下方的姓名
 */
public class SuperstuAvatarView extends LinearLayout {
	private SYNCCircleImageView imageview_avatar;
	private TextView textview_name;
	private String name;

	public SuperstuAvatarView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		// Converts 48dp to pixels. At density 2.0 this gives 96 px, and the label below is 96 + 48
		// = 144 px wide.
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		imageview_avatar = new SYNCCircleImageView(context);
		addView(imageview_avatar, new LayoutParams(size, size));
		textview_name = new TextView(context);
		textview_name.setGravity(Gravity.CENTER);
		addView(textview_name, new LayoutParams(size + size / 2, LayoutParams.WRAP_CONTENT));
	}

	public void setName(String name) {
		this.name = name;
		textview_name.setText(name);
	}

	public void setAvatar(String portraitPath) {
		ImageLoaderUtil.initMainAvatar(getContext(), imageview_avatar, portraitPath, name);
	}
}
