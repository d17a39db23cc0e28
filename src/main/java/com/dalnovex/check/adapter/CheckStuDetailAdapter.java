/*
 * Binds a list of CheckMainItem rows to the item_check_stu_detail layout. Each inflated row keeps
 * its child views in a ViewHolder stored as the view's tag, and getView reuses it. Binding sets no
 * text from the item. It only hides the rank text and shows the icon on every row.
 */
package com.dalnovex.check.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevan.base.AdapterBase;
import com.dalnovex.R;
import com.dalnovex.check.entity.CheckMainItem;

import java.util.List;

public class CheckStuDetailAdapter extends AdapterBase<CheckMainItem> {
	public CheckStuDetailAdapter(List<CheckMainItem> data, Context context) {
		super(data, context); 
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public CheckMainItem getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getItem(position);

		ViewHolder viewHolder;
		if (convertView == null) {
			// Passing parent with attach false lets the row take layout params from the list
			// without being added to it here.
			convertView = getLayoutInflater().inflate(R.layout.item_check_stu_detail, parent, false);

			viewHolder = new ViewHolder(convertView);
			// Later calls get the holder back from this tag instead of searching the views again.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Every row, new or reused, gets the same visibility: rank text gone, icon visible.
		viewHolder.textview_rank.setVisibility(View.GONE);
		viewHolder.imageview_icon.setVisibility(View.VISIBLE);
		return convertView;
	}

	public static class ViewHolder {
		public View rootView;
		public ImageView imageview_icon;
		public TextView textview_rank;
		public FrameLayout framelayout_rank;
		public TextView textview_name;
		public TextView textview_score;

		/**
		 * The lookups run once, when the row is first inflated.
		 */
		public ViewHolder(View rootView) {
			this.rootView = rootView;
			this.imageview_icon = (ImageView) rootView.findViewById(R.id.imageview_icon);
			this.textview_rank = (TextView) rootView.findViewById(R.id.textview_rank);
			this.framelayout_rank = (FrameLayout) rootView.findViewById(R.id.framelayout_rank);
			this.textview_name = (TextView) rootView.findViewById(R.id.textview_name);
			this.textview_score = (TextView) rootView.findViewById(R.id.textview_score);
		}

	}
}
