/*
 * Binds CheckMainItem rows into the item_check_score layout through a recycled ViewHolder. For
 * each row it hides the extra section for subjective questions and shows it otherwise. It links
 * the detail label to CheckQuesitonOptionAnalysisActivity and colors the average text black up to
 * its first slash. The count, item and id methods pass straight through to AdapterBase.
 */
package com.dalnovex.check.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevan.base.AdapterBase;
import com.dalnovex.R;
import com.dalnovex.check.CheckQuesitonOptionAnalysisActivity;
import com.dalnovex.check.entity.CheckMainItem;

import java.util.List;

public class CheckQuestionAdapter extends AdapterBase<CheckMainItem> {


    public CheckQuestionAdapter(List<CheckMainItem> dataList, Context context) {
        super(dataList, context);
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

        // The item is fetched first because the visibility choice below depends on it.
        final CheckMainItem item = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(
                    R.layout.item_check_score, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set visibility, so a row hidden for a subjective item is shown again when
        // it is reused for an objective one.
        if(item.isSubjectiveQuestion()){
            holder.relativelayout_more.setVisibility(View.GONE);
        }else{
            holder.relativelayout_more.setVisibility(View.VISIBLE);
        }


        // Rebound on every call. The intent carries no item data, so every row opens the same
        // analysis screen.
        holder.textview_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CheckQuesitonOptionAnalysisActivity.class);
                mContext.startActivity(intent);
            }
        });

        // The span runs from index 0 up to, but not including, the first "/" of the label's
        // current text. For "8/10" only "8" turns black. That text comes from the view itself:
        // either the layout default or whatever a recycled row held.
        SpannableString s = new SpannableString(holder.textview_average.getText());
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, holder.textview_average.getText().toString().indexOf("/"),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.textview_average.setText(s);

        return convertView;
    }


    /**
     * Holds the row's child views, found once per inflated row. getView uses only
     * textview_average, textview_detail and relativelayout_more.
     */
    public static class ViewHolder {
        public View rootView;

        public TextView textview_num;
        public TextView textview_average;
        public TextView textview_score_percent;

        public TextView textview_option_a;
        public TextView textview_option_b;
        public TextView textview_option_c;
        public TextView textview_option_d;

        public TextView textview_detail;

        public RelativeLayout relativelayout_more;


        public ViewHolder(View rootView) {
            this.rootView = rootView;

            this.textview_num = (TextView) rootView.findViewById(R.id.textview_num);
            this.textview_average = (TextView) rootView.findViewById(R.id.textview_average);
            this.textview_score_percent = (TextView) rootView.findViewById(R.id.textview_score_percent);

            this.textview_option_a = (TextView) rootView.findViewById(R.id.textview_option_a);
            this.textview_option_b = (TextView) rootView.findViewById(R.id.textview_option_b);
            this.textview_option_c = (TextView) rootView.findViewById(R.id.textview_option_c);
            this.textview_option_d = (TextView) rootView.findViewById(R.id.textview_option_d);

            this.textview_detail = (TextView) rootView.findViewById(R.id.textview_detail);

            this.relativelayout_more = (RelativeLayout) rootView.findViewById(R.id.relativelayout_more);
        }
    }
}
