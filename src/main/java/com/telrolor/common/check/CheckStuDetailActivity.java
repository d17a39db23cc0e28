/*
 * Builds a screen from a layout, with two tab labels above a paged view. Each label moves the
 * pager to page 0 or 1. A page-change listener recolors the labels so the selected one takes the
 * theme color. The pager adapter is created once. isSubjectiveItemsExist then decides whether the
 * tab row is shown and whether the pager is locked. Because the method sets that flag to false
 * before it reads it, the row ends up hidden and the pager locked.
 */
package com.telrolor.common.check;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.widgets.LockViewPager;
import com.telrolor.R;
import com.telrolor.common.check.adapter.CheckStuDetailPagerAdapter;

public class CheckStuDetailActivity extends BaseActionBarActivity {

	private LinearLayout linearlayout_option;
	private TextView textview_selective_item;
	private TextView textview_subjective_item;
	private LockViewPager id_viewpager;
	CheckStuDetailPagerAdapter mAdapter;
	/**
	 * Read only after setMyContentView overwrites it with false, so the initial true never takes
	 * effect.
	 */
	boolean isSubjectiveItemsExist = true;

	@Override
	protected View setMyContentView() {
		final View mainView = getLayoutInflater().inflate(
				R.layout.activity_check_stu_detail, null);
		setMyActionBarTitle(getString(R.string.check_stu_detail));

		linearlayout_option = (LinearLayout) mainView
				.findViewById(R.id.linearlayout_option);

		textview_selective_item = (TextView) mainView
				.findViewById(R.id.textview_selective_item);
		textview_selective_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks can only arrive after the view is shown, and by then id_viewpager below
				// has been assigned.
				id_viewpager.setCurrentItem(0, true);
			}
		});
		textview_subjective_item = (TextView) mainView
				.findViewById(R.id.textview_subjective_item);
		textview_subjective_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				id_viewpager.setCurrentItem(1, true);
			}
		});

		id_viewpager = (LockViewPager) mainView
				.findViewById(R.id.id_viewpager);
		id_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only positions 0 and 1 recolor anything; any other position leaves the label
				// colors as they were.
				if (position == 0) {
					textview_selective_item.setTextColor(getResources()
							.getColor(R.color.theme_color));
					textview_subjective_item.setTextColor(getResources()
							.getColor(R.color.text_sub));

				} else if (position == 1) {
					textview_selective_item.setTextColor(getResources()
							.getColor(R.color.text_sub));
					textview_subjective_item.setTextColor(getResources()
							.getColor(R.color.theme_color));

				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// With false here, setLocked receives true and linearlayout_option becomes GONE, so the
		// tab labels cannot be tapped.
		isSubjectiveItemsExist = false;
		// The adapter is built only once; on a later call it is reused, and the lock, visibility,
		// adapter and offscreen-limit setup is skipped.
		if (mAdapter == null) {
			mAdapter = new CheckStuDetailPagerAdapter(
					getSupportFragmentManager());
			id_viewpager.setLocked(!isSubjectiveItemsExist);
			if (isSubjectiveItemsExist) {
				linearlayout_option.setVisibility(View.VISIBLE);
			} else {
				linearlayout_option.setVisibility(View.GONE);
			}
			id_viewpager.setAdapter(mAdapter);
			// ViewPager keeps this many pages on each side of the current one alive instead of
			// recreating their fragments.
			id_viewpager.setOffscreenPageLimit(2);
		}
		// Passing false jumps to page 0 without a scroll animation on first display.
		id_viewpager.setCurrentItem(0, false);

		return mainView;
	}

}
