/*
 * Loads the current account's liked items from the server in pages of ten and shows them in a
 * pull-to-refresh list; tapping a row opens a detail screen for that row's speak. The list rows
 * live in listData, which the adapter reads directly, and queryStartId is a paging cursor shared
 * by every request. Pulling down clears the rows and the cursor and then reloads. Pulling up sends
 * the cursor returned by the previous response, so the new rows are appended. Every request ends
 * by closing both refresh indicators.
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
 * @描述 我的点赞
 */
public class SuperStuMyLikeActivity extends BaseActionBarActivity {

    /**
     * Built on the same listData instance, so each change to that list must be followed by
     * notifyDataSetChanged on this adapter.
     */
    CommentOrLikeAdapter adapter;
    private PullToRefreshListView mListView;
    /**
     * queryStartId starts unset, is set to the cursor from each successful response, and is set to
     * an empty string on pull-down; pageSize is sent as the text "10".
     */
    String pageSize = "10", queryStartId;

    /**
     * Owned by this activity and shared with the adapter; pages are appended and the list is
     * cleared only on pull-down.
     */
    ArrayList<SuperMsg> listData = new ArrayList<>();


    @Override
    protected View setMyContentView() {
        View view = ((getLayoutInflater().inflate(R.layout.activity_superstu_my_comment, null)));
        setMyActionBarTitle(getString(R.string.like));
        mListView = view.findViewById(R.id.listview);
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        adapter = new CommentOrLikeAdapter(this, listData);
        mListView.getRefreshableView().setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The rows are cleared and the adapter notified before the new request, so the old
                // rows leave the screen right away; a ListView whose backing data changes without
                // a notify can throw when it next lays out.
                if (listData.size() > 0) {
                    listData.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty cursor asks the server for the first page again.
                queryStartId = "";
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reuses the cursor from the last response, so the next page is added after the
                // rows already shown.
                getData();
            }
        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is used directly as an index into listData.
                SuperStuSpeak superStuSpeak = listData.get(position).getSpeak();
                SuperStuTalkContent superStuTalkContent = new SuperStuTalkContent();
                // The speak id arrives as a string and is parsed to a long; parseLong throws
                // NumberFormatException on non-numeric text.
                superStuTalkContent.setSpeakId(Long.parseLong(superStuSpeak.getSpeakId()));
                superStuTalkContent.setUrl(superStuSpeak.getSpeakUrl());
                superStuTalkContent.setFirstFrameUrl(superStuSpeak.getSpeakFirstFrameUrl());
                superStuTalkContent.setAccountName(superStuSpeak.getSpeakName());
                superStuTalkContent.setSchoolName(superStuSpeak.getSpeakSchoolName());
                // An empty duration or the literal text "null" falls back to "3"; for example, a
                // duration of "null" is sent on as "3".
                if (!TextUtils.isEmpty(superStuSpeak.getSpeakDuration()) && !superStuSpeak.getSpeakDuration().equals("null")) {
                    superStuTalkContent.setDuration(superStuSpeak.getSpeakDuration());
                } else {
                    superStuTalkContent.setDuration("3");
                }
                superStuTalkContent.setCommentTotal(superStuSpeak.getSpeakCommentTotal());
                superStuTalkContent.setThumbsUpTotal(superStuSpeak.getSpeakThumbsUpTotal());
                superStuTalkContent.setPlayTotal(superStuSpeak.getSpeakPlayTotal());
                // The type is copied only when present; otherwise it keeps whatever default
                // SuperStuTalkContent has.
                if (!TextUtils.isEmpty(superStuSpeak.getSpeakType())) {

                    superStuTalkContent.setType(Integer.parseInt(superStuSpeak.getSpeakType()));
                }

                // The detail screen receives the content as a Serializable extra under
                // "SuperStuTalkContent", plus "fromMsg" as the string "true".
                Intent intent = new Intent(SuperStuMyLikeActivity.this, SuperStuTalkDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("SuperStuTalkContent", superStuTalkContent);
                intent.putExtras(bundle);
                intent.putExtra("fromMsg", "true");
                startActivity(intent);

            }
        });
        // First load on creation, sent with the cursor still unset.
        getData();
        return view;

    }


    private void getData() {
        RequestParams params = new RequestParams(BizInterface.SUPER_ONE_ACCOUNT_SPEAK_THUMBSUP);
        params.addQueryStringParameter("queryStartId", queryStartId);
        params.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(SuperStuMyLikeActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The response is parsed as a SuperMsg, and its rows are themselves SuperMsg
                // items.
                SuperMsg superMsgBean = JSON.parseObject(result, SuperMsg.class);
                // When rows is null, both the list and the cursor stay unchanged, so the next
                // pull-up sends the same cursor.
                if (superMsgBean.getRows() != null) {
                    listData.addAll(superMsgBean.getRows());
                    queryStartId = superMsgBean.getQueryStartId();
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(TResult mTResult, String errMsg) {

            }

            @Override
            public void onFinished() {
                // Both indicators are completed on success and on error, whichever gesture started
                // the request.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }


}
