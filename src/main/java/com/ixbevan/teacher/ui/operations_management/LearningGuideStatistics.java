/*
 * Shows per-student preview statistics for one preview in a pull-to-refresh list, ten rows per
 * page, filtered by class and sorted by study time or question count. The preview id comes from
 * the launching intent. The class request then fills the class spinner, selects the first class
 * and fetches page one. Each class change, sort change or pull-down resets to page one, clears
 * mStatistics and refetches. A pull-up asks for the next page only while mRequestTotal says at
 * least ten rows remain, and each response appends to mStatistics, the list the adapter shows.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.PreviewClasses;
import com.ixbevan.teacher.entity.PreviewClassesResponse;
import com.ixbevan.teacher.entity.Statistics;
import com.ixbevan.teacher.entity.StatisticsResponse;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

// 导学指南
public class LearningGuideStatistics extends BaseActionBarActivity {
    /**
     * Intent extra key under which the caller passes the preview id that initParam reads.
     */
    public static final String PREVIEW_ID = "preview_id";
    @Bind(R.id.learning_guide_list)
    PullToRefreshListView mListView;
    @Bind(R.id.choose_class)
    NiceSpinnerBlack chooseClass;
    @Bind(R.id.choose_arrange)
    NiceSpinnerBlack chooseArrange;
    private View mRootView;
    // 预习id
    private String preview_id;
    // 预习统计
    private List<Statistics> mStatistics;
    private GuideAdapter mAdapter;
    /**
     * Sort order sent as orderSign; it starts at TIME_DESC, which matches the first entry of rank.
     */
    private String sortRule = "TIME_DESC";
    public static final String TIME_DESC = "TIME_DESC";
    public static final String PROBLEM_NUM_DESC = "PROBLEM_NUM_DESC";
    private int mClassTotal = 0;
    private String classId;
    private List<PreviewClasses> previewClasses;
    private List<String> mClassesList;
    /**
     * The order of these labels matters: position 1 selects PROBLEM_NUM_DESC and any other
     * position selects TIME_DESC.
     */
    String[] rank = {"按学习时长降序排序", "按提问次数降序排序"};
    // 剩余未加载的条数
    private int mRequestTotal = 0;
    /**
     * One-based page of the latest request; pull-up raises it, while resets and failed follow-up
     * pages lower it again.
     */
    private int mCurrentPage = 1;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_learning_guide_statistics, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    private void initChoose() {
        // 选择班级 下拉框
        ArrayAdapter<String> classAdapter = new ArrayAdapter<String>(this, R.layout.spinnper_item, mClassesList);
        chooseClass.setAdapter(classAdapter);
        chooseClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Class names were added in the same order as previewClasses, so the spinner
                // position indexes the matching class id.
                classId = previewClasses.get(position).getBaseClassId();
                mCurrentPage = 1;
                // 之前数据清空
                if (mStatistics != null && mStatistics.size() > 0) {
                    mStatistics.clear();
                    // Notifying right after the clear keeps the ListView's row count in step with
                    // the emptied list until the fresh page arrives.
                    mAdapter.notifyDataSetChanged();
                }
                //重新调取数据
                getPreviewStatistics(preview_id, classId, sortRule, 1, "10");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 排序规则 下拉框
        ArrayAdapter<String> arrangeAdapter = new ArrayAdapter<>(this, R.layout.spinnper_item, rank);
        chooseArrange.setAdapter(arrangeAdapter);
        chooseArrange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow rank: 1 means question count, and anything else, including 0,
                // means study time. Both branches return to page one and clear the list before
                // fetching, so rows in the old order never mix with rows in the new order.
                if (position == 1) {//按提问次数降序排序
                    sortRule = PROBLEM_NUM_DESC;
                    mCurrentPage = 1;
                    //之前清空
                    if (mStatistics != null && mStatistics.size() > 0) {
                        mStatistics.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    //调取数据
                    getPreviewStatistics(preview_id, classId, sortRule, 1, "10");
                } else {//按学习时长降序排序
                    sortRule = TIME_DESC;
                    mCurrentPage = 1;
                    //之前清空
                    if (mStatistics != null && mStatistics.size() > 0) {
                        mStatistics.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    //调取数据
                    getPreviewStatistics(preview_id, classId, sortRule, 1, "10");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle("导学指南统计");
        previewClasses = new ArrayList<>();
        mClassesList = new ArrayList<>();
        // 预习班级获取
        getPreviewClasses();
        // 预习统计列表
        mStatistics = new ArrayList<>();
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        // Whether more pages exist is decided in onPullUpToRefresh from mRequestTotal, not by
        // changing this flag.
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mCurrentPage = 1;
                // 之前数据清空
                if (mStatistics != null && mStatistics.size() > 0) {
                    mStatistics.clear();
                    mAdapter.notifyDataSetChanged();
                }
                // 进行刷新数据
                getPreviewStatistics(preview_id, classId, sortRule, mCurrentPage, "10");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Integer division asks for a page only while at least ten rows remain. With 25:
                // 25/10=2, so 15 remain and page 2 is fetched; then 15/10=1, 5 remain and page 3
                // is fetched; then 5/10=0 and the pull just completes.
                if (mRequestTotal / 10 > 0) {
                    mRequestTotal = mRequestTotal - 10;
                    // The pre-increment sends the new page number; onError undoes both this and
                    // the subtraction above if that page fails.
                    getPreviewStatistics(preview_id, classId, sortRule, ++mCurrentPage, "10");
                } else {
                    // No request starts here, so onFinished will not run and the indicator must be
                    // closed directly.
                    mListView.onPullUpRefreshComplete();
                }
            }
        });
        // The adapter is given the mStatistics list, and every clear or addAll on that list is
        // followed by notifyDataSetChanged.
        mAdapter = new GuideAdapter(mStatistics, this);
        mListView.getRefreshableView().setAdapter(mAdapter);
    }

    @Override
    protected void initParam() {
        super.initParam();
        if (getIntent() != null) {
            // A missing extra leaves preview_id null; the empty string is used only when there is
            // no intent at all.
            preview_id = getIntent().getStringExtra(PREVIEW_ID);
        } else {
            preview_id = "";
        }
    }

    /*预习统计*/
    private void getPreviewStatistics(String previewId, String classId, String orderSign, final int pageNumber, String pageSize) {
        // pageNumber is final because the callbacks use it to tell page one from a follow-up page.
        // The paging arithmetic elsewhere assumes pageSize is "10".
        RequestParams params = new RequestParams(BizInterface.GET_PREVIEW_STATISTICS);
        params.addQueryStringParameter("previewId", previewId);
        params.addQueryStringParameter("classId", classId);
        params.addQueryStringParameter("orderSign", orderSign);
        params.addQueryStringParameter("pageNumber", pageNumber + "");
        params.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                final StatisticsResponse statisticsResponse = JSON.parseObject(result, StatisticsResponse.class);
                if (pageNumber == 1) {
                    // The remaining count comes from the stored "total" preference, not from this
                    // response, and is reset only on page one; Integer.parseInt throws if the
                    // stored value is not a valid integer.
                    mRequestTotal = Integer.parseInt(PrefUtils.getString(getApplicationContext(), "total"));
                }
                // A null list leaves the rows as they are. Otherwise the rows are appended: after
                // a clear they form page one, and on a follow-up page they extend the list.
                if (statisticsResponse.getStatistics() != null) {
                    mStatistics.addAll(statisticsResponse.getStatistics());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Rolls back a failed follow-up page by moving back one page and returning ten
                // rows to mRequestTotal, so the next pull-up retries that page. The equality check
                // skips this if a refresh or filter change has already moved mCurrentPage, e.g.
                // reset it to 1 while page 3 was in flight.
                if (pageNumber > 1 && mCurrentPage == pageNumber) {
                    mCurrentPage = pageNumber - 1;
                    mRequestTotal += 10;
                }
            }

            @Override
            public void onFinished() {
                // Both indicators are closed because a pull-down, a pull-up or a spinner change
                // may have started the request.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    /*获取所在班级*/
    private void getPreviewClasses() {
        RequestParams params = new RequestParams(BizInterface.GET_PREVIEW_CLASSES);
        params.addQueryStringParameter("previewId", preview_id);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                final PreviewClassesResponse previewClassesResponse = JSON.parseObject(result, PreviewClassesResponse.class);
                // With a null class list, initChoose never runs, so neither spinner gets an
                // adapter or a listener.
                if (previewClassesResponse.getPreviewClasses() != null) {
                    previewClasses.addAll(previewClassesResponse.getPreviewClasses());
                    mClassTotal = previewClassesResponse.getPreviewClasses().size();
                    for (int j = 0; j < mClassTotal; j++) {
                        mClassesList.add(previewClassesResponse.getPreviewClasses().get(j).getBaseClassName());
                    }
                    if (previewClasses != null) {
                        if (previewClasses.size() > 0) {
                            // The first class is preselected and its page one requested before
                            // initChoose attaches the spinner listeners.
                            classId = previewClasses.get(0).getBaseClassId();
                            chooseClass.setText(previewClasses.get(0).getBaseClassName());
                            getPreviewStatistics(preview_id, classId, sortRule, 1, "10");
                        }
                    } else {
                        showToast("没有班级信息");
                    }
                    initChoose();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //预习统计适配器
    private class GuideAdapter extends AdapterBase<Statistics> {

        protected GuideAdapter(List<Statistics> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This local is the row's single Statistics item and hides the activity's list of the
            // same name.
            Statistics mStatistics = getItem(position);
            if (convertView == null) {
                // A row is inflated only when no recycled view is passed in; the three TextViews
                // are looked up again on every call.
                convertView = getLayoutInflater().inflate(R.layout.item_learning_guide_statistics, parent, false);
            }
            TextView tvGuideName = (TextView) convertView.findViewById(R.id.tv_guide_name);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tvQuestionNum = (TextView) convertView.findViewById(R.id.tv_question_num);
            tvGuideName.setText(mStatistics.getName());
            tvTime.setText(mStatistics.getPreviewDurationStr());
            tvQuestionNum.setText(mStatistics.getProblemNum());

            return convertView;
        }
    }
}
