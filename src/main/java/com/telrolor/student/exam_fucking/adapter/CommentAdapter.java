/*
 * Renders a list of comments into rows, reusing a ViewHolder cached in each row's tag. For each
 * position, getView reads one FuckingComment from the inherited dataList. It fills in the name,
 * avatar, floor, date, content, school and an optional quoted parent comment. The avatar comes
 * from a URL when a portrait path exists; otherwise it is a short text label built from the name.
 * Tapping a row's reply view passes that comment's id to onCommentClick, which subclasses must
 * implement.
 */
package com.telrolor.student.exam_fucking.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmevan.imageselector.adapter.BaseAdapter;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.telrolor.R;
import com.telrolor.student.exam_fucking.entity.FuckingComment;

import java.util.ArrayList;

/**
 * @Description: 评论列表适配器
 */
public abstract class CommentAdapter extends BaseAdapter<FuckingComment>{

    /**
     * Created once from the constructor's context and reused for every row that has no recycled
     * view.
     */
    LayoutInflater layoutInflater;
    public CommentAdapter(Context context, ArrayList<FuckingComment> dataList) {
        super(context, dataList);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads straight from the inherited dataList, so position must be within its bounds.
        final FuckingComment commentBean = dataList.get(position);
        ViewHolder viewHolder;
        // Only a new row pays for inflation and view lookups; recycled rows get their ViewHolder
        // back from the tag set here.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_super_talk_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String accountName = commentBean.getAccountName();
        // Type "1" marks a student, and only then is the student label string appended to the
        // displayed name.
        if (commentBean.getAccountType() != null && commentBean.getAccountType().equals("1")) {
            accountName += context.getString(R.string.super_talk_account_type_student);
        }

        //头像
        if (!TextUtils.isEmpty(commentBean.getPortraitPath())) {
            viewHolder.imageview_avatar.loadImageFromURL(
                "http://static.school.example/" + commentBean.getPortraitPath());
        } else {
            String userNameStr = "";
            // Needs a non-null account name, since its length is read here.
            int length = commentBean.getAccountName().length();
            // Names of one or two characters are shown whole in the generated avatar.
            if (length < 3) {
                userNameStr = commentBean.getAccountName();
                viewHolder.imageview_avatar.loadImageFromURLWithUserName(context, "", null, userNameStr);
            } else {
                //1代表学生
                if (commentBean.getAccountType() != null && commentBean.getAccountType().equals("1")) {
                    // Students get the last two characters, so a five-character name ABCDE shows
                    // DE; every other type shows the parent label string instead of any part of
                    // the name.
                    userNameStr = commentBean.getAccountName().substring((length-2), length);
                } else { //家长
                    userNameStr = context.getString(R.string.super_talk_account_type_parent);
                }
                viewHolder.imageview_avatar.loadImageFromURLWithUserName(context, "", null, userNameStr);
            }
        }

        viewHolder.tv_name_and_major.setText(accountName);
        viewHolder.tv_floor.setText(commentBean.getFloor() + context.getResources().getString(R.string.floor));
        // Keeps the first ten characters of createTime, so that value must be at least ten
        // characters long or substring throws.
        viewHolder.tv_date.setText((commentBean.getCreateTime()).substring(0, 10));
        viewHolder.tv_content.setText(commentBean.getContent());
        viewHolder.tv_school.setText(commentBean.getAccountSchoolName());

        // hasParent is checked first because it guarantees the parent, its name and its content
        // are present before they are read below.
        if (!commentBean.hasParent()) {
            viewHolder.tv_sec_comment.setVisibility(View.GONE);
        } else {
            viewHolder.tv_sec_comment.setVisibility(View.VISIBLE);
            // The quoted text is parent name, then a connector string, then parent content, so the
            // name occupies the first characters.
            String secCommentContent =
                commentBean.getParent().getAccountName() +
                    context.getString(R.string.super_talk_sec_comment) +
                    commentBean.getParent().getContent();
            int length = commentBean.getParent().getAccountName().length();

            SpannableStringBuilder builder=new SpannableStringBuilder(secCommentContent);

            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan blueSpan =new ForegroundColorSpan(0xFF348DEE);
            // Colours only characters 0 to length-1, which is exactly the parent name; a
            // four-character name colours indexes 0 to 3.
            builder.setSpan(blueSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.tv_sec_comment.setText(builder);
        }

        // A fresh listener is set on every bind so a recycled row reports the id of the comment it
        // now shows, not the one it first showed.
        viewHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentClick(commentBean.getCommentId());
            }
        });

        return convertView;
    }

    /**
     * Called with the tapped comment's id; the subclass decides what a reply does.
     */
    protected abstract void onCommentClick(String commentId);

    //===============================================================
    // ViewHolder for each ListView Item
    //===============================================================
    public static class ViewHolder {
        public View rootView;
        public SYNCCircleImageView imageview_avatar;
        public TextView tv_name_and_major, tv_floor, tv_date, tv_content, tv_school, tv_sec_comment;
        private TextView tv_reply;
        /**
         * Looks up every child view once per inflated row; tv_reply is private but still reachable
         * from the enclosing adapter.
         */
        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.imageview_avatar = (SYNCCircleImageView) rootView.findViewById(R.id.super_comment_head_img);
            this.tv_name_and_major = (TextView) rootView.findViewById(R.id.super_comment_name_tv);
            this.tv_floor = (TextView) rootView.findViewById(R.id.super_comment_floor_tv);
            this.tv_date = (TextView) rootView.findViewById(R.id.super_comment_time_tv);
            this.tv_content = (TextView) rootView.findViewById(R.id.super_comment_content_tv);
            this.tv_school = (TextView) rootView.findViewById(R.id.super_comment_school_tv);
            this.tv_sec_comment = (TextView) rootView.findViewById(R.id.super_comment_to_content_tv);
            this.tv_reply = (TextView) rootView.findViewById(R.id.super_comment_reply_tv);
        }
    }


}
