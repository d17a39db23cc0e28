/*
 * Shows a paged ranking of the students in one class report and lets the teacher pick two students
 * to compare. setMyContentView reads the report id from the intent, wires pull-down (reload from
 * the first page) and pull-up (next page) to getData, and loads the first page. getData sends the
 * page cursor queryStartId and appends each response's rows to mData, the list the adapter was
 * built with. The response also supplies the next cursor and the course id that the compare screen
 * needs. The right action-bar text first switches the adapter into selection mode; a later tap
 * opens the comparison once two students are chosen.
 */
package com.telrolor.teacher.classtest;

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
import com.telrolor.teacher.classtest.adapter.ClassTestStuRankAdapter;
import com.telrolor.teacher.classtest.entity.StudentRank;
import com.telrolor.teacher.classtest.entity.StudentRankResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestRankForTeacherActivity extends BaseActionBarActivity {

    private PullToRefreshListView mListView;
    private ClassTestStuRankAdapter mAdapter;
    /**
     * List given to the adapter; getData appends to it and pull-down clears it, and each change is
     * followed by notifyDataSetChanged.
     */
    private List<StudentRank> mData;
    private ImageView imageview_refund_score;

    // "-1" requests the first page; null means there is no more data
    private String queryStartId;
    private String reportId;
    private String classId;
    /**
     * Taken from each successful page response and passed to the compare screen; it stays null
     * until a page has loaded.
     */
    private String courseId;

    public ClassTestRankForTeacherActivity() {
        queryStartId = "-1";
        mData = new ArrayList<StudentRank>();
        reportId = "";
        classId = "";
    }

    @Override
    protected View setMyContentView() {
        View mManagerView = getLayoutInflater().inflate(R.layout.activity_class_test_score_board, null);

        setMyActionBarTitle(getString(R.string.class_rank));
        setMyRightTextView(getString(R.string.class_test_student_compare));
        // Overwrites the empty default; getStringExtra returns null if the caller did not supply
        // the extra.
        reportId = getIntent().getStringExtra("reportId");
        classId = getIntent().getStringExtra("classId");

        mListView = (PullToRefreshListView) mManagerView.findViewById(R.id.listview);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the shown rows and rewinds the cursor to the first page before reloading,
                // so fresh rows replace the old ones rather than following them.
                if (mData != null && mData.size() > 0) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    queryStartId = "-1";
                }
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fetches the next page using the cursor saved from the last response.
                getData();
            }
        });

        mAdapter = new ClassTestStuRankAdapter(mData, this);
        mListView.getRefreshableView().setAdapter(mAdapter);

        imageview_refund_score = (ImageView) mManagerView.findViewById(R.id.imageview_refund_score);
        imageview_refund_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One-button dialog showing the discount-score hint; its button only dismisses it,
                // and up to five title lines leave room for the longer hint text.
                final DialogOneButton dialogOneButton = new DialogOneButton(ClassTestRankForTeacherActivity.this);
                dialogOneButton.setIconVisible(View.GONE);
                dialogOneButton.setMaxLinesOfTitle(5);
                dialogOneButton.setOnPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogOneButton.dismiss();
                    }
                });
                dialogOneButton.setTitle(getResources().getString(R.string.report_discount_score_class_hint));
                dialogOneButton.setPositiveButtonName(getResources().getString(R.string.confirm));
                dialogOneButton.show();

            }
        });

        // Loads the first page as soon as the view is built.
        getData();
        return mManagerView;
    }

    @Override
    public void clickMyRightTextView() {
        // The first tap turns on selection mode and relabels the button; later taps need both
        // chosen student ids before the comparison opens.
        if (mAdapter.isSelectStu()) {
            String studentAId = mAdapter.getStudentAId();
            String studentBId = mAdapter.getStudentBId();
            if (TextUtils.isEmpty(studentAId) || TextUtils.isEmpty(studentBId)) {
                showToast(getString(R.string.class_test_compare_toast));
            } else {
                Intent mIntent = new Intent(this, ClassTestStuCompareActivity.class);
                mIntent.putExtra("studentAId", studentAId);
                mIntent.putExtra("studentBId", studentBId);
                // Comes from the last rank response, so it is null if no page has loaded yet.
                mIntent.putExtra("courseId", courseId);
                startActivity(mIntent);
            }
        } else {
            setMyRightTextView(getString(R.string.class_test_compare));
            mAdapter.setSelectStu(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        // A null cursor means the server reported no further pages, so only the refresh indicators
        // are stopped and no request is sent.
        if (queryStartId == null) {
            mListView.onPullDownRefreshComplete();
            mListView.onPullUpRefreshComplete();
        } else {
            RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_STU_RANK);
            // The first page is asked for by leaving queryStartId out; later pages send the saved
            // cursor back. With the cursor at "-1", only classReportId is sent.
            if (!queryStartId.equals("-1")) {
                params.addQueryStringParameter("queryStartId", queryStartId);
            }
            params.addQueryStringParameter("classReportId", reportId);
            HttpXUtilsManager.postHttpRequest(ClassTestRankForTeacherActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String result) {
                    StudentRankResponse studentRank = JSON.parseObject(result, StudentRankResponse.class);
                    // The returned cursor drives the next pull-up, and a null value stops further
                    // requests.
                    queryStartId = studentRank.getQueryStartId();
                    courseId = studentRank.getAttributes().getCourseId();
                    // Rows are appended, so the pages build up in the order the server returns
                    // them.
                    mData.addAll(studentRank.getRows());
                    mAdapter.notifyDataSetChanged();
                }

                // A failure leaves the list and cursor unchanged, so the next pull asks for the
                // same page again.
                @Override
                public void onError(TResult mTResult, String error_message) {
                }

                @Override
                public void onFinished() {
                    // Both indicators are stopped because either kind of pull may have started
                    // this request.
                    mListView.onPullDownRefreshComplete();
                    mListView.onPullUpRefreshComplete();
                }
            });
        }

    }
}
