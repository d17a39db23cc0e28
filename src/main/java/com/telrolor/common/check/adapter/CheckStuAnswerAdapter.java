/*
 * Fills list rows for CheckItemBean items using the row layout
 * item_check_score_for_stu_and_parent. The count and item lookup come straight from AdapterBase.
 * getView reuses recycled rows through a ViewHolder stored as the row's tag. It then shows or
 * hides the row's more section depending on whether the item is a subjective question.
 */
package com.telrolor.common.check.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevan.base.AdapterBase;
import com.telrolor.R;
import com.telrolor.common.check.entity.CheckItemBean;

import java.util.List;

public class CheckStuAnswerAdapter extends AdapterBase<CheckItemBean> {

	public CheckStuAnswerAdapter(List<CheckItemBean> listItems,
			Context appContext) {
		super(listItems, appContext);
	}

	/**
	 * getCount, getItem and getItemId only delegate to AdapterBase, so counting and lookup follow
	 * its list.
	 */
	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public CheckItemBean getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckItemBean mListItem = getItem(position);
		ViewHolder mHolder = null;
		// A row is inflated only when no recycled view is passed in; the holder is stored as its
		// tag so recycled rows skip every findViewById.
		if (convertView == null) {
			// Passing parent with false gives the row layout params from the list without
			// attaching it; the list attaches it itself.
			convertView = getLayoutInflater().inflate(
					R.layout.item_check_score_for_stu_and_parent, parent,
					false);
			mHolder = new ViewHolder(convertView);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		// Both branches set visibility on every call because a recycled row may still show the
		// state of the item it held before.
		if (mListItem.isSubjectiveQuestion()) {
			//问答题目
			mHolder.relativelayout_more.setVisibility(View.GONE);
		} else {
			//选择题目
			mHolder.relativelayout_more.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views, looked up once per inflated row and reused through the view's
	 * tag.
	 */
	public static class ViewHolder {
		public View rootView;
		public TextView textview_num;//题目序号
		public TextView textview_score;//我的得分
		public TextView textview_average;//全班平均分
		public TextView textview_answer;//我的答案
		public TextView textview_right_answer;//正确答案
		public RelativeLayout relativelayout_more;//选择题目布局
		public ViewHolder(View rootView) {
			this.rootView = rootView;

			this.textview_num = (TextView) rootView
					.findViewById(R.id.textview_num);

			this.textview_score = (TextView) rootView
					.findViewById(R.id.textview_score);
			
			this.textview_average = (TextView) rootView
					.findViewById(R.id.textview_average);

			this.textview_right_answer = (TextView) rootView
					.findViewById(R.id.textview_right_answer);
			
			this.textview_answer = (TextView) rootView
					.findViewById(R.id.textview_answer);

			this.relativelayout_more = (RelativeLayout) rootView
					.findViewById(R.id.relativelayout_more);

		}
	}

}
