/*
 * Shows a paged, pull-to-refresh list of rows returned by the
 * BizInterface.SUPER_ONE_ACCOUNT_SPEAK_COMMENTS endpoint, and opens a detail screen when a row is
 * tapped. setMyContentView builds the list, binds the adapter to the shared listData, and fires
 * the first getData call. Pulling down clears listData and resets the queryStartId cursor so the
 * next request starts over; pulling up calls getData again with the cursor left by the last
 * response. getData appends each page, stores the new cursor and ends both refresh indicators. A
 * tapped row opens one of three screens, depending on which of its exam, analysis or speak parts
 * is set.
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
import com.zenmevan.entity.AnalysisBean;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.querygrade.MyAnalysisDetailActivity;
import com.telrolor.common.superstu.adapter.CommentOrLikeAdapter;
import com.telrolor.common.superstu.entity.SuperMsg;
import com.telrolor.common.superstu.entity.SuperStuSpeak;
import com.telrolor.common.superstu.entity.SuperStuTalkContent;
import com.telrolor.student.exam_fucking.ExamFuckingDetailActivity;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class MyCommentActivity extends BaseActionBarActivity{

    private PullToRefreshListView mListView;
    /**
     * Sent as a string query parameter on every request, so each page asks for 10 rows.
     */
    String pageSize="10";
    /**
     * Paging cursor. It is still null for the first request from setMyContentView, is set to "" by
     * a pull-down, and is replaced by the server's value after each page that has rows.
     */
    String queryStartId;
    /**
     * The adapter holds this same list, so changing it and then calling notifyDataSetChanged is
     * how the screen is updated.
     */
    ArrayList<SuperMsg> listData = new ArrayList<>();
    CommentOrLikeAdapter adapter;

    @Override
    protected View setMyContentView() {

        View view = getLayoutInflater().inflate(R.layout.activity_superstu_my_comment,null);
        setMyActionBarTitle(getString(R.string.my_comment));

        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        mListView.getRefreshableView().setDivider(null);

        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        // Nothing in this class turns this flag off, so pull-up stays available after the last
        // page.
        mListView.setHasMoreData(true);
        adapter = new CommentOrLikeAdapter(this,listData);
        mListView.getRefreshableView().setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Old rows are dropped before the request, so the refreshed first page is not
                // appended after them.
                if (listData.size() >0){

                    listData.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty cursor asks the server to start from the beginning.
                queryStartId = "";
                getData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Loads the next page, starting from the cursor the previous response stored.
                getData();

            }
        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Checks are made in order: exam, then analysis, then speak. A row that carries
                // both an exam and an analysis opens the exam screen.
                if (listData.get(position).getExam() != null){
                    Intent intent = new Intent(MyCommentActivity.this,ExamFuckingDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("exam_info",listData.get(position).getExam());
                    intent.putExtras(bundle);
                    intent.putExtra("is_student",true);
                    startActivity(intent);
                }else if(listData.get(position).getAnalysis() != null){
                    AnalysisBean bean = listData.get(position).getAnalysis();
                    Intent intent = new Intent(MyCommentActivity.this, MyAnalysisDetailActivity.class);
                    intent.putExtra("arg_analysis_id", bean.getAnalysisId());
                    intent.putExtra("arg_question_id", bean.getQuestionId());
                    startActivity(intent);
                }else{
                    // This branch runs when both exam and analysis are null, and it rebuilds a
                    // SuperStuTalkContent from the speak fields for the detail screen.
                    SuperStuSpeak speak = listData.get(position).getSpeak();

                    SuperStuTalkContent speakContent = new SuperStuTalkContent();
                    // The speak id must be a numeric string, because Long.parseLong throws
                    // NumberFormatException on anything else.
                    speakContent.setSpeakId(Long.parseLong(speak.getSpeakId()));
                    speakContent.setUrl(speak.getSpeakUrl());
                    // The type is set only when the string is non-empty, and Integer.parseInt
                    // needs it to be numeric. Otherwise the new object keeps its default type.
                    if (!TextUtils.isEmpty(speak.getSpeakType())) {
                        speakContent.setType(Integer.parseInt(speak.getSpeakType()));
                    }
                    speakContent.setFirstFrameUrl(speak.getSpeakFirstFrameUrl());
                    speakContent.setAccountName(speak.getSpeakName());
                    speakContent.setSchoolName(speak.getSpeakSchoolName());
                    // Falls back to "3" for a null, empty or literal "null" duration. For example,
                    // "" and "null" both become "3", while "12" is passed through.
                    if (!TextUtils.isEmpty(speak.getSpeakDuration()) && !speak.getSpeakDuration().equals("null"))
                        speakContent.setDuration(speak.getSpeakDuration());
                    else
                        speakContent.setDuration("3");
                    speakContent.setCommentTotal(speak.getSpeakCommentTotal());
                    speakContent.setThumbsUpTotal(speak.getSpeakThumbsUpTotal());
                    speakContent.setPlayTotal(speak.getSpeakPlayTotal());
                    Intent intent = new Intent(MyCommentActivity.this,SuperStuTalkDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SuperStuTalkContent",speakContent);
                    intent.putExtras(bundle);
                    // The flag is passed as the string "true", not as a boolean extra.
                    intent.putExtra("fromMsg","true");
                    startActivity(intent);
                }
            }
        });
        // The first load runs here, while queryStartId is still null.
        getData();

        return view;
    }

    private void getData() {

        RequestParams mRequestParams = new RequestParams(BizInterface.SUPER_ONE_ACCOUNT_SPEAK_COMMENTS);
        mRequestParams.addQueryStringParameter("queryStartId", queryStartId);
        mRequestParams.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(MyCommentActivity.this, mRequestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                // A response whose rows are null leaves listData and queryStartId unchanged, so
                // the next pull-up repeats the same request.
                SuperMsg msg = JSON.parseObject(result, SuperMsg.class);
                if (msg.getRows() != null) {

                    listData.addAll(msg.getRows());
                    queryStartId = msg.getQueryStartId();
                    adapter.notifyDataSetChanged();
                }
            }

            // Errors are ignored, and the list and cursor stay as they were.
            @Override
            public void onError(TResult mTResult, String result) {

            }

            @Override
            public void onFinished() {

                // Both indicators are stopped on every outcome, because the callback does not know
                // which gesture started the request.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }
}
