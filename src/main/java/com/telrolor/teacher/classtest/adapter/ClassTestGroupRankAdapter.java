/*
 * Renders GroupRank items as rows of a ranking list and, in pick mode, lets the user tick at most
 * two groups. getView binds each recycled row through a ViewHolder kept in the view's tag. It
 * shows a medal icon for ranks 1 to 3 and a text rank otherwise, along with the rank change, the
 * name and the points cut to an integer. Checkbox clicks call selectGroup or unselectGroup, which
 * fill or clear the groupAId and groupBId slots. Callers turn the mode on with setSelectGroup and
 * read the picks back with getGroupAId and getGroupBId.
 */
package com.telrolor.teacher.classtest.adapter;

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
import com.telrolor.teacher.classtest.entity.GroupRank;

import java.util.List;

/**
 * 小组排名
 */
public class ClassTestGroupRankAdapter extends AdapterBase<GroupRank> {
    /**
     * 参与PK
     */
    private boolean selectGroup = false;
    /**
     * 参与pk1
     */
    private String groupAId;
    /**
     * 参与pk2
     */
    private String groupBId;

    public ClassTestGroupRankAdapter(List<GroupRank> data, Context context) {
        super(data, context);
    }

    public boolean isSelectGroup() {
        return selectGroup;
    }

    /**
     * Only rows bound after this call see the change; rows already on screen keep their checkbox
     * visibility until they are bound again. Turning the mode off does not clear groupAId or
     * groupBId.
     */
    public void setSelectGroup(boolean selectGroup) {
        this.selectGroup = selectGroup;
    }

    /**
     * Reuses convertView when one is given, otherwise inflates the row and stores a new ViewHolder
     * in its tag. Every part of the holder is set again below because a recycled row still shows
     * the previous item's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GroupRank rankBean = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_classtest_stu_rank, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The ticked state is worked out from the two id slots on each bind rather than kept per
        // row, so a recycled row shows the right mark for its new item. A row whose group id is
        // null is never shown as ticked.
        if (selectGroup) {
            viewHolder.checkbox_img.setVisibility(View.VISIBLE);
            boolean chosen = rankBean.getGroupId() != null
                    && (rankBean.getGroupId().equals(groupAId) || rankBean.getGroupId().equals(groupBId));
            viewHolder.checkbox_img.setImageResource(chosen ? R.mipmap.checkbox_selected : R.mipmap.checkbox_unselect);
            // The tag is the click handler's only record of this checkbox's state: "1" means
            // ticked and "0" means not ticked.
            viewHolder.checkbox_img.setTag(chosen ? "1" : "0");
            final ViewHolder holder = viewHolder;
            // A new listener is set on each bind so it refers to this row's rankBean and holder;
            // it replaces the listener left on a recycled view.
            viewHolder.checkbox_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tick only succeeds while a slot is free. With g1 and g2 already picked,
                    // tapping g3 returns false and the checkbox stays unticked. Unticking only
                    // changes the image if the id is found in a slot.
                    if (v.getTag().equals("0")) {
                        //参与pk
                        if (selectGroup(rankBean.getGroupId())) {
                            holder.checkbox_img.setImageResource(R.mipmap.checkbox_selected);
                            v.setTag("1");
                        }
                    } else {
                        if (unselectGroup(rankBean.getGroupId())) {
                            holder.checkbox_img.setImageResource(R.mipmap.checkbox_unselect);
                            v.setTag("0");

                        }
                    }
                }
            });

        } else {
            viewHolder.checkbox_img.setVisibility(View.GONE);
        }

        // Starts from the icon layout. Ranks 1, 2 and 3 choose a medal image, and any other value,
        // such as "7", hides the icon and shows the number as text. getRank must hold an integer
        // string for parseInt.
        viewHolder.textview_rank.setVisibility(View.GONE);
        viewHolder.imageview_icon.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(rankBean.getRank())) {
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

        // An empty change hides the indicator with INVISIBLE, which keeps its space in the row.
        if (!TextUtils.isEmpty(rankBean.getRankCompare())) {
            viewHolder.rankitem.setVisibility(View.VISIBLE);
            viewHolder.rankitem.setRankChangeCount(rankBean.getRankCompare());
        } else {
            viewHolder.rankitem.setVisibility(View.INVISIBLE);
        }
        viewHolder.textview_name.setText(rankBean.getGroupName());

        // Points are parsed as a float and then cast, which drops the fraction toward zero: "87.9"
        // shows 87 and "-2.5" shows -2. Empty or null points set empty text, so a reused row does
        // not keep the old score.
        if (!TextUtils.isEmpty(rankBean.getAtPoints())) {
            int score = (int) Float.parseFloat(rankBean.getAtPoints());
            viewHolder.textview_refund_score.setText(String.valueOf(score));
        } else {
            viewHolder.textview_refund_score.setText("");
        }
        return convertView;
    }

    /**
     * Either id can be null when fewer than two groups are ticked. A freed A slot is filled again
     * before B, so A is not always the earlier pick.
     */
    public String getGroupAId() {
        return groupAId;
    }

    public String getGroupBId() {
        return groupBId;
    }

    /**
     * Fills slot A first, then B, and returns false with no change when both already hold a value.
     * Example: with both slots empty, pick "g1" gives A="g1", pick "g2" gives B="g2", and pick
     * "g3" returns false.
     */
    private boolean selectGroup(String stuId) {
        boolean result = true;
        if (TextUtils.isEmpty(groupAId)) {
            groupAId = stuId;
        } else {
            if (TextUtils.isEmpty(groupBId)) {
                groupBId = stuId;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Clears whichever slot holds the given id, checking A before B. It returns false when neither
     * slot matches, and the caller then leaves the checkbox ticked. Example: A="g1", B="g2",
     * unselect "g2" gives B=null and returns true.
     */
    private boolean unselectGroup(String stuId) {
        boolean result = true;
        if (groupAId != null && groupAId.equals(stuId)) {
            groupAId = null;
        } else {
            if (groupBId != null && groupBId.equals(stuId)) {
                groupBId = null;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Caches the row's child views, looked up once per inflated row, so binding a recycled row
     * skips findViewById. The casts require the layout's ids to point to views of these types.
     */
    public static class ViewHolder {
        public ImageView checkbox_img;
        public ImageView imageview_icon;
        public TextView textview_rank;
        public FrameLayout framelayout_rank;
        public RankItem rankitem;
        public TextView textview_name;

        public TextView textview_refund_score;//积分
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.checkbox_img = (ImageView) rootView.findViewById(R.id.rank_checkbox_img);
            this.imageview_icon = (ImageView) rootView.findViewById(R.id.imageview_icon);
            this.textview_rank = (TextView) rootView.findViewById(R.id.textview_rank);
            this.framelayout_rank = (FrameLayout) rootView.findViewById(R.id.framelayout_rank);
            this.rankitem = (RankItem) rootView.findViewById(R.id.rankitem);
            this.textview_name = (TextView) rootView.findViewById(R.id.textview_name);
            this.textview_refund_score = (TextView) rootView.findViewById(R.id.textview_refund_score);
        }
    }

}
