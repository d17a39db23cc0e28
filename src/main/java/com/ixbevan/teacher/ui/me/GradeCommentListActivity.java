/*
 * Lists grade comments for the stored account page by page and lets the user thank a comment or
 * open its replies. Each onResume rebuilds the list, the adapter and the refresh listener and
 * requests page 1. A pull-down starts again from page 1, while a pull-up fetches the next page
 * until a countdown based on the server's total runs out. queryMessageList appends each page's
 * rows to mMessageLists, which the adapter displays, and its onFinish closes the refresh
 * indicators. The adapter binds each row and, for a thank, updates the row locally before sending
 * it through goodCount.
 */
package com.ixbevan.teacher.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseRequestHandler;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.Empty;
import com.ixbevan.teacher.entity.MessageList;
import com.ixbevan.teacher.entity.MessageListResponse;
import com.ixbevan.teacher.widgets.image.SYNCCircleImageView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GradeCommentListActivity extends BaseActionBarActivity{
    private View mRootView;
    @Bind(R.id.lv_grade_comment)
    PullToRefreshListView mListView;
    private MessageListAdapter mAdapter;
    private List<MessageList> mMessageLists;
    private String account_id;
    /**
     * Rows still expected from the server: set from the total in page 1 and lowered by 10 for each
     * further page requested; a pull-up loads a page only while at least 10 remain.
     */
    private int mRequestTotal = 0;
    /**
     * Last page requested; reset to 1 on resume and on pull-down, and raised just before each
     * pull-up request.
     */
    private int mCurrentPage = 1;
    /**
     * Set from the success flag of the last thank request.
     */
    private boolean thank;

    @Override
    protected View setMyContentView(){
        mRootView = getLayoutInflater().inflate(R.layout.activity_grade_comment_list,null);
        ButterKnife.bind(this,mRootView);
        return mRootView;
    }

    @Override
    protected void onResume(){
        super.onResume();
        initMyView();
    }

    private void initMyView(){
        super.initView();
        setMyActionBarTitle("成绩点评");
        // A new list replaces the old one each time and the adapter is rebuilt around it below, so
        // pages from an earlier visit are dropped.
        mMessageLists = new ArrayList<>();
        mCurrentPage = 1;
        queryMessageList(1, 10);
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down empties the list at once and requests page 1; a non-empty page-1
                // response also resets mRequestTotal.
                mCurrentPage = 1;
                if (mMessageLists != null && mMessageLists.size() > 0) {
                    mMessageLists.clear();
                    mAdapter.notifyDataSetChanged();
                }
                queryMessageList(1, 10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example with a total of 25: the first pull-up sees 25/10 = 2, sets 15 and
                // requests page 2; the second sees 1, sets 5 and requests page 3; the third sees 0
                // and only closes the indicator.
                if (mRequestTotal / 10 > 0) {
                    mRequestTotal = mRequestTotal - 10;
                    queryMessageList(++mCurrentPage, 10);
                } else {
                    // No request is made here, so onFinish never runs and the indicator has to be
                    // closed directly.
                    mListView.onPullUpRefreshComplete();
                }
            }
        });
        mAdapter = new MessageListAdapter(mMessageLists,this);
        mListView.getRefreshableView().setAdapter(mAdapter);
    }
    @Override
    protected void initParam(){
        super.initParam();
        // Empty when no account id is stored; the value is sent as userid by both requests.
        account_id = PrefUtils.getString(BaseApplication.getInstance(), "account_id", "");

    }
    //查询成绩点评列表
    private void queryMessageList(final int pageNumber, int pageSize) {
        RequestParams params = new RequestParams();
        params.put("userid", account_id);
        // The category is fixed at "2", and pages are numbered from 1, matching how mCurrentPage
        // counts.
        params.put("category", "2");
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);
        httpPostNotPersistentCookie(BizInterface.QUERY_MESSAGE_LIST, params, new BaseRequestHandler<MessageListResponse>(MessageListResponse.class, this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
                // Rows are appended and never replaced, so a reload must clear mMessageLists
                // first, as pull-down and initMyView do; a failed or empty response only shows a
                // toast and keeps the rows already loaded.
                if ("true".equals(getResponse().getSuccess())) {
                    if (getResponse().getRows().size() > 0) {
                        // The total is read with page 1 only, so the countdown ends; getTotal
                        // must be a numeric string, or parseInt throws.
                        if (pageNumber == 1) {
                            mRequestTotal = Integer.parseInt(getResponse().getTotal());
                        }
                        mMessageLists.addAll(getResponse().getRows());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast("暂无点评");
                    }
                } else {
                    showToast("暂无点评");
                }
            }
            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are closed, since this request may come from the initial load, a
                // pull-down or a pull-up.
                mListView.onPullUpRefreshComplete();
                mListView.onPullDownRefreshComplete();
            }
        });

    }
    /**
     * Binds one MessageList per row, reusing convertView and fetching child views through
     * obtainViewFromViewHolder; click listeners are set on every bind because a reused row may
     * belong to a different item.
     */
    private class MessageListAdapter extends AdapterBase<MessageList>{

        protected MessageListAdapter(List<MessageList> dataList, Context context){
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            final MessageList now = (MessageList) getItem(position);
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_grade_comment_list, parent, false);
            }
            SYNCCircleImageView portrait = (SYNCCircleImageView) obtainViewFromViewHolder(convertView, R.id.im_portrait);
            TextView teacherName = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_comment_teacher);
            TextView subjectName = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_comment_course);
            TextView createdTime = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_comment_time);
            TextView examName = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_comment_exam);
            TextView content = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_content);
            final TextView replycount = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_replycount);
            final TextView goodcount = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_goodcount);
            LinearLayout linearLayout_thank = (LinearLayout) obtainViewFromViewHolder(convertView, R.id.linearLayout_thank);
            LinearLayout linearLayout_reply = (LinearLayout) obtainViewFromViewHolder(convertView, R.id.linearLayout_reply);

            // An empty portrait path falls back to the bundled head icon; otherwise the server
            // path is resolved through ImageLoaderUtil and loaded asynchronously by ImageLoader.
            if (!TextUtils.isEmpty(now.getPortraitPath())) {
                ImageLoader.getInstance().displayImage(
                        ImageLoaderUtil.getServerImagePath(now.getPortraitPath()), portrait,
                        ImageLoaderUtil.getDefaultImageOptions());
            } else {
                portrait.setImageResource(R.mipmap.ic_my_head);
            }
            teacherName.setText(now.getTeachername());
            subjectName.setText(now.getSubjectname());
            createdTime.setText(now.getCreatedtime());
            examName.setText(now.getExamname());
            content.setText(now.getContent());
            // Counts are shown as the server's strings inside the labels; for example, a goodcount
            // of "3" reads 感谢(3).
            replycount.setText("回复(" + now.getReplyCount() + ")");
            goodcount.setText("感谢(" + now.getGoodcount() + ")");

            // "0" means not yet thanked; any other value, including null, leads to the
            // already-thanked prompt, so every row gets its own item's listener.
            if ("0".equals(now.getUp())) {
                linearLayout_thank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item keeps the new count and its thanked state, and the rebind
                        // shows them. getGoodcount must be numeric, or parseInt throws.
                        int count = Integer.parseInt(now.getGoodcount()) + 1;
                        now.setGoodcount(count + "");
                        now.setUp("1");
                        goodcount.setText("感谢(" + count + ")");
                        goodCount(now.getId());
                        notifyDataSetChanged();
                    }
                });
            } else {
                linearLayout_thank.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("您已经点过赞了！");
                    }
                });
            }
            // The reply screen receives the row's fields in a bundle; goodcount is the label text
            // such as 感谢(3), not the bare number, and up carries the row's current thanked state.
            linearLayout_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(GradeCommentListActivity.this, GradeCommentDetailActivity.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("commentid", now.getId());
                    Log.d("commentid", now.getId());

                    bundle.putString("portrait", now.getPortraitPath());
                    bundle.putString("teacherName", now.getTeachername());
                    bundle.putString("subjectName", now.getSubjectname());
                    bundle.putString("createdTime", now.getCreatedtime());
                    bundle.putString("examName", now.getExamname());
                    bundle.putString("content", now.getContent());
                    bundle.putString("replycount", now.getReplyCount());
                    bundle.putString("goodcount", goodcount.getText().toString());
                    Log.d("goodcount", now.getGoodcount());
                    bundle.putString("teacherid", now.getTeacherid());
                    bundle.putString("up", now.getUp());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return convertView;

        }
    }
    //点赞
    private void goodCount(String commentid) {
        // Sends the thank for one comment on behalf of the stored account; the row has already
        // been updated locally, and the outcome is kept only in thank.
        RequestParams params = new RequestParams();
        params.put("commentid", commentid);
        params.put("userid", account_id);
        httpPostNotPersistentCookie(BizInterface.GOOD_COUNT, params, new RequestCallBack<Empty>(this, new TypeToken<BaseResponse<Empty>>() {}.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                super.onSuccess(statusCode, headers, bytes);
                if ("true".equals(getResponse().getSuccess())) {
                    thank = true;
                } else {
                    thank = false;
                }
            }
        });
    }
    @Override
    public void clickMyLeftView(){
        // Reports RESULT_OK on both the action-bar back and the system back.
        setResult(RESULT_OK);
        super.clickMyLeftView();
    }

    @Override
    public void onBackPressed(){
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
