/*
 * Shows one topic with its HTML body in a list header, a paged list of comments below it, and an
 * input box for posting a comment or a reply. The topic arrives as a serializable "parentTopic"
 * intent extra. Comments are fetched with queryStartId as a cursor and merged into commentsList,
 * which the adapter also holds, so a refresh only needs notifyDataSetChanged. Tapping reply in a
 * row stores that comment's id in parentCommentId, and the next send posts it as the parent. After
 * a successful post the cursor is reset and the first page is fetched again.
 */
package com.telrolor.common.topic;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.topic.ParentTopic;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.EditTextWithSendButton;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.topic.entity.TopicComment;
import com.telrolor.common.topic.entity.TopicCommentResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class TopicDetailActivity extends BaseActionBarActivity {
    private View mHeaderView;
    private TextView mHeaderTitleTv;
    private WebView mHeaderWebView;
    private TextView mHeaderReadTv;
    private TextView mHeaderCommentTv;
    private PullToRefreshListView mListView;
    private EditText mEditText;

    private TopicDetailAdapter mAdapter;
    private ParentTopic topicContent;
    private List<TopicComment> commentsList;

    /**
     * "-1" means the next comment is top-level; any other value is the id of the comment being
     * replied to.
     */
    private String parentCommentId = "-1";
    /**
     * Paging cursor taken from the last comments response; -1 means the next fetch is a first page
     * that replaces the list instead of appending to it.
     */
    private int queryStartId = -1;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_topic_detail, null);
    }

    @Override
    protected void initParam() {
        super.initParam();
        topicContent = (ParentTopic) getIntent().getSerializableExtra("parentTopic");
        commentsList = new ArrayList<TopicComment>();
        // The adapter is given the same commentsList and topicContent objects, so changes made
        // here are seen by the adapter.
        mAdapter = new TopicDetailAdapter(this, topicContent, commentsList) {
            @Override
            protected void onCommentClick(String commentId) {
                mEditText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
                mEditText.requestFocus();
                // Remembered for the next uploadComment call, which sends it as parentCommentId
                // and then clears it.
                parentCommentId = commentId;
            }
        };
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.topic_detail));
        // Both requests use the topic id from the intent extra, so initParam must have run first.
        getComments(topicContent.getId());
        getTopicDetail(topicContent.getId());
        mListView = (PullToRefreshListView) findViewById(R.id.topic_detail_lv);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {// 下拉
                // Resetting the cursor makes the fetch send no paging parameters and makes its
                // success handler clear the list before adding rows.
                queryStartId = -1;
                getComments(topicContent.getId());

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {// 上拉
                // Keeps the current cursor, so the request carries queryStartId and pageSize and
                // the result is appended.
                getComments(topicContent.getId());
            }
        });
        // 允许上拉加载更多
        mListView.setPullLoadEnabled(true);
        EditTextWithSendButton mEditWithSend = (EditTextWithSendButton) findViewById(R.id.topic_detail_edit_et);
        mEditText = mEditWithSend.getEt_comment_edit();
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {// 发送功能
                    send();
                }
                // Returning false reports the action as not handled, so the editor's default
                // handling of it still runs.
                return false;
            }
        });
        mEditWithSend.setOnSendClickListener(new EditTextWithSendButton.OnSendClickListener() {
            @Override
            public void onClick() {// 发送功能
                send();
            }
        });
        // Runs after mListView is assigned, because the header is added to its inner ListView.
        initHeaderView();
    }

    private void initHeaderView() {
        mHeaderView = View.inflate(this, R.layout.item_topic_content, null);
        mHeaderTitleTv = (TextView) mHeaderView.findViewById(R.id.topic_content_title_tv);
        mHeaderWebView = (WebView) mHeaderView.findViewById(R.id.topic_content_content_wv);
        mHeaderReadTv = (TextView) mHeaderView.findViewById(R.id.topic_content_read_tv);
        mHeaderCommentTv = (TextView) mHeaderView.findViewById(R.id.topic_content_comment_tv);

        mHeaderTitleTv.setText(topicContent.getTitle());
        mHeaderWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The topic content is rendered as UTF-8 HTML; SINGLE_COLUMN above fits the content to the
        // WebView's width.
        mHeaderWebView.loadData(topicContent.getContent(), "text/html; charset=UTF-8", "UTF-8");

        // Each label string is followed directly by the count, with no separator added here.
        mHeaderReadTv.setText(getString(R.string.super_talk_browse) + topicContent.getSeeTotal());
        mHeaderCommentTv.setText(getString(R.string.super_talk_comment) + topicContent.getCommentTotal());
        mListView.getRefreshableView().addHeaderView(mHeaderView);
    }

    private void send() {
        String commentStr = mEditText.getText().toString();
        // TextUtils.isEmpty only rejects null or zero-length text, so input made only of spaces is
        // still uploaded.
        if (!TextUtils.isEmpty(commentStr)) {
            uploadComment(topicContent.getId(), commentStr);
        } else {
            showToast(getString(R.string.super_talk_comment_null), 1);
        }
    }

    /**
     * 获得主题文章详情
     *
     * @param topicId
     */
    private void getTopicDetail(String topicId) {
        RequestParams params = new RequestParams(BizInterface.TOPIC_GET_TOPIC_DETAIL);
        params.addQueryStringParameter("topicId", topicId);
        HttpXUtilsManager.postHttpRequest(TopicDetailActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 获得主题文章评论详情
     *
     * @param topicId
     */
    private void getComments(String topicId) {
        RequestParams params = new RequestParams(BizInterface.TOPIC_GET_TOPIC_COMMENTS);
        params.addQueryStringParameter("topicId", topicId);
        // Without a cursor the request asks only by topic id; with one it asks for the next 10
        // comments from that cursor.
        if (queryStartId != -1) {
            params.addQueryStringParameter("queryStartId", "" + queryStartId);
            params.addQueryStringParameter("pageSize", "10");
        }
        HttpXUtilsManager.postHttpRequest(TopicDetailActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                TopicCommentResponse topicCommentResponse = JSON.parseObject(result, TopicCommentResponse.class);
                // The cursor is read when the response arrives, not when the request was made.
                // Example: the first load has -1, so the list is cleared; a response cursor of
                // "25" is stored, and a later pull-up sends queryStartId=25 and appends its rows.
                if (queryStartId == -1) {
                    commentsList.clear();
                }
                // An empty cursor in the response leaves queryStartId unchanged, so after a first
                // page it stays -1 and the next pull-up reloads from the start.
                if (!TextUtils.isEmpty(topicCommentResponse.getQueryStartId())) {
                    queryStartId = Integer.parseInt(topicCommentResponse.getQueryStartId());
                }
                commentsList.addAll(topicCommentResponse.getRows());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                // Both refresh indicators are closed, since the same method serves pull-down and
                // pull-up.
                mListView.onPullUpRefreshComplete();
                mListView.onPullDownRefreshComplete();
            }
        });
    }

    /**
     * 发表评论
     */
    private void uploadComment(String topicId, String content) {
        RequestParams params = new RequestParams(BizInterface.TOPIC_UPLOAD_COMMENT);
        params.addQueryStringParameter("topicId", topicId);
        params.addQueryStringParameter("content", content);
        // The reply target is used once and reset as soon as the request is built, whether or not
        // the upload then succeeds.
        if (!parentCommentId.equals("-1")) {
            params.addQueryStringParameter("parentCommentId", parentCommentId);
            parentCommentId = "-1";
        }
        HttpXUtilsManager.postHttpRequest(TopicDetailActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                uploadCommentSucceed(true);
            }

            @Override
            public void onError(TResult mTResult, String message) {
                uploadCommentSucceed(false);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void uploadCommentSucceed(boolean succeed) {
        // On success the input is cleared, the topic's comment total goes up by one, the keyboard
        // is hidden, and comments are fetched again from the first page so the new one appears.
        if (succeed) {
            mEditText.setText("");
            mAdapter.onCommentUploadSuccess();
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
            queryStartId = -1;
            getComments(topicContent.getId());
        } else {
            // On failure the typed text is kept so it can be sent again.
            showToast(getString(R.string.super_talk_comment_error), 1);
        }
    }
}
