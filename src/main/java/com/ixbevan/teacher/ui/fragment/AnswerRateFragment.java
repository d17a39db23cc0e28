/*
 * Shows, for one assignment, how a chosen class answered each question, as a paged pull-to-refresh
 * list. The assignment id comes from the host activity. The class list is fetched first, and its
 * reply selects the first class, fills the class spinner and requests page one of the answer
 * statistics. The spinner, pull-down and pull-up all reset or advance the shared page counter and
 * remaining-count fields before asking for another ten rows. Each row is drawn as either an
 * option-rate breakdown or a right/wrong pair, depending on the question type.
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
import com.ixbevan.teacher.entity.AnswerDistributionStatisticses;
import com.ixbevan.teacher.entity.AnswerDistributionStatisticsesResponse;
import com.ixbevan.teacher.entity.AssignmentClasses;
import com.ixbevan.teacher.entity.AssignmentClassesResponse;
import com.ixbevan.teacher.entity.Distributions;
import com.ixbevan.teacher.ui.operations_management.OperationsAccountActivity;
import com.ixbevan.teacher.widgets.ListUtility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class AnswerRateFragment extends BaseFragment {
    /**
     * The two row layouts used by the list adapter, and how many there are. The adapter needs this
     * count to keep recycled views of each layout apart.
     */
    public static final int ITEM_TYPE_CONTENT1 = 0;
    public static final int ITEM_TYPE_CONTENT2 = 1;
    public static final int ITEM_TYPE_COUNT = 2;
    public static final String ASSIGNMENT_ID = "assignment_id";
    private View mRootView;
    @Bind(R.id.lv_statistical_chart)
    PullToRefreshListView mListView;
    @Bind(R.id.choose_class)
    NiceSpinnerBlack chooseClass;
    private MyProgressAdapter mAdapter;
    private MyRateAdapter myRateAdapter;
    private String mAssignmentId;
    /**
     * Counts down the rows not yet loaded. It starts from the stored "total" on every page-one
     * reply and drops by ten on each pull-up.
     */
    private int mRequestTotal = 0;
    private List<AnswerDistributionStatisticses> answerDistributionStatisticses;
    private List<Distributions> distributionses, distributionses2;
    /**
     * The page last requested, starting at 1. A failed later page steps it back.
     */
    private int mCurrentPage = 1;//当前页
    /**
     * Holds the class entities. The next field holds their names in the same order, so a spinner
     * position indexes both.
     */
    private List<AssignmentClasses> mClasses;
    private List<String> mClassesList;
    /**
     * The class whose statistics are shown. It is sent with every statistics request.
     */
    private String classId;
    /**
     * Number of classes in the last class reply. It also bounds the loop that copies their names.
     */
    private int mClassTotal = 0;
    private int mDistributionsesTotal = 0;


    public static AnswerRateFragment newInstance() {
        final AnswerRateFragment fragment = new AnswerRateFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_answer_distribute, null);
        // Binding must come before `initData`, which uses `mListView` straight away.
        ButterKnife.bind(this, mRootView);
        initData();
        return mRootView;

    }

    private void initData() {
        // Only works when the host is an `OperationsAccountActivity`; any other activity makes
        // this cast throw.
        mAssignmentId = ((OperationsAccountActivity) getActivity()).getmAssignmentId();
        // Fresh lists and a fresh adapter are made on each call. A reload from
        // `setUserVisibleHint` therefore replaces the old data rather than appending to it.
        answerDistributionStatisticses = new ArrayList<>();
        mClasses = new ArrayList<>();
        mClassesList = new ArrayList<>();
        // Asynchronous: no statistics are requested here. The class reply requests page one once a
        // class is known.
        getAssignmentClasses(mAssignmentId);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);//设置是否有更多数据
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            //向下拉，刷新的逻辑处理
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page one and empties the rows first, so the new page
                // replaces the old ones.
                mCurrentPage = 1;
                if (answerDistributionStatisticses != null && answerDistributionStatisticses.size() > 0) {
                    answerDistributionStatisticses.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getAnswerDistributionStatisticses(mAssignmentId, classId, 1, "10");
            }

            @Override
            //向上拉，加载更多的逻辑处理
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // With 25 rows left, page 2 is requested and 15 remain, then page 3 with 5 left;
                // after that, 5/10 is 0 and the pull just ends.
                if (mRequestTotal / 10 > 0) {
                    mRequestTotal = mRequestTotal - 10;
                    // The page is incremented before the call, so the new page number is both sent
                    // and stored in `mCurrentPage`.
                    getAnswerDistributionStatisticses(mAssignmentId, classId, ++mCurrentPage, "10");
                } else {
                    mListView.onPullUpRefreshComplete();
                }
            }

        });
        // The adapter wraps the same list that requests append to. Adding to that list and
        // notifying is enough to show new rows.
        mAdapter = new MyProgressAdapter(answerDistributionStatisticses, getActivity());
        mListView.getRefreshableView().setAdapter(mAdapter);
    }

    private void initView() {
        // Built from the names copied in the class reply, so spinner positions line up with
        // `mClasses`.
        ArrayAdapter<String> classAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnper_item, mClassesList);
        chooseClass.setAdapter(classAdapter);
        chooseClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a class works like a pull-down: page one for that class replaces
                // whatever rows were shown.
                classId = mClasses.get(position).getBaseClassId();
                mCurrentPage = 1;
                if (answerDistributionStatisticses != null && answerDistributionStatisticses.size() > 0) {
                    answerDistributionStatisticses.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getAnswerDistributionStatisticses(mAssignmentId, classId, 1, "10");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Asks for one page of per-question answer rates. The page size is fixed at "10" by every
     * caller. Parameters go in the query string even though the call is a POST.
     */
    private void getAnswerDistributionStatisticses(String assignment_id, String assignment_class_id, final int pageNumber, String pageSize) {
        RequestParams params = new RequestParams(BizInterface.GET_ANSWER_DISTRIBUTION_STATISTICSES);
        params.addQueryStringParameter("assignment_id", assignment_id);
        params.addQueryStringParameter("assignment_class_id", assignment_class_id);
        params.addQueryStringParameter("pageNumber", pageNumber + "");
        params.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AnswerDistributionStatisticsesResponse answerDistributionStatisticsesResponse = JSON.parseObject(result, AnswerDistributionStatisticsesResponse.class);
                // The remaining-count is taken from the stored "total" only on the first page.
                // Later pages keep counting down from it.
                if (pageNumber == 1) {
                    mRequestTotal = Integer.parseInt(PrefUtils.getString(getActivity(), "total"));
                }
                if (answerDistributionStatisticsesResponse != null) {
                    if (answerDistributionStatisticsesResponse.getAnswer_distribution_statisticses() != null) {
                        // Rows are appended, so callers that want a fresh list must clear it
                        // before requesting page one.
                        answerDistributionStatisticses.addAll(answerDistributionStatisticsesResponse.getAnswer_distribution_statisticses());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast("答案分布统计没有数据");
                    }
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Undoes the pull-up step only if no newer page was requested meanwhile. For
                // example, a failed page 3 sets the page back to 2 and adds 10 back to the count.
                if (pageNumber > 1 && mCurrentPage == pageNumber) {
                    mCurrentPage = pageNumber - 1;
                    mRequestTotal += 10;
                }
            }

            @Override
            public void onFinished() {
                // Both completions are signalled because the same request serves pull-down,
                // pull-up and spinner loads.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();

            }
        });
    }

    /**
     * 获取班级
     */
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
                // The lists are emptied first, so a second reply does not add the same classes
                // again.
                mClasses.clear();
                mClassesList.clear();
                // The entity list and the name list are filled in the same order, which the
                // spinner's position lookup depends on.
                mClasses.addAll(assignmentClassesResponse.getAssignment_classes());
                mClassTotal = assignmentClassesResponse.getAssignment_classes().size();
                for (int j = 0; j < mClassTotal; j++) {
                    mClassesList.add(assignmentClassesResponse.getAssignment_classes().get(j).getName());
                }
                if (mClasses != null) {
                    if (mClasses.size() > 0) {
                        // The first class is shown and loaded by default. The spinner only reports
                        // later user choices through `initView`.
                        classId = mClasses.get(0).getBaseClassId();
                        chooseClass.setText(mClasses.get(0).getName());
                        getAnswerDistributionStatisticses(mAssignmentId, classId, 1, "10");
                    }
                } else {
                    showToast("没有班级数据");
                }
                // The spinner adapter is created only now, after the name list has been filled.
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
     * Calling initData here reloads everything on each visibility change, once onCreateView has
     * bound mListView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // `mListView` is null until `onCreateView` runs, so visibility changes before that load
        // nothing.
        if (isVisibleToUser && mListView != null) {
            initData();
        }
    }

    /**
     * Chooses a layout per question: question type "2" gets the right/wrong pair; every other
     * type, "1" included, gets the option list.
     */
    private class MyProgressAdapter extends AdapterBase<AnswerDistributionStatisticses> {
        protected MyProgressAdapter(List<AnswerDistributionStatisticses> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public int getItemViewType(int position) {
            final AnswerDistributionStatisticses now = getItem(position);
            // For example, type "3" is neither "1" nor "2", so it falls through to
            // `ITEM_TYPE_CONTENT1`.
            if (!now.getQuestion_type().equals("1")) {
                if (now.getQuestion_type().equals("2")) {
                    return ITEM_TYPE_CONTENT2;
                }
            }
            return ITEM_TYPE_CONTENT1;
        }

        @Override
        public int getViewTypeCount() {
            return ITEM_TYPE_COUNT;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final AnswerDistributionStatisticses now = getItem(position);
            int viewType = getItemViewType(position);
            // A recycled view is reused only for the same view type, because `getViewTypeCount`
            // reports both layouts.
            if (convertView == null) {
                if (viewType == ITEM_TYPE_CONTENT1) {
                    convertView = getLayoutInflater().inflate(R.layout.item_answer_rate_list, parent, false);
                } else {
                    convertView = getLayoutInflater().inflate(R.layout.item_answer_rate2, parent, false);
                }
            }
            if (viewType == ITEM_TYPE_CONTENT1) {

                ImageView imResource = obtainViewFromViewHolder(convertView, R.id.iv_question);
                TextView tv_num = obtainViewFromViewHolder(convertView, R.id.tv_question_num);

                // In this layout the question image is loaded only when the image-loading switch
                // is on.
                if (ImageLoaderUtil.getIsLoadPicture()) {
                    ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(now.getResource_url()), imResource, ImageLoaderUtil.getDefaultImageOptions());
                }

                imResource.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePreviewActivity.gotoImagePreviewActivity(getActivity(), now.getResource_url());
                    }
                });
                // A missing question number leaves the label empty instead of showing "null".
                if (now.getQuestion_no() != null) {
                    tv_num.setText("第" + now.getQuestion_no() + "题");
                } else {
                    tv_num.setText("");
                }


                ListView rateListView = obtainViewFromViewHolder(convertView, R.id.lv_answer_rate);
                rateListView.setDivider(null);
                // Each row gets its own copy of its distributions and a new inner adapter, even
                // when the row view is recycled.
                distributionses = new ArrayList<>();
                distributionses.addAll(now.getDistributions());

                myRateAdapter = new MyRateAdapter(distributionses, getActivity());
                rateListView.setAdapter(myRateAdapter);
                // The inner list is sized to its rows so every option shows inside the outer list
                // row.
                ListUtility.setListViewHeightBasedOnChildren(rateListView);
            } else {

                ImageView imResource = obtainViewFromViewHolder(convertView, R.id.iv_question2);
                TextView tv_num = obtainViewFromViewHolder(convertView, R.id.tv_question_num2);

                ProgressBar progressBarRight = obtainViewFromViewHolder(convertView, R.id.pb_right_rate1);
                TextView tv_rate_right = obtainViewFromViewHolder(convertView, R.id.tv_right_rate1);
                ProgressBar progressBarWrong = obtainViewFromViewHolder(convertView, R.id.pb_wrong_rate2);
                TextView tv_rate_wrong = obtainViewFromViewHolder(convertView, R.id.tv_wrong_rate2);

                // This layout loads the image without checking the image-loading switch.
                ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(now.getResource_url()), imResource, ImageLoaderUtil.getDefaultImageOptions());
                tv_num.setText("第" + now.getQuestion_no() + "题");

                // Entry 0 is drawn as the right rate and entry 1 as the wrong rate, so the list
                // needs at least two entries. A rate of "0.75" gives 75 and "75%".
                progressBarRight.setProgress((int) (Double.parseDouble(now.getDistributions().get(0).getRate()) * 100));
                tv_rate_right.setText((int) (Double.parseDouble(now.getDistributions().get(0).getRate()) * 100) + "%");
                progressBarWrong.setProgress((int) (Double.parseDouble(now.getDistributions().get(1).getRate()) * 100));
                tv_rate_wrong.setText((int) (Double.parseDouble(now.getDistributions().get(1).getRate()) * 100) + "%");

                imResource.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePreviewActivity.gotoImagePreviewActivity(getActivity(), now.getResource_url());
                    }
                });

            }

            return convertView;
        }
    }

    /**
     * Draws one option row: its label, a progress bar and a percentage from the same rate string.
     */
    private class MyRateAdapter extends AdapterBase<Distributions> {
        protected MyRateAdapter(List<Distributions> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_answer_rate_list_item, parent, false);
            }
            final Distributions rate = getItem(position);
            final TextView option = obtainViewFromViewHolder(convertView, R.id.tv_option);
            final ProgressBar progressBar = obtainViewFromViewHolder(convertView, R.id.pb_rate);
            final TextView tv_rate = obtainViewFromViewHolder(convertView, R.id.tv_rate);
            option.setText(rate.getOption());
            // The rate is a fraction parsed from text and cut to whole percent, so "0.375" becomes
            // 37.5 and is shown as 37 and "37%".
            progressBar.setProgress((int) (Double.parseDouble(rate.getRate()) * 100));
            tv_rate.setText((int) (Double.parseDouble(rate.getRate()) * 100) + "%");

            return convertView;
        }
    }
}
