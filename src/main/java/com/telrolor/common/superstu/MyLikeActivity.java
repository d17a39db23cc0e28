/*
 * Same paged, pull-to-refresh list as the comments screen, but filled from
 * BizInterface.SUPER_ONE_ACCOUNT_SPEAK_THUMBSUP and titled with R.string.like. setMyContentView
 * wires the adapter over listData, the refresh listeners and the row click handler, then requests
 * the first page. getData sends the queryStartId cursor and pageSize, appends the returned rows,
 * stores the next cursor and stops both refresh indicators. Pull-down empties the list and resets
 * the cursor, while pull-up continues from it. A tapped row leads to the exam, analysis or speak
 * detail screen, whichever part the row carries first.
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

public class MyLikeActivity extends BaseActionBarActivity {

    private PullToRefreshListView mListView;
    String pageSize="10";
    /**
     * Null before the first response, "" after a pull-down, otherwise the cursor value returned
     * with the last page that had rows.
     */
    String queryStartId;
    CommentOrLikeAdapter adapter;

    /**
     * Shared by reference with the adapter created below, so each change needs a
     * notifyDataSetChanged call to show up.
     */
    ArrayList<SuperMsg> listData = new ArrayList<>();

    @Override
    protected View setMyContentView() {

        // Reuses the comments screen layout, which provides the R.id.listview used below.
        View view = getLayoutInflater().inflate(R.layout.activity_superstu_my_comment, null);
        setMyActionBarTitle(getString(R.string.like));

        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        mListView.getRefreshableView().setDivider(null);

        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        // Left true for the activity's whole life, so pull-up keeps sending requests even once
        // pages come back empty.
        mListView.setHasMoreData(true);
        adapter = new CommentOrLikeAdapter(this,listData);
        mListView.getRefreshableView().setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Clearing the old rows first keeps a refresh from being added onto the list that
                // is already shown.
                if (listData.size() >0){

                    listData.clear();
                    adapter.notifyDataSetChanged();
                }
                // Resetting the cursor makes getData request the first page again.
                queryStartId = "";
                getData();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                getData();

            }
        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exam takes precedence over analysis, and speak is used only when both of those
                // are null.
                if (listData.get(position).getExam() != null){
                    Intent intent = new Intent(MyLikeActivity.this,ExamFuckingDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("exam_info",listData.get(position).getExam());
                    intent.putExtras(bundle);
                    intent.putExtra("is_student",true);
                    startActivity(intent);
                }else if(listData.get(position).getAnalysis() != null){
                    AnalysisBean bean = listData.get(position).getAnalysis();
                    Intent intent = new Intent(MyLikeActivity.this, MyAnalysisDetailActivity.class);
                    intent.putExtra("arg_analysis_id", bean.getAnalysisId());
                    intent.putExtra("arg_question_id", bean.getQuestionId());
                    startActivity(intent);
                }else{
                    SuperStuSpeak speak = listData.get(position).getSpeak();
                    SuperStuTalkContent speakContent = new SuperStuTalkContent();
                    // Long.parseLong requires a numeric speak id string and throws
                    // NumberFormatException otherwise.
                    speakContent.setSpeakId(Long.parseLong(speak.getSpeakId()));
                    speakContent.setUrl(speak.getSpeakUrl());
                    // Parsed only when non-empty, so a blank type leaves the SuperStuTalkContent
                    // default in place.
                    if (!TextUtils.isEmpty(speak.getSpeakType())) {
                        speakContent.setType(Integer.parseInt(speak.getSpeakType()));
                    }
                    speakContent.setFirstFrameUrl(speak.getSpeakFirstFrameUrl());
                    speakContent.setAccountName(speak.getSpeakName());
                    speakContent.setSchoolName(speak.getSpeakSchoolName());
                    // A missing, empty or "null" text duration is replaced by "3". For example,
                    // "8" stays "8" and "null" becomes "3".
                    if (!TextUtils.isEmpty(speak.getSpeakDuration()) && !speak.getSpeakDuration().equals("null"))
                        speakContent.setDuration(speak.getSpeakDuration());
                    else
                        speakContent.setDuration("3");
                    speakContent.setCommentTotal(speak.getSpeakCommentTotal());
                    speakContent.setThumbsUpTotal(speak.getSpeakThumbsUpTotal());
                    speakContent.setPlayTotal(speak.getSpeakPlayTotal());
                    Intent intent = new Intent(MyLikeActivity.this,SuperStuTalkDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("SuperStuTalkContent",speakContent);
                    intent.putExtras(bundle);
                    // The detail screen receives "fromMsg" as a String extra with the value
                    // "true".
                    intent.putExtra("fromMsg","true");
                    startActivity(intent);
                }
            }
        });

        // The initial request is sent with queryStartId still null.
        getData();

        return view;
    }

    private void getData() {

        RequestParams mRequestParams = new RequestParams(BizInterface.SUPER_ONE_ACCOUNT_SPEAK_THUMBSUP);
        mRequestParams.addQueryStringParameter("queryStartId", queryStartId);
        mRequestParams.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(MyLikeActivity.this, mRequestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                // The cursor only moves when rows are present. A page with null rows changes
                // nothing.
                SuperMsg msg = JSON.parseObject(result, SuperMsg.class);
                if (msg.getRows() != null) {

                    listData.addAll(msg.getRows());
                    queryStartId = msg.getQueryStartId();
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed request leaves listData and queryStartId untouched.
            @Override
            public void onError(TResult mTResult, String result) {

            }

            @Override
            public void onFinished() {

                // Both completion calls run every time, whichever refresh direction was active.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }
}
