/*
 * Lists group rankings within one class report with paging, lets the teacher pick two groups to
 * compare, and opens a group's member ranking on tap. All setup happens in setMyContentView: it
 * reads reportId and classId from the intent, inflates the layout, wires the list and dialog, and
 * issues the first request. Paging uses queryStartId, where "-1" means first page and sends no
 * cursor. The right-bar action works in two steps: the first tap turns on group selection in the
 * adapter, and later taps open the group comparison screen or show a toast.
 */
package com.telrolor.teacher.classtest;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.custom_dialog.DialogOneButton;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.teacher.classtest.adapter.ClassTestGroupRankAdapter;
import com.telrolor.teacher.classtest.entity.GroupRank;
import com.telrolor.teacher.classtest.entity.GroupRankResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * <p>Description: 分组分析页面<p>
 */

public class ClassTestGroupAnalystForTeachActivity extends BaseActionBarActivity {
    private TextView textview_name;
    private ImageView imageview_refund_score;
    private PullToRefreshListView listview;
    private TextView textview_no_group;
    private List<GroupRank> mData = new ArrayList<>();
    private ClassTestGroupRankAdapter mAdapter;
    /**
     * Page cursor that changes only when a response with rows is appended, so it is "-1" whenever
     * mData has never received rows.
     */
    String queryStartId = "-1";
    String reportId;//班级成绩报告id
    String classId;//班级id
    /**
     * Taken from the response attributes. It stays null until a response with rows arrives and is
     * passed to the group comparison screen as is.
     */
    String courseId;
    @Override
    protected View setMyContentView() {
        setMyActionBarTitle(getResources().getString(R.string.group_analysis));
        setMyRightTextView(getString(R.string.class_test_group_compare));
        reportId = getIntent().getStringExtra("reportId");
        classId = getIntent().getStringExtra("classId");
        View mManagerView = getLayoutInflater().inflate(R.layout.activity_class_test_score_board, null);
        textview_name = (TextView) mManagerView.findViewById(R.id.textview_name);
        textview_name.setText(getResources().getString(R.string.group));
        imageview_refund_score = (ImageView) mManagerView.findViewById(R.id.imageview_refund_score);
        // Shows a fixed explanation dialog whose single button only dismisses it.
        imageview_refund_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogOneButton dialogOneButton = new DialogOneButton(ClassTestGroupAnalystForTeachActivity.this);
                dialogOneButton.setIconVisible(View.GONE);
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
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Rows and cursor are reset only when rows exist. An empty list means no rows were
                // ever appended, so the cursor is already "-1" and the request still asks for the
                // first page.
                if (mData != null && mData.size() > 0) {
                    mData.clear();
                    // Rows are removed at once, before the request, unlike a screen that clears
                    // only on success; the list stays empty if the request returns no rows.
                    mAdapter.notifyDataSetChanged();
                    queryStartId = "-1";
                }
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the page after the stored cursor.
                getData();
            }
        });
        mAdapter = new ClassTestGroupRankAdapter(mData, this);
        listview.getRefreshableView().setAdapter(mAdapter);
        listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClassTestGroupAnalystForTeachActivity.this, ClassTestGroupMemberRankActivity.class);
                intent.putExtra("classReportId", reportId);
                // The click position indexes mData directly to get the tapped group's id.
                intent.putExtra("groupId", mData.get(position).getGroupId());
                startActivity(intent);
            }
        });
        getData();
        return mManagerView;
    }

    @Override
    public void clickMyRightTextView() {
        // The first tap turns on selection mode in the else branch. Later taps read the two chosen
        // group ids from the adapter.
        if (mAdapter.isSelectGroup()) {
            String groupAId = mAdapter.getGroupAId();
            String groupBId = mAdapter.getGroupBId();
            // Both ids must be non-empty, so selecting one group or none shows the toast and stays
            // on this screen.
            if (!TextUtils.isEmpty(groupAId) && !TextUtils.isEmpty(groupBId)) {
                Intent intent = new Intent(this, ClassTestGroupCompareActivity.class);
                intent.putExtra("groupAId", groupAId);
                intent.putExtra("groupBId", groupBId);
                intent.putExtra("classId", classId);
                // courseId is whatever the latest response with rows supplied, or null if none has
                // arrived.
                intent.putExtra("courseId", courseId);
                startActivity(intent);
            } else {
                showToast(getString(R.string.class_test_compare_toast));
            }
        } else {
            // Relabels the right button and redraws the list so the adapter can show its selection
            // state.
            setMyRightTextView(getString(R.string.class_test_compare));
            mAdapter.setSelectGroup(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getData() {
        RequestParams params = new RequestParams(BizInterface.CLASS_TEST_GET_GROUP_RANK_BY_TEACHER);
        // The cursor is sent only after a page with rows has loaded.
        if (!queryStartId.equals("-1")) {
            params.addQueryStringParameter("queryStartId", queryStartId);
        }
        params.addQueryStringParameter("classReportId", reportId);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                GroupRankResponse rankBean = JSON.parseObject(result, GroupRankResponse.class);
                // A response with null or empty rows changes nothing: cursor, courseId, list and
                // the no-data label all stay as they were.
                if (rankBean.getRows() != null && rankBean.getRows().size() > 0) {
                    // The cursor and courseId are taken from this response before its rows are
                    // appended, so the next pull-up continues after these rows.
                    queryStartId = rankBean.getQueryStartId();
                    courseId=rankBean.getAttributes().getCourseId();
                    mData.addAll(rankBean.getRows());
                    if (mData.size() <= 0) {
                        textview_no_group.setVisibility(View.VISIBLE);
                    } else {
                        textview_no_group.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                // Both completion calls are made because the same request serves pull-down and
                // pull-up.
                listview.onPullDownRefreshComplete();
                listview.onPullUpRefreshComplete();
            }
        });
    }
}
