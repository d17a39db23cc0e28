/*
 * Binds the comments of one topic to list rows: author, school, time, floor and content, plus the
 * parent comment's author and text for a reply. The comment list and topic object are held by
 * reference from the creator, so the activity changes them and then calls notifyDataSetChanged.
 * Taps on a row's reply view are passed up through the abstract onCommentClick.
 * onCommentUploadSuccess raises the topic's comment total after a post.
 */
package com.telrolor.common.topic;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmevan.entity.topic.ParentTopic;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolor.R;
import com.telrolor.common.topic.entity.TopicComment;

import java.util.List;

public abstract class TopicDetailAdapter extends BaseAdapter {//主题详情页面的adapter

    private Context context;
    private List<TopicComment> comments;
    private ParentTopic topicContent;
    private View contentView;

    public TopicDetailAdapter(Context context, ParentTopic topicContent, List<TopicComment> comments) {
        this.context = context;
        this.topicContent = topicContent;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int position) {
        return (comments == null || comments.size() == 0) ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are only positions, so they change when the list is cleared or refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentsViewHolder viewHolder;
        // A recycled view is reused only when its tag is a CommentsViewHolder; any other view is
        // replaced by a newly inflated comment row.
        if (convertView == null || convertView.getTag() == null || !convertView.getTag().getClass().equals(CommentsViewHolder.class)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_super_talk_comment, parent, false);
            viewHolder = new CommentsViewHolder();
            viewHolder.headImg = (ImageView) convertView.findViewById(R.id.super_comment_head_img);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.super_comment_name_tv);
            viewHolder.schoolTv = (TextView) convertView.findViewById(R.id.super_comment_school_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.super_comment_time_tv);
            viewHolder.floorTv = (TextView) convertView.findViewById(R.id.super_comment_floor_tv);
            viewHolder.replyTv = (TextView) convertView.findViewById(R.id.super_comment_reply_tv);
            viewHolder.contentTv = (TextView) convertView.findViewById(R.id.super_comment_content_tv);
            viewHolder.secContentTv = (TextView) convertView.findViewById(R.id.super_comment_to_content_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CommentsViewHolder) convertView.getTag();
        }
        final TopicComment comment = comments.get(position);
        viewHolder.nameTv.setText(comment.getAccountName());
        viewHolder.schoolTv.setText(comment.getAccountSchoolName());
        viewHolder.timeTv.setText(comment.getCreateTime());
        // The floor number is followed by a localized suffix, e.g. floor 3 gives "3" plus that
        // string.
        viewHolder.floorTv.setText(comment.getFloor() + context.getString(R.string.super_talk_comment_floor));
        viewHolder.contentTv.setText(comment.getContent());
        // A new listener is set on each bind, so a recycled row reports the id of the comment it
        // now shows.
        viewHolder.replyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick(comment.getId());
            }
        });
        // Without a portrait path the image is cleared, so a recycled row does not keep the previous
        // comment's avatar.
        if (!TextUtils.isEmpty(comment.getPortraitPath())) {
            ImageLoader.getInstance().displayImage("http://images.example/" + comment.getPortraitPath(), viewHolder.headImg);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(viewHolder.headImg);
            viewHolder.headImg.setImageDrawable(null);
        }
        // The quoted parent line is shown only when the parent exists and has an author name;
        // otherwise it is hidden, so a recycled row does not keep old reply text.
        if (comment.getParent() != null && !TextUtils.isEmpty(comment.getParent().getAccountName())) {
            viewHolder.secContentTv.setVisibility(View.VISIBLE);
            String secCommentContent = comment.getParent().getAccountName() + context.getString(R.string.super_talk_sec_comment) + comment.getParent().getContent();
            if (!TextUtils.isEmpty(comment.getParent().getAccountName())) {
                int length = comment.getParent().getAccountName().length();
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(secCommentContent);
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(0xFF348DEE);
                // The span covers the first length characters, which are the parent's name: for
                // the name "Ann" it colors indices 0 to 3 and leaves the separator and the parent
                // content uncolored.
                stringBuilder.setSpan(blueSpan, 0, length, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.secContentTv.setText(stringBuilder);
            }
        } else {
            viewHolder.secContentTv.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void onCommentUploadSuccess() {
        // An empty total is left unchanged; otherwise the string is parsed and written back one
        // higher, e.g. "7" becomes "8". The change is made on the same ParentTopic object the
        // activity holds.
        if (!TextUtils.isEmpty(topicContent.getCommentTotal())) {
            int commentTotal = Integer.parseInt(topicContent.getCommentTotal());
            topicContent.setCommentTotal(String.valueOf(commentTotal + 1));
        }
    }

    /**
     * Called with the id of the comment whose reply view was tapped; the subclass decides what a
     * reply does.
     */
    protected abstract void onCommentClick(String commentId);

    /**
     * Keeps the row's child views in the row tag so binding does not repeat findViewById.
     */
    private class CommentsViewHolder {

        public ImageView headImg;
        public TextView nameTv;
        public TextView schoolTv;
        public TextView timeTv;
        public TextView floorTv;
        public TextView replyTv;
        public TextView contentTv;
        public TextView secContentTv;
    }
}
