/*
 * Lists the current account's comments in a pull-to-refresh list, paged by a cursor. Each response
 * supplies queryStartId, which the next request sends back. setMyContentView sets up the list,
 * CommentOrLikeAdapter and the listeners, then starts the first load. getData appends rows to
 * listData, the list the adapter renders. A tap opens a detail screen chosen by
 * Constants.ROLE_TYPE and by what the tapped SuperMsg carries: an exam, an analysis, a speak or a
 * parent topic.
 */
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
import com.zenmevan.entity.topic.ParentTopic;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.sxw.common.R;
import com.telrolor.common.superstu.SuperStuTalkDetailActivity;
import com.telrolor.common.superstu.adapter.CommentOrLikeAdapter;
import com.telrolor.common.superstu.entity.SuperMsg;
import com.telrolor.common.superstu.entity.SuperStuSpeak;
import com.telrolor.common.superstu.entity.SuperStuTalkContent;
import com.telrolor.common.topic.TopicDetailActivity;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

public class MyCommentActivity extends BaseActionBarActivity {
    private PullToRefreshListView mListView;
    /**
     * Paging cursor. It is null until a response sets it, set to "" on pull-down, and otherwise
     * holds the queryStartId from the last response that had rows.
     */
    String queryStartId;
    String pageSize = "10";
    ArrayList<SuperMsg> listData = new ArrayList<SuperMsg>();

