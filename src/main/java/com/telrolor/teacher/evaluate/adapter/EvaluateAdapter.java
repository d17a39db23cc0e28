/*
 * Binds a list of ScoreRemarkBean entries to rows that show exam name, satisfaction rating, exam
 * level, view and reply counts, and creation date. Each row's views are found once and cached in a
 * ViewHolder set as the row's tag, so recycled rows skip the lookups. The two count formats are
 * read from resources once in the constructor and filled for each row in getView.
 */
package com.telrolor.teacher.evaluate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zenmevan.imageselector.adapter.BaseAdapter;
import com.telrolor.R;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;

import java.util.ArrayList;
import java.util.List;

public class EvaluateAdapter extends BaseAdapter<ScoreRemarkBean>
{

    Context mContext;
    LayoutInflater mInflater;

    /**
     * The constructor replaces this with the models list, so getView indexes the same list the
     * base class was given.
     */
    List<ScoreRemarkBean> listData = new ArrayList<>();
    String sViewCount;
    String sReplyCount;

    public EvaluateAdapter(Context context, ArrayList<ScoreRemarkBean> models)
    {
        super(context, models);
        this.mContext = context;
        this.listData = models;
        this.mInflater = LayoutInflater.from(context);
        // Read once here; getView fills the view format with two values and the reply format with
        // one.
        this.sViewCount = context.getResources().getString(R.string.view_count);
        this.sReplyCount = context.getResources().getString(R.string.reply_count);
    }

    /**
     * This override and the next two only delegate to the base class.
     */
    @Override
    public int getCount()
    {
        return super.getCount();
    }

    @Override
    public Object getItem(int position)
    {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position)
    {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ScoreRemarkBean scoreRemarkBean = listData.get(position);
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from the tag.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.item_me_evaluate, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // An empty exam name leaves the view's current text in place.
        if (!TextUtils.isEmpty(scoreRemarkBean.getExamName()))
        {
            viewHolder.tv_exam_name.setText(scoreRemarkBean.getExamName());
        }
        if (!TextUtils.isEmpty(scoreRemarkBean.getSatisfactionDegree()))
        {
            // The degree is a numeric string, so "3" gives three stars; an empty degree falls back
            // to four.
            viewHolder.ratingBar.setRating(Float.parseFloat(scoreRemarkBean.getSatisfactionDegree()));
        }
        else
        {
            viewHolder.ratingBar.setRating(4f);
        }
        if (!TextUtils.isEmpty(scoreRemarkBean.getCommentTotal()))
        {
            String sReply = String.format(sReplyCount, scoreRemarkBean.getCommentTotal());
            viewHolder.tv_reply_count.setText(sReply);

        }
        else
        {
            // A missing reply total is shown as zero.
            String sReply = String.format(sReplyCount, "0");
            viewHolder.tv_reply_count.setText(sReply);

        }

        if (!TextUtils.isEmpty(scoreRemarkBean.getExamLevel()))
        {
            // Codes 0 to 3 pick the city, county, school or class label; any other code sets no
            // text.
            if (scoreRemarkBean.getExamLevel().equals("0"))
            {
                viewHolder.tv_exam_level.setText(context.getResources().getString(R.string.city));
            }
            else if (scoreRemarkBean.getExamLevel().equals("1"))
            {
                viewHolder.tv_exam_level.setText(context.getResources().getString(R.string.county));
            }
            else if (scoreRemarkBean.getExamLevel().equals("2"))
            {
                viewHolder.tv_exam_level.setText(context.getResources().getString(R.string.school_level));
            }
            else if (scoreRemarkBean.getExamLevel().equals("3"))
            {
                viewHolder.tv_exam_level.setText(context.getResources().getString(R.string.class_level));
            }

        }


        if (!TextUtils.isEmpty(scoreRemarkBean.getViewTotal()))
        {
            // Fills the format with the view total and the student count, for example 12 and 40; a
            // missing view total is shown as "0".
            String sView = String.format(sViewCount, scoreRemarkBean.getViewTotal(), scoreRemarkBean.getStudentNum());
            viewHolder.tv_view_count.setText(sView);
        }
        else
        {
            String sView = String.format(sViewCount, "0", scoreRemarkBean.getStudentNum());
            viewHolder.tv_view_count.setText(sView);
        }
        if (!TextUtils.isEmpty(scoreRemarkBean.getCreateTime()))
        {
            // Only the first ten characters of createTime are shown as the date.
            viewHolder.tv_date.setText(scoreRemarkBean.getCreateTime().substring(0, 10));
        }

        return convertView;
    }

    /**
     * Holds the row's views after one lookup each.
     */
    public static class ViewHolder
    {
        public View rootView;
        public TextView tv_exam_name;
        public RatingBar ratingBar;
        public TextView tv_date;
        public TextView tv_view_count;
        public TextView tv_reply_count;
        public TextView tv_exam_level;

        public ViewHolder(View rootView)
        {
            this.rootView = rootView;
            this.tv_exam_name = (TextView) rootView.findViewById(R.id.tv_exam_name);
            this.ratingBar = (RatingBar) rootView.findViewById(R.id.ratingbar);
            this.tv_date = (TextView) rootView.findViewById(R.id.tv_date);
            this.tv_view_count = (TextView) rootView.findViewById(R.id.tv_view_count);
            this.tv_reply_count = (TextView) rootView.findViewById(R.id.tv_reply_count);
            this.tv_exam_level = (TextView) rootView.findViewById(R.id.tv_exam_level);

        }
    }


}
