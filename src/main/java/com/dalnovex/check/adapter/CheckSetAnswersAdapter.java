/*
 * Shows a numbered answer sheet in an expandable list: questions are split into groups of
 * ITEM_COUNT, and each child row lets the user highlight one of the options A to D. The
 * constructor fixes the group count, getChildrenCount and getGroupView derive each group's size
 * and label from it, and getChildView binds a row. Each pick is written back into the caller's
 * answers list at index questionNumber minus one. That list is shared state and must hold at least
 * questionCount entries.
 */
package com.dalnovex.check.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovex.R;

import java.util.List;

public class CheckSetAnswersAdapter extends BaseExpandableListAdapter {

    private static final int ITEM_COUNT = 20;    //每组子项的个数
    private int questionCount;                   //所有题目总个数
    private int groupCount;                      //组的个数
    private List<String> answers;         //答案集合
    private Context context;

    public CheckSetAnswersAdapter(int questionCount, List<String> answers, Context context) {
        this.questionCount = questionCount;
        // Rounds the group count up, so a partial last group still gets a header: 45 questions
        // give 45 / 20 + 1 = 3 groups, and 40 give exactly 2.
        if (questionCount % ITEM_COUNT == 0) {
            groupCount = questionCount / ITEM_COUNT;
        } else {
            groupCount = questionCount / ITEM_COUNT + 1;
        }
        this.answers = answers;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groupCount;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the last group can be short, holding the remainder: with 45 questions group 2 has
        // 45 % 20 = 5 rows. When the count divides evenly, every group has ITEM_COUNT rows.
        return groupPosition >= groupCount - 1 && (questionCount % ITEM_COUNT) != 0 ? (questionCount % ITEM_COUNT) : ITEM_COUNT;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Rows are built from positions and the answers list, so no group or child object is
        // handed out.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    //父项布局
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // convertView is ignored and a new header is inflated on every call.
        convertView = View.inflate(context, R.layout.group_check_set_answers, null);
        TextView groupTv = (TextView) convertView.findViewById(R.id.check_group_answers_num_tv);
        if (groupPosition < groupCount - 1) {
            // A full group shows its range, for example group 1 shows 21 to 40.
            groupTv.setText(String.format(context.getString(R.string.check_create_question_num), groupPosition * ITEM_COUNT + 1, groupPosition * ITEM_COUNT + ITEM_COUNT));
        } else {
            if (questionCount % ITEM_COUNT == 0){
                groupTv.setText(String.format(context.getString(R.string.check_create_question_num), groupPosition * ITEM_COUNT + 1, groupPosition * ITEM_COUNT + ITEM_COUNT));
            }else {
                // A short last group ends at the real last question: 45 questions make group 2
                // read 41 to 45.
                groupTv.setText(String.format(context.getString(R.string.check_create_question_num), groupPosition * ITEM_COUNT + 1, groupPosition * ITEM_COUNT + (questionCount % ITEM_COUNT)));
            }
        }
        ImageView groupImg = (ImageView) convertView.findViewById(R.id.check_group_answers_img);
        // The arrow follows the expanded state passed in by the list.
        groupImg.setImageResource(isExpanded ? R.mipmap.upward_gray : R.mipmap.downward_gray);
        return convertView;
    }

    //子项布局
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;

