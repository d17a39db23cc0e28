/*
 * Binds StudentRank items into the same row layout the group ranking adapter inflates, and in pick
 * mode lets the user tick up to two students. getView sets the checkbox, rank badge, rank change,
 * name and integer points on every bind because rows are recycled. The two picks live in
 * studentAId and studentBId. The checkbox listener fills them through selectStudent and clears
 * them through unselectStudent, and the checkbox tag holds "1" or "0" for its current state.
 * Callers enable the mode with setSelectStu and read the result with getStudentAId and
 * getStudentBId.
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
import com.telrolor.teacher.classtest.entity.StudentRank;

import java.util.List;

/**
 * 班级测试学生排行
 */
public class ClassTestStuRankAdapter extends AdapterBase<StudentRank> {

    /**
     * Off by default. Switching it off does not clear the picked ids, so earlier picks show as
     * ticked again if the mode is turned back on.
     */
    private boolean selectStu = false;//是否参与选择选项
    /**
     * 参与PK
     */
    private String studentAId;
    /**
     * 参与PK
     */
    private String studentBId;

    public ClassTestStuRankAdapter(List<StudentRank> data, Context context) {
        super(data, context);
    }

    /**
     * Takes effect as rows are next bound; rows on screen keep their current checkbox visibility
     * until they are bound again.
     */
    public void setSelectStu(boolean selectStu) {
        this.selectStu = selectStu;
    }


    public boolean isSelectStu() {
        return selectStu;
    }

    /**
     * This override and the two after it only forward to AdapterBase and add no behaviour.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public StudentRank getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Inflates with the parent but without attaching, so the list adds the row itself. A reused
     * convertView brings its holder back through getTag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StudentRank rankBean = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_classtest_stu_rank, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //参与pk
        if (selectStu) {
            viewHolder.checkbox_img.setVisibility(View.VISIBLE);
            // The checked state comes from the two slots, not from the view, so a recycled
            // checkbox is corrected for its new student. A null student id is always shown
            // unchecked.
            String stuId = rankBean.getStudentId();
            boolean checked = stuId != null && (stuId.equals(studentAId) || stuId.equals(studentBId));
            viewHolder.checkbox_img.setImageResource(checked ? R.mipmap.checkbox_selected : R.mipmap.checkbox_unselect);
            viewHolder.checkbox_img.setTag(checked ? "1" : "0");
            final ViewHolder holder = viewHolder;
            // Binding again replaces the listener so it refers to this position's rankBean and
            // holder. The tag set just above is what onClick reads to tell a tick from an untick.
            viewHolder.checkbox_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticking has no effect when both slots are taken: with s1 and s2 picked,
                    // tapping s3 leaves it unchecked. Unticking changes nothing if the id is in
                    // neither slot.
                    if (v.getTag().equals("0")) {
                        //参与pk
                        if (selectStudent(rankBean.getStudentId())) {
                            holder.checkbox_img.setImageResource(R.mipmap.checkbox_selected);
                            v.setTag("1");
                        }
                    } else {
                        if (unselectStudent(rankBean.getStudentId())) {
                            holder.checkbox_img.setImageResource(R.mipmap.checkbox_unselect);
                            v.setTag("0");
                        }
                    }
                }
            });
        } else {
            viewHolder.checkbox_img.setVisibility(View.GONE);
        }

        // Starts from the icon layout. Ranks 1 to 3 choose medal images, and any other integer,
        // such as "12", hides the icon and shows the number. getRank must hold an integer string
        // for parseInt.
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
        viewHolder.textview_name.setText(rankBean.getStudentName());

        // The cast after parseFloat drops the fraction, so "92.5" shows 92. Empty points set empty
        // text, so a reused row never keeps the previous student's score.
        if (!TextUtils.isEmpty(rankBean.getAtPoints())) {
            int score = (int) Float.parseFloat(rankBean.getAtPoints());
            viewHolder.textview_refund_score.setText(String.valueOf(score));
        } else {
            viewHolder.textview_refund_score.setText("");
        }
        return convertView;
    }

    /**
     * Both getters may return null. Slot A is filled first after a deselect, so A is not always
     * the earlier pick.
     */
    public String getStudentAId() {
        return studentAId;
    }

    public String getStudentBId() {
        return studentBId;
    }

    /**
     * Puts the id in the first empty slot, A before B, and returns false with no change when both
     * are filled. Example: A=null and B="s2", so picking "s5" sets A="s5".
     */
    private boolean selectStudent(String stuId) {
        boolean result = true;
        if (TextUtils.isEmpty(studentAId)) {
            studentAId = stuId;
        } else {
            if (TextUtils.isEmpty(studentBId)) {
                studentBId = stuId;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Removes the id from A if it matches there, otherwise from B. False means it was in neither
     * slot, and the checkbox stays ticked. Example: A="s1", B="s2", unselect "s1" gives A=null
     * with B unchanged.
     */
    private boolean unselectStudent(String stuId) {
        boolean result = true;
        if (studentAId != null && studentAId.equals(stuId)) {
            studentAId = null;
        } else {
            if (studentBId != null && studentBId.equals(stuId)) {
                studentBId = null;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Holds the row's child views, found once when the row is inflated. The casts assume the
     * layout ids refer to views of these types.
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
