/*
 * Shows one grade comment together with a paged list of its replies. initParam reads the header
 * values from the intent extras and the user's id and portrait from preferences. initContentView
 * fills the header and starts loading the first page of 10 replies. Pulling down reloads page 1,
 * and pulling up asks for the next page while mRequestTotal says more remain. The send button
 * posts a reply through saveReply and then reloads page 1. Tapping the like row calls goodCount
 * once while up is "0". mReplyList is the adapter's own list, so every load changes it in place.
 */
package com.ixbevan.teacher.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.ReplyList;
import com.ixbevan.teacher.entity.ReplyListResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class GradeCommentDetailActivity extends BaseActionBarActivity {

    private View mRootView;
    @Bind(R.id.lv_grade_comment_detail)
    PullToRefreshListView mListView;
    @Bind(R.id.et_answer)
    EditText myReply;
    @Bind(R.id.tv_send)
    TextView send;
    @Bind(R.id.tv_comment_teacher)
    TextView commentTeacher;
    @Bind(R.id.tv_comment_time)
    TextView commentTime;
    @Bind(R.id.tv_comment_exam)
    TextView commentExam;
    @Bind(R.id.tv_comment_course)
    TextView mComment;
    @Bind(R.id.im_portrait)
    SYNCCircleImageView portrait;
    @Bind(R.id.tv_replycount)
    TextView mReplycount;
    @Bind(R.id.tv_goodcount)
    TextView goodcount;
    @Bind(R.id.tv_content)
    TextView content;
    @Bind(R.id.linearLayout_thank)
    LinearLayout linearLayout_thank;     //点赞按钮

    /**
     * Set from the first page's total, then reduced by 10 on each pull-up while at least 10
     * remain. For a total of 25, pull-ups go 25→15 (page 2), then 15→5 (page 3), and the next
     * pull-up sends no request because 5/10 is 0.
     */
    private int mRequestTotal = 0;
    private int mCurrentPage = 1;
    /**
     * The same instance is given to ReplyAdapter, so it is cleared and filled in place; assigning
     * a new list would leave the adapter showing the old one.
     */
    private List<ReplyList> mReplyList;
    private ReplyAdapter mAdapter;

    private String createdTime;
    private String subjectName;
    private String examName;
    private String replycontent;
    private String replyportrait;
    private String replygoodcount;
    private String replycount;
    private String commentid;
    private String account_id;//评论人的id
    private String portrait_path;
    private String teacherId;
    private String teacherName;
    /**
     * "0" means the user has not liked this comment yet. clickThank switches it to "1" locally.
     */
    private String up;
    private Boolean thank;


    /**
     * The first tap sends the like and marks the comment as liked; later taps show the prompt.
     */
    @OnClick(R.id.linearLayout_thank)
    void clickThank() {
        if ("0".equals(up)) {
            // replygoodcount must hold digits. For example, "12" is shown as the thx text followed
            // by 13 and a closing parenthesis.
            int count = Integer.parseInt(replygoodcount) + 1;
            goodcount.setText(getString(R.string.thx) + count + ")");
            goodCount(commentid);
            // up changes as soon as the request is sent, without waiting for its result, so only
            // one like request goes out per screen.
            up = "1";

        } else {
            showToast(getResources().getString(R.string.liked_prompt));
        }

    }

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_grade_comment_detail, null);
        // Fills the @Bind fields from mRootView; initContentView reads them all.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle("成绩点评");
        // The header values come from initParam, so it must have run first.
        commentTeacher.setText(teacherName);
        commentTime.setText(createdTime);
        commentExam.setText(examName);
        content.setText(replycontent);
        mReplycount.setText(replycount);
        goodcount.setText(replygoodcount);
        mComment.setText(subjectName);
        if (TextUtils.isEmpty(replyportrait)) {
            portrait.setImageResource(R.mipmap.ic_my_head);
        } else {
            ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(replyportrait), portrait, ImageLoaderUtil.getDefaultImageOptions());
        }

        mReplyList = new ArrayList<>();
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        // The list starts by assuming more pages exist; the pull-up handler decides whether to
        // actually send a request.
        mListView.setHasMoreData(true);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the page here keeps later pull-ups counting from page 1 again.
                mCurrentPage = 1;
                if (mReplyList != null && mReplyList.size() > 0) {
                    mReplyList.clear();
                }
                replyList(1, "10");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mRequestTotal / 10 > 0) {
                    mRequestTotal = mRequestTotal - 10;
                    // Pre-increment advances before sending; after a pull-down it is 1, so the
                    // first pull-up asks for page 2.
                    replyList(++mCurrentPage, "10");
                } else {
                    // No request is sent in this branch, so the pull-up spinner is closed here
                    // instead of in replyList's onFinished.
                    mListView.onPullUpRefreshComplete();
                }
            }
        });
        replyList(1, "10");
        // The adapter wraps mReplyList itself, so replies added by replyList appear after its
        // notifyDataSetChanged call.
        mAdapter = new ReplyAdapter(mReplyList, this);
        mListView.getRefreshableView().setAdapter(mAdapter);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is rejected, but text made only of spaces is accepted and sent.
                if (TextUtils.isEmpty(myReply.getText())) {
                    showToast("回复内容不能为空");
                } else {
                    saveReply(myReply.getText().toString());
                    myReply.setText("");
                    // The new count is the replycount extra plus one, computed before the server
                    // replies; for example, "4" is shown as 5.
                    mReplycount.setText(Integer.parseInt(replycount) + 1 + "");
                }
            }
        });
    }

    @Override
    protected void initParam() {
        super.initParam();
        // Falls back to an empty string when no id is stored, and it is then sent as the userid of
        // replies and likes.
        account_id = PrefUtils.getString(BaseApplication.getInstance(), "account_id", "");
        // The user's portrait, as the login stores it, is sent with a reply.
        portrait_path = PrefUtils.getString(BaseApplication.getInstance(), "portrait_path");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // All the header values come from the extras Bundle. replycount and goodcount are later
        // parsed as integers, so they must hold digits.
        commentid = bundle.getString("commentid");
        Log.d("commentidhahahaha--", commentid);
        replyportrait = bundle.getString("portrait");
        Log.d("replyportraithahahaha--", replyportrait);
        teacherName = bundle.getString("teacherName");
        subjectName = bundle.getString("subjectName");
        createdTime = bundle.getString("createdTime");//时间
        examName = bundle.getString("examName");//成绩类别
        replycontent = bundle.getString("content");//内容
        replycount = bundle.getString("replycount");
        replygoodcount = bundle.getString("goodcount");
        Log.d("goodcount", replygoodcount);
        teacherId = bundle.getString("teacherid");
        up = bundle.getString("up");
    }

    /**
     * Requests one page of replies for commentid, passing pageNumber and pageSize as query
     * parameters. The result is applied to the shared list in the callback.
     */
    private void replyList(int pageNumber, String pageSize) {
        RequestParams params = new RequestParams(BizInterface.QUERY_REPLY_LIST);
        params.addQueryStringParameter("commentid", commentid);
        params.addQueryStringParameter("pageNumber", pageNumber + "");
        params.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                ReplyListResponse replyListResponse = JSON.parseObject(result, ReplyListResponse.class);
                // A response without rows leaves the list and mRequestTotal unchanged.
                if (replyListResponse.getRows() != null) {
                    // The first page sets the total and replaces the list; later pages are
                    // appended to it.
                    if (pageNumber == 1) {
                        // The total comes from this response; a missing or non-numeric value
                        // throws.
                        mRequestTotal = Integer.parseInt(replyListResponse.getTotal());
                        mReplyList.clear();
                    }
                    mReplyList.addAll(replyListResponse.getRows());
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(TResult mTResult, String content) {

            }

            @Override
            public void onFinished() {
                // Both refresh directions share this callback, so both spinners are closed
                // whichever one started the request.
                mListView.onPullUpRefreshComplete();
                mListView.onPullDownRefreshComplete();
            }
        });
    }

    /**
     * Sends the reply with the user's id, the teacher id and the stored portrait path. On success
     * it reloads page 1, which resets mRequestTotal and replaces the list.
     */
    private void saveReply(String content) {
        RequestParams params = new RequestParams(BizInterface.SAVE_REPLY);
        params.addQueryStringParameter("commentid", commentid);
        params.addQueryStringParameter("userid", account_id);
        params.addQueryStringParameter("content", content);
        params.addQueryStringParameter("teacherid", teacherId);
        params.addQueryStringParameter("portraitPath", portrait_path);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                replyList(1, "10");
                // This runs before the reload's response arrives; the reload's own callback
                // notifies the adapter again once the new rows are in.
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TResult mTResult, String content) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Posts a like for the given comment on behalf of account_id and records the outcome in thank.
     */
    private void goodCount(String commentid) {
        RequestParams params = new RequestParams(BizInterface.GOOD_COUNT);
        params.addQueryStringParameter("commentid", commentid);
        params.addQueryStringParameter("userid", account_id);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                thank = true;
            }

            @Override
            public void onError(TResult mTResult, String content) {
                thank = false;
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Draws each reply row. It uses the activity's inflater and its subjectName for rows whose
     * category is not "1".
     */
    private class ReplyAdapter extends AdapterBase<ReplyList> {


        protected ReplyAdapter(List<ReplyList> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ReplyList now = (ReplyList) getItem(position);
            // A recycled row view is reused as is, and every field below is set again, so no value
            // from the previous row remains.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_grade_comment_detail, parent, false);
            }

            SYNCCircleImageView portrait = obtainViewFromViewHolder(convertView, R.id.detial_portrait);
            TextView name = obtainViewFromViewHolder(convertView, R.id.tv_comment_name);
            TextView commentCourse = obtainViewFromViewHolder(convertView, R.id.tv_comment_course);
            TextView commentTime = obtainViewFromViewHolder(convertView, R.id.tv_comment_time);
            TextView detailContent = obtainViewFromViewHolder(convertView, R.id.tv_detail_content);

            // Replies without a portrait path show the default head image, matching the header's
            // fallback.
            if (!TextUtils.isEmpty(now.getPortraitPath())) {
                ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(now.getPortraitPath()), portrait, ImageLoaderUtil.getDefaultImageOptions());
            } else {
                portrait.setImageResource(R.mipmap.ic_my_head);
            }
            name.setText(now.getName());
            // Category "1" rows show the reply's class name; all other categories show the subject
            // of the comment being viewed.
            if (now.getCategory().equals("1")) {
                commentCourse.setText(now.getClassName());
            } else {
                commentCourse.setText(subjectName);
            }
            commentTime.setText(now.getCreatedtime());
            detailContent.setText(now.getContent());
            return convertView;
        }
    }
}
