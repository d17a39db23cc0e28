package com.telrolor.common.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.AnalysisBean;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.sxw.common.R;
import com.telrolor.common.superstu.SuperStuTalkDetailActivity;
import com.telrolor.common.superstu.adapter.CommentOrLikeAdapter;
import com.telrolor.common.superstu.entity.SuperMsg;
import com.telrolor.common.superstu.entity.SuperStuSpeak;
import com.telrolor.common.superstu.entity.SuperStuTalkContent;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class MyLikeActivity extends BaseActionBarActivity{
    CommentOrLikeAdapter adapter;
    private PullToRefreshListView mListView;
    //分页起始标识
    String queryStartId;
    String pageSize = "10";

    ArrayList<SuperMsg> listData = new ArrayList<>();

    @Override
    protected View setMyContentView() {
        View mRootView = getLayoutInflater().inflate(R.layout.activity_list, null);
        setMyActionBarTitle(getString(R.string.like));
        mListView = (PullToRefreshListView) mRootView.findViewById(R.id.listview);
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        adapter = new CommentOrLikeAdapter(this, listData);
        mListView.getRefreshableView().setAdapter(adapter);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listData.size()>0){
                    listData.clear();
                    adapter.notifyDataSetChanged();
                }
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
                if ("1".equals(Constants.ROLE_TYPE)) {
                    if (listData.get(position).getExam() != null){
                        Intent intent = new Intent(MyLikeActivity.this,ExamFuckingDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exam_info", listData.get(position).getExam());
                        intent.putExtras(bundle);
                        intent.putExtra("is_student", true);
                        startActivity(intent);
                    }else if (listData.get(position).getAnalysis() != null){
                        AnalysisBean analysisBean = listData.get(position).getAnalysis();
                        Intent intent = new Intent(MyLikeActivity.this, MyAnalysisDetailActivity.class);
                        intent.putExtra("arg_analysis_id", analysisBean.getAnalysisId());
                        intent.putExtra("arg_question_id", analysisBean.getQuestionId());
                        startActivity(intent);
                    }else {
                        SuperStuSpeak superStuSpeak = listData.get(position).getSpeak();
                        SuperStuTalkContent superStuTalkContent = new SuperStuTalkContent();
                        superStuTalkContent.setSpeakId(Long.parseLong(superStuSpeak.getSpeakId()));
                        superStuTalkContent.setUrl(superStuSpeak.getSpeakUrl());
                        if (!TextUtils.isEmpty(superStuSpeak.getSpeakType()))
                            superStuTalkContent.setType(Integer.parseInt(superStuSpeak.getSpeakType()));
                        superStuTalkContent.setFirstFrameUrl(superStuSpeak.getSpeakFirstFrameUrl());
                        superStuTalkContent.setAccountName(superStuSpeak.getSpeakName());
                        superStuTalkContent.setSchoolName(superStuSpeak.getSpeakSchoolName());
                        if (!TextUtils.isEmpty(superStuSpeak.getSpeakDuration()) && !superStuSpeak.getSpeakDuration().equals("null"))
                            superStuTalkContent.setDuration(superStuSpeak.getSpeakDuration());
                        else superStuTalkContent.setDuration("3");
                        superStuTalkContent.setCommentTotal(superStuSpeak.getSpeakCommentTotal());//评论总数
                        superStuTalkContent.setThumbsUpTotal(superStuSpeak.getSpeakThumbsUpTotal());//点赞数
                        superStuTalkContent.setPlayTotal(superStuSpeak.getSpeakPlayTotal());//播放数
                        Intent intent = new Intent(MyLikeActivity.this, SuperStuTalkDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SuperStuTalkContent", superStuTalkContent);
                        intent.putExtras(bundle);
                        intent.putExtra("fromMsg", "true");
                        startActivity(intent);
                    }
                } else if ("2".equals(Constants.ROLE_TYPE)) {

                } else if ("3".equals(Constants.ROLE_TYPE)) {

                }
            }
        });
        getData();
        return mRootView;
    }


    /**
     * 获取链表数据
     */
    private void getData() {
            RequestParams params = new RequestParams(BizInterface.SUPER_ONE_ACCOUNT_SPEAK_THUMBSUP);
            params.addQueryStringParameter("queryStartId", queryStartId);
            params.addQueryStringParameter("pageSize", pageSize);
            HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    SuperMsg superMsgBean = JSON.parseObject(result, SuperMsg.class);
                    if (superMsgBean.getRows() != null) {
                        listData.addAll(superMsgBean.getRows());
                        queryStartId = superMsgBean.getQueryStartId();
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(TResult mTResult, String message) {

                }

                @Override
                public void onFinished() {
                    mListView.onPullDownRefreshComplete();
                    mListView.onPullUpRefreshComplete();

                }
            });
        }
}
