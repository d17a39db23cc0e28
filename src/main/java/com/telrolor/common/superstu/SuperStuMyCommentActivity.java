/*
 * Lists comments tied to the current account, paged by a cursor that the server returns instead of
 * by page numbers. Each getData call sends queryStartId and a page size of 10, appends the
 * returned rows to listData and stores the response's queryStartId for the next load-more. Pulling
 * down clears the list and blanks the cursor first. Tapping a row copies the row's speak fields
 * into a SuperStuTalkContent and opens SuperStuTalkDetailActivity with it.
 */
package com.telrolor.common.superstu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.superstu.adapter.CommentOrLikeAdapter;
import com.telrolor.common.superstu.entity.SuperMsg;
import com.telrolor.common.superstu.entity.SuperStuSpeak;
import com.telrolor.common.superstu.entity.SuperStuTalkContent;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * 我的评论
 */
public class SuperStuMyCommentActivity extends BaseActionBarActivity {
    private PullToRefreshListView mListView;
    String pageSize = "10";
    /**
     * Cursor for the next page. It is null on the first load, "" after a pull-down, and afterwards
     * whatever the last response with rows returned.
     */
    String queryStartId;
    CommentOrLikeAdapter adapter;
    /**
     * Shared with the adapter; entries are only appended to or cleared in place.
     */
    ArrayList<SuperMsg> listData = new ArrayList<>();

    @Override
    protected View setMyContentView() {
        View view = this.getLayoutInflater().inflate(R.layout.activity_superstu_my_comment, null);
        setMyActionBarTitle(getString(R.string.my_comment));

        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);//是否上拉加载更多
        mListView.setPullRefreshEnabled(true);//是否下拉刷新
        mListView.setHasMoreData(true);//标记是否更多数据

        adapter = new CommentOrLikeAdapter(this, listData);
        mListView.getRefreshableView().setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉刷新
                if (listData.size() > 0) {
                    listData.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty cursor makes the next request start again from the first page.
                queryStartId = "";

                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载更多
                // Sends the cursor stored from the previous response, so each page follows on from
                // the last.
                getData();
            }
        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SuperStuSpeak superStuSpeak = listData.get(position).getSpeak();
                SuperStuTalkContent talkContent = new SuperStuTalkContent();

                // speakId arrives as text and is parsed to a long. speakType is parsed only when
                // non-empty; otherwise the type keeps its default.
                talkContent.setSpeakId(Long.parseLong(superStuSpeak.getSpeakId()));
                talkContent.setUrl(superStuSpeak.getSpeakUrl());
                if (!TextUtils.isEmpty(superStuSpeak.getSpeakType()))
                    talkContent.setType(Integer.parseInt(superStuSpeak.getSpeakType()));
                talkContent.setFirstFrameUrl(superStuSpeak.getSpeakFirstFrameUrl());

                talkContent.setAccountName(superStuSpeak.getSpeakName());
                talkContent.setSchoolName(superStuSpeak.getSpeakSchoolName());

                // Duration falls back to "3" when it is empty or the literal text "null".
                if (!TextUtils.isEmpty(superStuSpeak.getSpeakDuration()) && !superStuSpeak.getSpeakDuration().equals("null")) {
                    talkContent.setDuration(superStuSpeak.getSpeakDuration());
                } else {
                    talkContent.setDuration("3");
                }

                talkContent.setCommentTotal(superStuSpeak.getSpeakCommentTotal());
                talkContent.setThumbsUpTotal(superStuSpeak.getSpeakThumbsUpTotal());
                talkContent.setPlayTotal(superStuSpeak.getSpeakPlayTotal());

                Intent intent = new Intent(SuperStuMyCommentActivity.this, SuperStuTalkDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SuperStuTalkContent", talkContent);
                intent.putExtras(bundle);
                // Passed as the string "true", alongside the serialized content.
                intent.putExtra("fromMsg", "true");
                startActivity(intent);
            }
        });

        // The first page loads with queryStartId still null.
        getData();

        return view;
    }

    private void getData() {
        RequestParams params = new RequestParams(BizInterface.SUPER_ONE_ACCOUNT_SPEAK_COMMENTS);
        params.addQueryStringParameter("queryStartId", queryStartId);
        params.addQueryStringParameter("pageSize", pageSize);

        HttpXUtilsManager.postHttpRequest(SuperStuMyCommentActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SuperMsg superMsgBean = JSON.parseObject(result, SuperMsg.class);
                if (superMsgBean.getRows() != null) {
                    listData.addAll(superMsgBean.getRows());

                    // The cursor advances only when rows come back, so an empty response keeps the
                    // old cursor.
                    queryStartId = superMsgBean.getQueryStartId();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                // Both indicators are stopped, whichever gesture started the request.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }
}
