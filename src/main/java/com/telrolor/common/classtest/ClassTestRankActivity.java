/*
 * Shows a paged class ranking for the report, class and course given by the launching intent, with
 * pull-down to reload and pull-up to load more. getData posts a request that uses queryStartId as
 * a cursor, appends the returned rows to mData, which backs the adapter, and stores the next
 * cursor from the response. A null cursor stops further requests. The right action-bar text works
 * in two steps: the first tap turns on student selection in the adapter, and the next tap opens a
 * comparison screen for the two chosen students. An icon opens a one-button hint dialog.
 */
package com.telrolor.common.classtest;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.custom_dialog.DialogOneButton;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.teacher.classtest.ClassTestStuCompareActivity;
import com.telrolor.teacher.classtest.adapter.ClassTestStuRankAdapter;
import com.telrolor.teacher.classtest.entity.StudentRank;
import com.telrolor.teacher.classtest.entity.StudentRankResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 班级测试-班级排名
 */
public class ClassTestRankActivity extends BaseActionBarActivity {

    private PullToRefreshListView mListView;
    private ClassTestStuRankAdapter mAdapter;
    /**
     * "-1" means the first page, in which case the cursor parameter is left out; null means no
     * more pages; any other value is whatever the server returned last.
     */
    private String queryStartId = "-1";
    private ImageView imageview_refund_score;
    /**
     * courseId starts from the intent but is replaced by each successful response's attributes.
     */
    private String reportId = "", classId = "", courseId = "";

    @Override
    protected View setMyContentView() {
        View mManagerView = getLayoutInflater().inflate(
                R.layout.activity_class_test_score_board, null);
        setMyActionBarTitle(getString(R.string.class_rank));
        setMyRightTextView(getString(R.string.class_test_student_compare));

        reportId = getIntent().getStringExtra("reportId");
        classId = getIntent().getStringExtra("classId");
        courseId = getIntent().getStringExtra("courseId");


        mListView = (PullToRefreshListView)mManagerView.findViewById(R.id.listview);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        // Pull-down clears the rows and resets the cursor to "-1" so the reload starts from the
        // beginning; when the list is already empty, the cursor is left as it is.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(mData != null && mData.size() > 0) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    queryStartId = "-1";
                }
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up reuses the current cursor, so it fetches the page after the rows already
                // shown.
                getData();
            }
        });
        // mData is only ever cleared or appended to, never reassigned, so notifying the adapter is
        // enough to show the changes.
        mAdapter = new ClassTestStuRankAdapter(mData, this);
        mListView.getRefreshableView().setAdapter(mAdapter);


        imageview_refund_score = (ImageView)mManagerView.findViewById(R.id.imageview_refund_score);
        imageview_refund_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's only button just dismisses it.
                final DialogOneButton dialog = new DialogOneButton(ClassTestRankActivity.this);
                dialog.setIconVisible(View.GONE);
                dialog.setMaxLinesOfTitle(5);
                dialog.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setTitle(getResources().getString(R.string.report_discount_score_class_hint));
                dialog.setPositiveButtonName(getResources().getString(R.string.confirm));
                dialog.show();
            }
        });

        getData();
        return mManagerView;
    }

    @Override
    public void clickMyRightTextView() {
        // On the first tap, selection mode is off, so the else branch turns it on and relabels the
        // text; on later taps, the comparison opens only once both student ids are chosen.
        if(mAdapter.isSelectStu()) {
            String student_id_a = mAdapter.getStudentAId();
            String student_id_b = mAdapter.getStudentBId();
            if(!TextUtils.isEmpty(student_id_a) && !TextUtils.isEmpty(student_id_b)) {
                Intent intent = new Intent(this, ClassTestStuCompareActivity.class);
                intent.putExtra("studentAId",student_id_a);
                intent.putExtra("studentBId",student_id_b);
                // This sends the courseId from the latest response, which may differ from the one
                // in the intent.
                intent.putExtra("courseId",courseId);
                startActivity(intent);
            } else {
                showToast(getString(R.string.class_test_compare_toast));
            }
        } else {
            setMyRightTextView(getString(R.string.class_test_compare));
            mAdapter.setSelectStu(true);
            mAdapter.notifyDataSetChanged();
        }

    }

    private List<StudentRank> mData = new ArrayList<StudentRank>();
    /**
     * 获取排名数据
     */
    private void getData() {
        // With no next cursor, both refresh indicators are stopped right away and no request is
        // sent.
        if(queryStartId == null) {
            mListView.onPullDownRefreshComplete();
            mListView.onPullUpRefreshComplete();
        } else {
            RequestParams requestParams = new RequestParams(BizInterface.CLASS_TEST_GET_STU_RANK_COMMON);
            // For example, on the first load the cursor is "-1" and is omitted; if the response
            // returned "42", the next pull-up sends queryStartId=42.
            if(!queryStartId.equals("-1"))
                requestParams.addQueryStringParameter("queryStartId", queryStartId);
            requestParams.addQueryStringParameter("reportId", reportId);
            requestParams.addQueryStringParameter("classId", classId);
            requestParams.addQueryStringParameter("courseId", courseId);
            HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinished() {
                    // Both indicators are stopped here, after either success or error, whichever
                    // pull started the request.
                    mListView.onPullDownRefreshComplete();
                    mListView.onPullUpRefreshComplete();

                }

                @Override
                public void onSuccess(String result) {
                    StudentRankResponse studentRankResponse = JSON.parseObject(result, StudentRankResponse.class);
                    // The server's cursor drives the next request; when it is null, later calls to
                    // getData send nothing.
                    queryStartId = studentRankResponse.getQueryStartId();
                    courseId = studentRankResponse.getAttributes().getCourseId();
                    mData.addAll(studentRankResponse.getRows());
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onError(TResult result, String msg) {

                }
            });

        }
    }
}
