/*
 * Binds CheckMainItem rows into the item_check_detail layout and reuses inflated rows through a
 * ViewHolder stored in each row's tag. Each row has two actions: the left label opens
 * CheckQuestionScoreActivity and the right label opens CheckStuDetailListActivity. Both start from
 * the adapter's context with no extras. The count, item and id methods pass straight through to
 * AdapterBase.
 */
package com.dalnovex.check.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmevan.base.AdapterBase;
import com.dalnovex.R;
import com.dalnovex.check.CheckQuestionScoreActivity;
import com.dalnovex.check.CheckStuDetailListActivity;
import com.dalnovex.check.entity.CheckMainItem;

import java.util.List;

public class CheckDetailAdapter extends AdapterBase<CheckMainItem> {


    public CheckDetailAdapter(List<CheckMainItem> dataList, Context context) {
        super(dataList, context);
    }

    /**
     * This override and the two after it only return what AdapterBase gives.
     */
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

        ViewHolder holder;
        // A new row is inflated with attachToRoot false so the list can attach it itself. A
        // recycled row reuses the holder saved in its tag, which skips repeated findViewById
        // calls.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(
                    R.layout.item_check_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners are set again on every bind and replace those of a recycled row. Neither one
        // uses the position, so every row opens the same two screens.
        holder.textview_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext , CheckQuestionScoreActivity.class);
                mContext.startActivity(intent);
            }
        });

        holder.textview_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CheckStuDetailListActivity.class);
                mContext.startActivity(intent);
            }
        });



        return convertView;
    }


    /**
     * Caches the row's child views, looked up once when the row is inflated.
     */
    public static class ViewHolder {
        public View rootView;



        public View view_divider;


        /**
         * getView writes no text to these four fields, so they show whatever the layout or the
         * recycled row already holds.
         */
        public TextView textview_class_name;
        public TextView textview_participate_persons;
        public TextView textview_average;
        public TextView textview_highest;

        public TextView textview_left;
        public TextView textview_right;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.view_divider = (View) rootView.findViewById(R.id.view_divider);

            this.textview_class_name = (TextView) rootView.findViewById(R.id.textview_class_name);
            this.textview_participate_persons = (TextView) rootView.findViewById(R.id.textview_participate_persons);
            this.textview_average = (TextView) rootView.findViewById(R.id.textview_average);
            this.textview_highest = (TextView) rootView.findViewById(R.id.textview_highest);

            this.textview_left = (TextView) rootView.findViewById(R.id.textview_left);
            this.textview_right = (TextView) rootView.findViewById(R.id.textview_right);

        }
    }
}
