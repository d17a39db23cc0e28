/*
 * Binds class test items to list rows for the class test list screen. getView inflates a row only
 * when no recycled view is passed in, and keeps a ViewHolder in the row's tag so later binds skip
 * the view lookups. Each bind then fills title, score, date, subject and question count from the
 * item. A chapter path is built from book, chapter and section names, and that line is hidden when
 * all three are empty. Resource strings are read through the context that the constructor hands to
 * AdapterBase.
 */
package com.telrolor.common.classtest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevan.base.AdapterBase;
import com.telrolor.R;
import com.telrolor.common.classtest.entity.ClassTestItemBean;

import java.util.List;

/**
 * 课堂测验列表适配
 */
public class ClassTestListAdapter extends AdapterBase<ClassTestItemBean> {

    /**
     * The list and context go straight to AdapterBase; getView reads mContext and
     * getLayoutInflater() from there, so both must be usable before the first bind.
     */
    public ClassTestListAdapter(List<ClassTestItemBean> dataList, Context context) {
        super(dataList, context);
    }

    /**
     * These three overrides only delegate, so count, item lookup and item id follow whatever
     * AdapterBase does with the list given to the constructor.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public ClassTestItemBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Binds one class test row. Title, score, time and subject are cleared when empty, so a
     * recycled row does not show the previous row's content in those fields.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassTestItemBean classTestItemBean = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled row, so a new one is inflated with attachToRoot
        // false because the list view attaches rows itself. The else branch relies on every
        // recycled row having come through this branch with its holder set as the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_class_test_list_for_stu_and_parent, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (!TextUtils.isEmpty(classTestItemBean.getCeTitle())) {
            viewHolder.tv_class_test_title.setText(classTestItemBean.getCeTitle());
        } else {
            viewHolder.tv_class_test_title.setText("");
        }
        if (!TextUtils.isEmpty(classTestItemBean.getOption())) {
            // The score line is the localized label, a colon, then the raw option text, so an
            // option of "95" shows as the label followed by ":95".
            viewHolder.tv_class_test_score.setText(mContext.getResources().getString(R.string.score_result) + ":" + classTestItemBean.getOption());
        } else {
            viewHolder.tv_class_test_score.setText("");
        }
        if (!TextUtils.isEmpty(classTestItemBean.getCreateTime())) {
            // Only the first ten characters of the creation time are shown, so a non-empty value
            // must be at least ten characters long.
            viewHolder.tv_class_test_time.setText(classTestItemBean.getCreateTime().substring(0, 10));
        } else {
            viewHolder.tv_class_test_time.setText("");
        }
        if (!TextUtils.isEmpty(classTestItemBean.getBaseCourseName())) {
            viewHolder.tv_class_test_subject.setText(classTestItemBean.getBaseCourseName());
        } else {
            viewHolder.tv_class_test_subject.setText("");
        }
        // 题目
        if (!TextUtils.isEmpty(classTestItemBean.getQuestionNumber())) {
            // The text must parse as an int, and a count of zero or less leaves the question view
            // untouched; the original string, not the parsed number, fills the format placeholder.
            if (Integer.parseInt(classTestItemBean.getQuestionNumber()) > 0) {
                String sTestQuestionCountFormat = mContext.getResources().getString(R.string.exam_question);
                String sTestQuestionCount = String.format(sTestQuestionCountFormat, classTestItemBean.getQuestionNumber());
                viewHolder.tv_class_test_question.setText(sTestQuestionCount);
            }
        }
        //章节
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(classTestItemBean.getBaseBookName())) {
            stringBuffer.append(classTestItemBean.getBaseBookName());
        }
        if (!TextUtils.isEmpty(classTestItemBean.getBaseBookChapterName())) {
            stringBuffer.append(" -> " + classTestItemBean.getBaseBookChapterName());
        }
        if (!TextUtils.isEmpty(classTestItemBean.getBaseBookSectionName())) {
            stringBuffer.append(" -> " + classTestItemBean.getBaseBookSectionName());
        }
        // When nothing was appended the chapter line is collapsed with GONE so it takes no space;
        // the text is still set afterwards in both cases.
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            viewHolder.tv_class_test_chapter.setVisibility(View.GONE);
        } else {
            viewHolder.tv_class_test_chapter.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_class_test_chapter.setText(stringBuffer.toString());

        return convertView;
    }

    /**
     * Holds the row's subviews, found once per inflated row, so scrolling through recycled rows
     * avoids repeated findViewById calls.
     */
    public static class ViewHolder {

        public View rootView;
        public TextView tv_class_test_title;
        public TextView tv_class_test_score;
        public TextView tv_class_test_time;
        public TextView tv_class_test_chapter;
        public TextView tv_class_test_subject;
        public TextView tv_class_test_question;
        public LinearLayout ll_content;


        public ViewHolder(View rootView) {
            this.rootView = rootView;

            this.tv_class_test_title = (TextView) rootView.findViewById(R.id.tv_class_test_title);
            this.tv_class_test_score = (TextView) rootView.findViewById(R.id.tv_class_test_score);
            this.tv_class_test_time = (TextView) rootView.findViewById(R.id.tv_class_test_time);
            this.tv_class_test_subject = (TextView) rootView.findViewById(R.id.tv_class_test_subject);
            this.tv_class_test_question = (TextView) rootView.findViewById(R.id.tv_class_test_question);
            this.ll_content = (LinearLayout) rootView.findViewById(R.id.ll_content);
            this.tv_class_test_chapter = (TextView) rootView.findViewById(R.id.tv_class_test_chapter);
        }
    }
}
