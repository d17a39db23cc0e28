/*
 * Shows per-question score rates for one assignment in a paged pull-to-refresh list, filtered by
 * class and sorted by rate. The assignment ID comes from the host activity. The fragment first
 * requests the assignment's classes, picks the first class and requests page 1 of its statistics,
 * and then builds both spinners. Changing class, changing sort order or pulling down clears the
 * rows and reloads page 1, while pulling up requests the next page of ten. The fields classId,
 * sortRule, mCurrentPage and mRequestTotal carry the filter and paging state shared by these
 * callbacks.
 */
package com.ixbevan.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.activity.ImagePreviewActivity;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.AssignmentClasses;
import com.ixbevan.teacher.entity.AssignmentClassesResponse;
import com.ixbevan.teacher.entity.AssignmentScoreStatisticses;
import com.ixbevan.teacher.entity.AssignmentScoreStatisticsesResponse;
import com.ixbevan.teacher.ui.operations_management.OperationsAccountActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ScoreRateFragment extends BaseFragment {
    public static final String ASSIGNMENT_ID = "assignment_id";

    @Bind(R.id.choose_class)
    NiceSpinnerBlack chooseClass;
    @Bind(R.id.choose_arrange)
    NiceSpinnerBlack chooseArrange;
    @Bind(R.id.lv_statistical_chart)
    PullToRefreshListView mListView;
    private View mRootView;
    private String mAssignmentId;
    private String classId;
    /**
     * mClasses and mClassesList are filled together in reply order, so one spinner position
     * indexes both the name shown and the class whose base class ID is sent.
     */
    private List<AssignmentClasses> mClasses;
    private List<String> mClassesList;
    /**
     * Rows received so far for the current class and order. Every reply is appended here, so each
     * reload clears it in place rather than assigning a new list.
     */
    private List<AssignmentScoreStatisticses> mAssignmentscorestatisticses;
    private MyProgressAdapter mAdapter;
    public static final String DESCENDING_ORDER = "desc";  //降序
    public static final String ASCENDING_ORDER = "asc";  //升序
    /**
     * Sent as the order query parameter. It starts descending, which matches spinner item 0.
     */
    private String sortRule = DESCENDING_ORDER;
    /**
     * Rows still left to request beyond the loaded pages. It is reset on each page-1 reply,
     * lowered by 10 for each next-page request, and raised by 10 again when that request fails.
     */
    private int mRequestTotal = 0;
    /**
     * 1-based number of the last page requested.
     */
    private int mCurrentPage = 1;
    private int mClassTotal = 0;
    /**
     * Sort spinner labels. Position 0 maps to descending and position 1 to ascending in the
     * listener below.
     */
    String[] strs2 = {"按得分率降序排序", "按得分率升序排序"};

    /**
     * No arguments are stored, because initData reads the assignment from the host activity.
     */
    public static ScoreRateFragment newInstance() {
        ScoreRateFragment fragment = new ScoreRateFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_score_rate, null);
        // Binding must run before initData, which configures mListView.
        ButterKnife.bind(this, mRootView);
        initData();
        return mRootView;
    }

    /**
     * Runs from the class-list reply, so the class adapter is built over names already added. When
     * no classes arrived, the spinner gets an empty list.
     */
    private void initView() {
        //选择班级
        ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnper_item, mClassesList);
        chooseClass.setAdapter(classAdapter);
        chooseClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes mClasses directly, because mClasses and mClassesList were
                // filled in the same order.
                classId = mClasses.get(position).getBaseClassId();
                if (mAssignmentscorestatisticses != null && mAssignmentscorestatisticses.size() > 0) {
                    mAssignmentscorestatisticses.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // Changing the class restarts from page 1.
                mCurrentPage = 1;
                getScoreStatisticses(mAssignmentId, classId, sortRule, 1, "10");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //选择排序规则
        ArrayAdapter<String> arrangeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnper_item, strs2);
        chooseArrange.setAdapter(arrangeAdapter);
        chooseArrange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both branches clear the rows before reloading so the new order is not appended
                // after rows sorted the old way, and paging restarts from page 1.
                mCurrentPage = 1;
                if (position == 1) {
                    sortRule = ASCENDING_ORDER;
                    if (mAssignmentscorestatisticses != null && mAssignmentscorestatisticses.size() > 0) {
                        mAssignmentscorestatisticses.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    getScoreStatisticses(mAssignmentId, classId, sortRule, 1, "10");
                } else {
                    sortRule = DESCENDING_ORDER;
                    if (mAssignmentscorestatisticses != null && mAssignmentscorestatisticses.size() > 0) {
                        mAssignmentscorestatisticses.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    getScoreStatisticses(mAssignmentId, classId, sortRule, 1, "10");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initData() {
        // The host must be an OperationsAccountActivity, or this cast throws ClassCastException.
        mAssignmentId = ((OperationsAccountActivity) getActivity()).getmAssignmentId();
        mClasses = new ArrayList<>();
        mClassesList = new ArrayList<>();
        // Its reply starts the first statistics request, which appends to the row list and adapter
        // created below.
        getAssignmentClasses(mAssignmentId);
        mAssignmentscorestatisticses = new ArrayList<>();
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                if (mAssignmentscorestatisticses != null && mAssignmentscorestatisticses.size() > 0) {
                    mAssignmentscorestatisticses.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getScoreStatisticses(mAssignmentId, classId, sortRule, mCurrentPage, "10");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull-up needs at least ten rows remaining. With a stored total of 25: 25/10
                // > 0 gives 15 and page 2; 15/10 > 0 gives 5 and page 3; 5/10 is 0, so the pull-up
                // stops.
                if (mRequestTotal / 10 > 0) {
                    mRequestTotal = mRequestTotal - 10;
                    getScoreStatisticses(mAssignmentId, classId, sortRule, ++mCurrentPage, "10");
                } else {
                    // No page is left, so only the pull-up indicator is ended.
                    mListView.onPullUpRefreshComplete();
                }
            }
        });
        mAdapter = new MyProgressAdapter(mAssignmentscorestatisticses, getActivity());
        mListView.getRefreshableView().setAdapter(mAdapter);
    }

    /**
     * Every value goes in as a query parameter, and each caller passes pageSize "10". pageNumber
     * is final so the callbacks can compare it with mCurrentPage.
     */
    private void getScoreStatisticses(String assignment_id, String assignment_class_id, String order, final int pageNumber, String pageSize) {
        RequestParams params = new RequestParams(BizInterface.GET_SCORE_STATISTICSES);
        params.addQueryStringParameter("assignment_id", assignment_id);
        params.addQueryStringParameter("assignment_class_id", assignment_class_id);
        params.addQueryStringParameter("order", order);
        params.addQueryStringParameter("pageNumber", pageNumber + "");
        params.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AssignmentScoreStatisticsesResponse assignmentScoreStatisticsesResponse = JSON.parseObject(result, AssignmentScoreStatisticsesResponse.class);
                // The remaining-row counter starts from the stored preference "total" with page 1.
                if (pageNumber == 1) {
                    mRequestTotal = Integer.parseInt(PrefUtils.getString(getActivity(), "total"));
                }
                if (assignmentScoreStatisticsesResponse.getAssignment_score_statisticses() != null) {
                    // Rows are appended, which is why every page-1 caller clears the list first;
                    // otherwise old rows would be repeated.
                    mAssignmentscorestatisticses.addAll(assignmentScoreStatisticsesResponse.getAssignment_score_statisticses());
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToast("得分率统计没有数据");
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Undoes the page advance for a failed next page. If page 3 fails while it is
                // still current, mCurrentPage goes back to 2 and 10 is restored, so the next
                // pull-up asks for page 3 again. A reload that has already reset the page skips
                // this step.
                if (pageNumber > 1 && mCurrentPage == pageNumber) {
                    mCurrentPage = pageNumber - 1;
                    mRequestTotal += 10;
                }
            }

            @Override
            public void onFinished() {
                // One callback serves pull-down, pull-up and spinner reloads, so both indicators
                // are ended.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    private void getAssignmentClasses(String assignment_id) {
        RequestParams params = new RequestParams(BizInterface.GET_ASSIGNMENT_CLASSES);
        params.addQueryStringParameter("assignment_id", assignment_id);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AssignmentClassesResponse assignmentClassesResponse = JSON.parseObject(result, AssignmentClassesResponse.class);
                // The reply may carry no class list, in which case the toast in the else branch
                // is shown.
                if (assignmentClassesResponse.getAssignment_classes() != null) {
                    mClasses.addAll(assignmentClassesResponse.getAssignment_classes());
                    // The count is taken from this reply alone and bounds the name loop below.
                    mClassTotal = assignmentClassesResponse.getAssignment_classes().size();
                    for (int j = 0; j < mClassTotal; j++) {
                        mClassesList.add(assignmentClassesResponse.getAssignment_classes().get(j).getName());
                    }
                    if (mClasses.size() > 0) {
                        // The first class is selected by default and shown as the spinner text
                        // before the spinner adapter exists, and its page 1 is requested.
                        classId = mClasses.get(0).getBaseClassId();
                        chooseClass.setText(mClasses.get(0).getName());
                        getScoreStatisticses(mAssignmentId, classId, sortRule, 1, "10");
                    }
                } else {
                    showToast("没有班级信息");
                }
                // Called on both branches, after the name list is filled, so the spinners are
                // built from the final list.
                initView();
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Renders one row per question: its image, its number, and its rate as both text and progress.
     */
    private class MyProgressAdapter extends AdapterBase<AssignmentScoreStatisticses> {

        protected MyProgressAdapter(List<AssignmentScoreStatisticses> dataList, Context context) {
            super(dataList, context);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AssignmentScoreStatisticses now = getItem(position);
            View view = convertView;
            // A layout is inflated only when no recycled row view was passed in.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_score_rate, parent, false);
            }

            ImageView imResource = (ImageView) obtainViewFromViewHolder(view, R.id.iv_question);
            TextView tv_num = (TextView) obtainViewFromViewHolder(view, R.id.tv_question_num);
            ProgressBar progressBar = (ProgressBar) obtainViewFromViewHolder(view, R.id.pb_rate);
            TextView tv_rate = (TextView) obtainViewFromViewHolder(view, R.id.tv_rate);

            // The image loads through getServerImagePath, while the click handler below hands the
            // raw resource URL to the preview.
            ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(now.getResource_url()), imResource, ImageLoaderUtil.getDefaultImageOptions());
            tv_num.setText("第" + now.getQuestion_no() + "题");
            // The rate string is parsed and scaled, then truncated to an int: "0.856" gives 85.6,
            // which shows as "85%" and sets progress to 85.
            tv_rate.setText((int) (Double.parseDouble(now.getRate()) * 100) + "%");
            progressBar.setProgress((int) (Double.parseDouble(now.getRate()) * 100));

            imResource.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImagePreviewActivity.gotoImagePreviewActivity(getActivity(), now.getResource_url());
                }
            });
            return view;
        }


    }
}