    CommentOrLikeAdapter adapter;
    @Override
    protected View setMyContentView() {
        View view=getLayoutInflater().inflate(R.layout.activity_list, null);
        setMyActionBarTitle(getString(R.string.comment));
        mListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        mListView.getRefreshableView().setDivider(null);
        //上下拉刷新设置
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        // The adapter is given listData itself, so appending to or clearing listData and then
        // notifying updates the rows.
        adapter = new CommentOrLikeAdapter(this,listData);
        mListView.getRefreshableView().setAdapter(adapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The old rows are cleared and the cursor is reset to "", so the refetch does not
                // continue from the old cursor or append after the old rows.
                if (listData.size() > 0) {
                    listData.clear();
                    adapter.notifyDataSetChanged();
                }

                queryStartId = "";
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up sends the cursor saved from the last response, so the request continues
                // after the rows already shown.
                getData();
            }
        });


        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For role "1" the checks run in order: exam, then analysis, then speak. A row
                // that carries both an exam and an analysis opens the exam screen.
                if ("1".equals(Constants.ROLE_TYPE)) {

                    if (null != listData.get(position).getExam()){
                        Intent intent = new Intent(MyCommentActivity.this, ExamFuckingDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exam_info", listData.get(position).getExam());
                        intent.putExtras(bundle);
                        // is_student is true in this role's exam branch and false in the role "3"
                        // branch.
                        intent.putExtra("is_student", true);
                        startActivity(intent);
                    }
                    else if (null != listData.get(position).getAnalysis()){ // 分析评论
                        AnalysisBean analysisBean = listData.get(position).getAnalysis();
                        Intent intent = new Intent(MyCommentActivity.this, MyAnalysisDetailActivity.class);
                        intent.putExtra("arg_analysis_id", analysisBean.getAnalysisId());
                        intent.putExtra("arg_question_id", analysisBean.getQuestionId());
                        startActivity(intent);
                    }
                    else{

                        //表示点击Item是直播观点。
                        SuperStuSpeak speak = listData.get(position).getSpeak();
                        SuperStuTalkContent superStuTalkContent = new SuperStuTalkContent();
                        superStuTalkContent.setSpeakId(Long.parseLong(speak.getSpeakId()));
                        superStuTalkContent.setUrl(speak.getSpeakUrl());
                        if (!TextUtils.isEmpty(speak.getSpeakType()))
                            superStuTalkContent.setType(Integer.parseInt(speak.getSpeakType()));
                        superStuTalkContent.setFirstFrameUrl(speak.getSpeakFirstFrameUrl());
                        superStuTalkContent.setAccountName(speak.getSpeakName());
                        superStuTalkContent.setSchoolName(speak.getSpeakSchoolName());

                        // The duration falls back to "3" when it is empty or the literal text
                        // "null"; for example, a speakDuration of "null" becomes "3".
                        if (!TextUtils.isEmpty(speak.getSpeakDuration()) && !speak.getSpeakDuration().equals("null")){
                            superStuTalkContent.setDuration(speak.getSpeakDuration());
                        }else {
                            superStuTalkContent.setDuration("3");
                        }



                        superStuTalkContent.setCommentTotal(speak.getSpeakCommentTotal());
                        superStuTalkContent.setThumbsUpTotal(speak.getSpeakThumbsUpTotal());
                        superStuTalkContent.setPlayTotal(speak.getSpeakPlayTotal());
                        //点击跳转到直播观点详情页面。
                        Intent intent = new Intent(MyCommentActivity.this, SuperStuTalkDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SuperStuTalkContent", superStuTalkContent);
                        intent.putExtras(bundle);
                        // fromMsg is passed as the string "true", not as a boolean.
                        intent.putExtra("fromMsg","true");
                        startActivity(intent);
                    }

                } else if ("3".equals(Constants.ROLE_TYPE)){


                    if (null != listData.get(position).getExam()){
                        //跳转到测试详情界面
                        Intent intent = new Intent(MyCommentActivity.this, ExamFuckingDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("exam_info", listData.get(position).getExam());
                        intent.putExtras(bundle);
                        intent.putExtra("is_student", false);
                        startActivity(intent);
                    }
                    else {

                        // Builds the same SuperStuTalkContent as the role "1" speak branch,
                        // including the "3" duration fallback.
                        if (listData.get(position).getComment_target_type().equals("xb_speak")){//直播观点的item点击事件


                            //表示点击Item是直播观点。
                            SuperStuSpeak speak = listData.get(position).getSpeak();
                            SuperStuTalkContent superStuTalkContent = new SuperStuTalkContent();
                            superStuTalkContent.setSpeakId(Long.parseLong(speak.getSpeakId()));
                            superStuTalkContent.setUrl(speak.getSpeakUrl());
                            if (!TextUtils.isEmpty(speak.getSpeakType()))
                                superStuTalkContent.setType(Integer.parseInt(speak.getSpeakType()));
                            superStuTalkContent.setFirstFrameUrl(speak.getSpeakFirstFrameUrl());
                            superStuTalkContent.setAccountName(speak.getSpeakName());
                            superStuTalkContent.setSchoolName(speak.getSpeakSchoolName());

                            if (!TextUtils.isEmpty(speak.getSpeakDuration()) && !speak.getSpeakDuration().equals("null")){
                                superStuTalkContent.setDuration(speak.getSpeakDuration());
                            }else {
                                superStuTalkContent.setDuration("3");
                            }



                            superStuTalkContent.setCommentTotal(speak.getSpeakCommentTotal());
                            superStuTalkContent.setThumbsUpTotal(speak.getSpeakThumbsUpTotal());
                            superStuTalkContent.setPlayTotal(speak.getSpeakPlayTotal());
                            //点击跳转到直播观点详情页面。
                            Intent intent = new Intent(MyCommentActivity.this, SuperStuTalkDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("SuperStuTalkContent", superStuTalkContent);
                            intent.putExtras(bundle);
                            intent.putExtra("fromMsg","true");
                            startActivity(intent);

                        }
                        else if (listData.get(position).getComment_target_type().equals("parent_topic")){//教师专区主题item点击事件

                            // The whole ParentTopic is passed as a serializable extra under the
                            // key "parentTopic".
                            ParentTopic topicBean = listData.get(position).getTopic();
                            Intent intent = new Intent(MyCommentActivity.this, TopicDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("parentTopic", topicBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    }




                }
            }
        });
        // The first load is started only after the adapter and listeners are in place.
        getData();

        return view;
    }


    /**
     * Posts the cursor and pageSize. On success it appends the rows and stores the new cursor. A
     * response without rows leaves both the list and the cursor unchanged. onFinished closes both
     * refresh indicators.
     */
    private void getData() {
        RequestParams params = new RequestParams(BizInterface.SUPER_ONE_ACCOUNT_SPEAK_COMMENTS);
        params.addQueryStringParameter("queryStartId", queryStartId);
        params.addQueryStringParameter("pageSize", pageSize + "");
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SuperMsg superMsgBean = JSON.parseObject(result, SuperMsg.class);
                if (superMsgBean.getRows() != null) {
                    listData.addAll(superMsgBean.getRows());
                    // The cursor moves on only together with appended rows, so the next pull-up
                    // continues after the last row shown.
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
