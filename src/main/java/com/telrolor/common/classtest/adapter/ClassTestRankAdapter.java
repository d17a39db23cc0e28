/*
 * Binds ranking entries to rows that show a rank badge, a rank change, a name and a points value.
 * Ranks 1 to 3 get image badges and any other rank is written as a number in a text view that
 * shares the badge's place. The rank change goes to a RankItem widget, the name comes from the
 * group name or else the student name, and points are shown as a whole number. Rows are recycled
 * through a ViewHolder kept in each row's tag, as in the class test list adapter.
 */
package com.telrolor.common.classtest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevan.base.AdapterBase;
import com.zenmevan.widgets.RankItem;
import com.telrolor.R;
import com.telrolor.common.classtest.entity.RankBean;

import java.util.List;

/**
 * 课堂测验排名
 */
public class ClassTestRankAdapter extends AdapterBase<RankBean> {

    public ClassTestRankAdapter(List<RankBean> dataList, Context context) {
        super(dataList, context);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public RankBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankBean rankBean = getItem(position);
        ViewHolder viewHolder;
        // Same recycling scheme as the list adapter: inflate and tag only when no row is passed
        // in, otherwise reuse the stored holder.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_classtest_rank, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every bind first restores the badge state (icon shown, number hidden), so a recycled row
        // that last held a rank above 3 shows an icon again for ranks 1 to 3.
        viewHolder.textview_rank.setVisibility(View.GONE);
        viewHolder.imageview_icon.setVisibility(View.VISIBLE);
        //排名
        if (!TextUtils.isEmpty(rankBean.getRank())) {
            // The rank must be integer text; for example "2" selects the second-place icon, while
            // "7" hides the icon and shows the text "7".
            int pos = Integer.parseInt(rankBean.getRank());
            if (pos == 1) {
                viewHolder.imageview_icon.setImageResource(R.mipmap.ic_raking_first);
            } else if (pos == 2) {
                viewHolder.imageview_icon.setImageResource(R.mipmap.ic_raking_second);
            } else if (pos == 3) {
                viewHolder.imageview_icon.setImageResource(R.mipmap.ic_raking_third);
            } else {
                viewHolder.textview_rank.setVisibility(View.VISIBLE);
                viewHolder.imageview_icon.setVisibility(View.GONE);
                viewHolder.textview_rank.setText(pos + "");
            }
        }
        // With no rank change, INVISIBLE hides the widget but keeps its layout space, so the other
        // views in the row do not shift.
        if (!TextUtils.isEmpty(rankBean.getRankCompare())) {
            viewHolder.rankitem.setVisibility(View.VISIBLE);
            viewHolder.rankitem.setRankChangeCount(rankBean.getRankCompare());
        } else {
            viewHolder.rankitem.setVisibility(View.INVISIBLE);
        }
        // A group name takes precedence over a student name; with both empty the name view is
        // cleared.
        if (!TextUtils.isEmpty(rankBean.getGroupName())) {
            viewHolder.textview_name.setText(rankBean.getGroupName());
        } else if (!TextUtils
                .isEmpty(rankBean.getStudentName())) {
            viewHolder.textview_name.setText(rankBean.getStudentName());
        } else {
            viewHolder.textview_name.setText("");
        }
        if (!TextUtils.isEmpty(rankBean.getAtPoints())) {
            // Points may carry a fraction; the cast truncates toward zero, so "87.9" shows as
            // "87".
            int score = (int) Float.parseFloat(rankBean.getAtPoints());
            viewHolder.textview_refund_score.setText(String.valueOf(score));
        } else {
            viewHolder.textview_refund_score.setText("");
        }
        return convertView;
    }

    /**
     * Caches the row's subviews after one lookup per inflated row.
     */
    public static class ViewHolder {

        public View rootView;
        public ImageView imageview_icon;
        public TextView textview_rank;
        public FrameLayout framelayout_rank;
        public RankItem rankitem;
        public TextView textview_name;
        public TextView textview_refund_score;

        public ViewHolder(View rootView) {
            this.rootView = rootView;

            this.imageview_icon = (ImageView) rootView.findViewById(R.id.imageview_icon);
            this.textview_rank = (TextView) rootView.findViewById(R.id.textview_rank);
            this.framelayout_rank = (FrameLayout) rootView.findViewById(R.id.framelayout_rank);
            this.rankitem = (RankItem) rootView.findViewById(R.id.rankitem);
            this.textview_name = (TextView) rootView.findViewById(R.id.textview_name);
            this.textview_refund_score = (TextView) rootView.findViewById(R.id.textview_refund_score);
        }
    }
}
