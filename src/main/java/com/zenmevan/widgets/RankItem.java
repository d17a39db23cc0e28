/*
 * Shows one rank row with a signed change indicator. The constructors inflate a layout into this
 * LinearLayout and keep its arrow images, indicator frame and count text. setRankChangeCount then
 * picks which arrow shows and prints the size of the change.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sxw.common.R;

public class RankItem extends LinearLayout {
	private ImageView imageview_change_ascend,imageview_change_descend;
	private FrameLayout framelayout_change;
	private TextView textview_rank_change;
	Context mContext;

	public RankItem(Context context) {
		this(context, null);
	}

	public RankItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflate = LayoutInflater.from(context);
		// Passing this as root attaches the inflated views as children of this item, so the
		// lookups below find them.
		View view = inflate.inflate(R.layout.view_rank_item, this);
		imageview_change_ascend = (ImageView) view
				.findViewById(R.id.imageview_change_ascend);
		imageview_change_descend = (ImageView) view
				.findViewById(R.id.imageview_change_descend);
		framelayout_change = (FrameLayout) view
				.findViewById(R.id.framelayout_change);
		textview_rank_change = (TextView) view
				.findViewById(R.id.textview_rank_change);
	}

	/**
	 * The string must parse as an int, or Integer.parseInt throws NumberFormatException before any
	 * view changes. For example "-3" shows the descending arrow and the text "3". "0" only hides
	 * the frame, sets the text to "0" and leaves both arrows as an earlier call set them.
	 */
	public void setRankChangeCount(String rankChangeCount) {
		int t = Integer.parseInt(rankChangeCount);
		if (t > 0) {
			framelayout_change.setVisibility(View.VISIBLE);
			imageview_change_ascend.setVisibility(View.VISIBLE);
			imageview_change_descend.setVisibility(View.GONE);
		} else if (t < 0) {
			framelayout_change.setVisibility(View.VISIBLE);
			imageview_change_ascend.setVisibility(View.GONE);
			imageview_change_descend.setVisibility(View.VISIBLE);
		} else {
			framelayout_change.setVisibility(View.GONE);
		}
		textview_rank_change.setText("" + Math.abs(t));
	}
}