        if (convertView == null){
            convertView = View.inflate(context, R.layout.item_check_set_answers, null);
            viewHolder = new ChildViewHolder();
        }else {
            // A reused row carries the holder stored by setTag at the end of the previous bind.
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The views are looked up again on every bind, including for reused rows.
        viewHolder.questionNumTv = (TextView) convertView.findViewById(R.id.check_item_answers_num_tv);
        viewHolder.answerATv = (TextView) convertView.findViewById(R.id.check_item_answers_a_tv);
        viewHolder.answerBTv = (TextView) convertView.findViewById(R.id.check_item_answers_b_tv);
        viewHolder.answerCTv = (TextView) convertView.findViewById(R.id.check_item_answers_c_tv);
        viewHolder.answerDTv = (TextView) convertView.findViewById(R.id.check_item_answers_d_tv);

        // Gives a 1-based question number across groups, for example group 1, child 3 becomes
        // 1*20+3+1 = 24.
        int questionNum = groupPosition * ITEM_COUNT + childPosition + 1;
        viewHolder.questionNumTv.setText(String.valueOf(questionNum));
        // The listener reads this tag to find which entry of answers to update.
        viewHolder.questionNumTv.setTag(questionNum);
        // Each option carries its own letter, and that letter is what a click saves.
        viewHolder.answerATv.setTag("A");
        viewHolder.answerBTv.setTag("B");
        viewHolder.answerCTv.setTag("C");
        viewHolder.answerDTv.setTag("D");

        // One listener is shared by the four options and bound to this row's holder.
        AnswerClickListener answerClickListener = new AnswerClickListener(viewHolder);
        viewHolder.answerATv.setOnClickListener(answerClickListener);
        viewHolder.answerBTv.setOnClickListener(answerClickListener);
        viewHolder.answerCTv.setOnClickListener(answerClickListener);
        viewHolder.answerDTv.setOnClickListener(answerClickListener);

        //设置默认答案
        String answer = answers.get(questionNum-1);
        // Restores the saved answer. setAnswer first clears all four options, so a reused row
        // doesn't keep the previous question's highlight.
        setAnswer(answer, viewHolder);

        // Stored after binding so the next reuse of this view finds its holder.
        convertView.setTag(viewHolder);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Whole rows aren't selectable, and only the option views respond to clicks.
        return false;
    }

    /**
     * The highlight drawable and a null background are the two states that onClick tells apart by
     * reading getBackground.
     */
    private void setChildSelected(boolean isSelected, TextView textView) {
        if (isSelected) {
            textView.setBackgroundResource(R.drawable.rounded_rectangle_blue_solid);
            textView.setTextColor(Color.WHITE);
        } else {
            textView.setBackground(null);
            textView.setTextColor(0xff333333);
        }
    }

    private void setAnswer(String answer, ChildViewHolder viewHolder){
        setChildSelected(false, viewHolder.answerATv);
        setChildSelected(false, viewHolder.answerBTv);
        setChildSelected(false, viewHolder.answerCTv);
        setChildSelected(false, viewHolder.answerDTv);

        // Any other value, such as "X" for no answer, leaves all four options cleared.
        if (answer.equals("A")) {
            setChildSelected(true, viewHolder.answerATv);
        } else if (answer.equals("B")) {
            setChildSelected(true, viewHolder.answerBTv);
        } else if (answer.equals("C")) {
            setChildSelected(true, viewHolder.answerCTv);
        } else if (answer.equals("D")) {
            setChildSelected(true, viewHolder.answerDTv);
        }
    }

    private class ChildViewHolder {
        public TextView questionNumTv;
        public TextView answerATv;
        public TextView answerBTv;
        public TextView answerCTv;
        public TextView answerDTv;
    }

    private class AnswerClickListener implements View.OnClickListener {

        private ChildViewHolder viewHolder;

        public AnswerClickListener(ChildViewHolder viewHolder){
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            TextView answerTv = (TextView) v;
            // Read before any change, so it records whether this option was highlighted before the
            // click.
            Drawable background = answerTv.getBackground();

            // A null background means the option is not highlighted: clicking selects it alone.
            // Clicking a highlighted option removes the highlight and the answer goes back to "X".
            if (background == null) {
                setChildSelected(false, viewHolder.answerATv);
                setChildSelected(false, viewHolder.answerBTv);
                setChildSelected(false, viewHolder.answerCTv);
                setChildSelected(false, viewHolder.answerDTv);

                setChildSelected(true, answerTv);
            } else {
                setChildSelected(false, answerTv);
            }
            // The tag was set as an Integer in getChildView and is unboxed here.
            int questionNum = (int)viewHolder.questionNumTv.getTag();
            answers.set(questionNum-1, background == null ? (String) answerTv.getTag() : "X");  //保存答案
        }
    }
}
