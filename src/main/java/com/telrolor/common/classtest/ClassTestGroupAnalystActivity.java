/*
 * Shows the group ranking for a class test, for both the teacher and the student or parent
 * screens. The report id, course id and teacher flag come from the launching intent. getData uses
 * the teacher flag to choose one of two endpoints with different query parameters. Both branches
 * page with queryStartId: each successful response stores the next cursor and appends its rows to
 * mData. mData is the list the adapter holds, so appending and then notifying refreshes the list.
 * Tapping a row opens that group's member ranking, but only on the teacher screen.
 */
package com.telrolor.common.classtest;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.custom_dialog.DialogOneButton;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.classtest.adapter.ClassTestRankAdapter;
import com.telrolor.common.classtest.entity.RankBean;
import com.telrolor.teacher.classtest.ClassTestGroupMemberRankActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 课堂测验小组分析 学生端 老师端 有相同界面不同接口
 */

public class ClassTestGroupAnalystActivity extends BaseActionBarActivity {
    private ClassTestRankAdapter mAdapter;
    private PullToRefreshListView listview;
    /**
     * The paging cursor starts empty and is overwritten by every successful response.
     */
    String queryStartId = "";
    String reportId = "";//报告id
    String courseId = "";
    boolean isFromTeacher = false;//是否从老师端进入
    private TextView textview_no_group;//暂无数据
    private TextView textview_rank;//排名
    private TextView textview_name;//姓名
    private TextView textview_refund_score;//退部分分
    private ImageView imageview_refund_score;//退部分分问号
    private List<RankBean> mData = new ArrayList<>();
    @Override
    protected View setMyContentView() {
        setMyActionBarTitle(getResources().getString(R.string.group_analysis));
        reportId = getIntent().getStringExtra("reportId");
        courseId = getIntent().getStringExtra("courseId");
        // Defaults to false when the extra is absent, so callers that leave it out get the
        // student/parent endpoint and rows that do not respond to taps.
        isFromTeacher = getIntent().getBooleanExtra("isFromTeacher", false);
        View mManagerView = getLayoutInflater().inflate(R.layout.activity_class_test_score_board, null);
        textview_rank = (TextView) mManagerView.findViewById(R.id.textview_rank);
        textview_name = (TextView) mManagerView.findViewById(R.id.textview_name);
        textview_name.setText(this.getResources().getString(R.string.group));
        textview_refund_score = (TextView) mManagerView.findViewById(R.id.textview_refund_score);
        imageview_refund_score = (ImageView) mManagerView.findViewById(R.id.imageview_refund_score);
        // The question-mark icon opens a one-button dialog that explains partial score refunds;
        // its only button just dismisses it.
        imageview_refund_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogOneButton dialogOneButton = new DialogOneButton(ClassTestGroupAnalystActivity.this);
                dialogOneButton.setIconVisible(View.GONE);
                // Lets the explanation text run to five lines in the dialog title.
                dialogOneButton.setMaxLinesOfTitle(5);
                dialogOneButton.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogOneButton.dismiss();
                    }
                });
                dialogOneButton.setTitle(getResources().getString(R.string.refund_score_desc));

                dialogOneButton.setPositiveButtonName(getResources().getString(R.string.confirm));
                dialogOneButton.show();
            }
        });
        textview_no_group = (TextView) mManagerView.findViewById(R.id.textview_no_data);
        listview = (PullToRefreshListView) mManagerView.findViewById(R.id.listview);
        listview.setPullLoadEnabled(true);
        listview.setPullRefreshEnabled(true);
        listview.setHasMoreData(true);

        listview
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The list is cleared and the cursor reset only when there are rows. When
                        // the list is already empty, the cursor is left as it is before reloading.
                        if (mData != null && mData.size() > 0) {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                            queryStartId = "";
                        }

                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        getData();
                    }

                });
        // The adapter keeps a reference to mData, so later addAll and clear calls on mData are
        // what it displays.
        mAdapter = new ClassTestRankAdapter(mData, ClassTestGroupAnalystActivity.this);
        listview.getRefreshableView().setAdapter(mAdapter);
        listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the teacher screen reacts to taps. The position indexes mData directly, and
                // the group id of that row goes to the member-rank screen along with reportId
                // under the key classReportId.
                if (isFromTeacher) {
                    Intent intent = new Intent(ClassTestGroupAnalystActivity.this, ClassTestGroupMemberRankActivity.class);
                    intent.putExtra("classReportId", reportId);
                    intent.putExtra("groupId", mData.get(position).getGroupId());
                    startActivity(intent);
                }
            }
        });

        getData();//首次进入需要加载
        return mManagerView;
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The teacher endpoint takes classReportId. The student/parent endpoint takes reportId and
        // courseId. Both send the cursor unless it equals "-1".
        if (isFromTeacher) {
            RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_GROUP_RANK_BY_TEACHER);
            // The cursor is left out only when it is "-1". The initial empty cursor is therefore
            // sent as it is.
            if (!queryStartId.equals("-1")) {
                params.addQueryStringParameter("queryStartId", queryStartId);
            }
            params.addQueryStringParameter("classReportId", reportId);

            HttpXUtilsManager.postHttpRequest(ClassTestGroupAnalystActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(TResult mTResult, String message) {
                }

                @Override
                public void onFinished() {

                    // Both indicators are completed, so whichever pull started the request is
                    // stopped without tracking its direction.
                    listview.onPullDownRefreshComplete();
                    listview.onPullUpRefreshComplete();
                }

                @Override
                public void onSuccess(String result) {
                    // The whole response is parsed as a RankBean. Its rows field is a JSON string
                    // that is parsed separately into the list of ranks.
                    RankBean data = JSON.parseObject(result, RankBean.class);
                    if (data != null) {
                        // Saved before the rows are checked, so an empty page still moves the
                        // cursor. For example, a page of 10 rows returning id X makes the next
                        // pull-up send X and append the next rows to reach 20.
                        queryStartId = data.getQueryStartId();

                        if (!TextUtils.isEmpty(data.getRows())) {

                            mData.addAll(JSONArray.parseArray(data.getRows(), RankBean.class));
                        }


                        // The empty-state label depends on the total number of accumulated rows,
                        // not on this page alone.
                        if (mData.size() <= 0) {
                            textview_no_group.setVisibility(View.VISIBLE);
                        } else {
                            textview_no_group.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_GROUP_RANK_BY_STU_OR_PARENTS);
            if (!queryStartId.equals("-1")) {
                params.addQueryStringParameter("queryStartId", queryStartId);
            }
            params.addQueryStringParameter("reportId", reportId);
            params.addQueryStringParameter("courseId", courseId);

            HttpXUtilsManager.postHttpRequest(ClassTestGroupAnalystActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(TResult mTResult, String message) {
                }

                @Override
                public void onFinished() {
                    listview.onPullDownRefreshComplete();
                    listview.onPullUpRefreshComplete();
                }

                @Override
                public void onSuccess(String result) {
                    RankBean data = JSON.parseObject(result, RankBean.class);
                    if (data != null) {
                        // The cursor is stored even when no rows come back, so the next request
                        // carries the server's latest value.
                        queryStartId = data.getQueryStartId();

                        if (!TextUtils.isEmpty(data.getRows())) {

                            // Rows are appended, never replaced, so successive pull-ups build one
                            // combined ranking.
                            mData.addAll(JSONArray.parseArray(data.getRows(), RankBean.class));
                        }


                        // Shown only when nothing has loaded across all pages so far.
                        if (mData.size() <= 0) {
                            textview_no_group.setVisibility(View.VISIBLE);
                        } else {
                            textview_no_group.setVisibility(View.GONE);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
