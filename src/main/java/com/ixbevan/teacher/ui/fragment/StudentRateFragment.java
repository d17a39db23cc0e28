/*
 * Shows each student's score rate for one assignment, one class at a time, in pages of ten.
 * initData takes the assignment id from the host activity, requests the class list and sets up the
 * pull-to-refresh list and its adapter. When the class list arrives, the first class is selected,
 * page 1 is requested, and only then does initView build the class and sort spinners. A spinner
 * change or a pull-down clears the shared row list and reloads page 1, while a pull-up requests
 * the next page. The fields classId, sortRule, mCurrentPage and mRequestTotal are shared by all
 * these callbacks.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.AssignmentClasses;
import com.ixbevan.teacher.entity.AssignmentClassesResponse;
import com.ixbevan.teacher.entity.StudentScoreStatisticses;
import com.ixbevan.teacher.entity.StudentScoreStatisticsesResponse;
import com.ixbevan.teacher.ui.operations_management.OperationsAccountActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * des: 学生个体统计
 */

public class StudentRateFragment extends BaseFragment {

    @Bind(R.id.choose_class)
    NiceSpinnerBlack chooseClass;

    @Bind(R.id.choose_arrange)
    NiceSpinnerBlack chooseArrange;

    @Bind(R.id.lv_statistical_chart)
    PullToRefreshListView mListView;

    private View mRootView;

    /**
     * Read from the host activity, so this fragment must be hosted by OperationsAccountActivity or
     * the cast in initData throws.
     */
    private String mAssignmentId;

    /**
     * Kept parallel to mClassesList: each class name is added in the same order as its class, so a
     * spinner position maps straight back to an entry here.
     */
    private List<AssignmentClasses> mClasses;

    /**
     * Passed to MyProgressAdapter, and rows are appended here, then shown through
     * notifyDataSetChanged.
     */
    private List<StudentScoreStatisticses> mStudentScoreStatisticses;

    private List<String> mClassesList;

    public static final String ASSIGNMENT_ID = "assignment_id";

    /**
     * Starts as descending, which matches sort spinner position 0.
     */
    private String sortRule="desc";

    private MyProgressAdapter mAdapter;

    /**
     * Stays null until the class list loads and is then set to the selected class's base class id.
     */
    private String classId;

    public static final String ASCENDING_ORDER="asc";
    public static final String DESCENDING_ORDER="desc";

    /**
     * Records still left to page past: set from the stored total when page 1 loads, reduced by 10
     * for each pull-up and restored by 10 when a later page fails.
     */
    private int mRequestTotal = 0;
    /**
     * The last page number requested, starting at 1.
     */
    private int mCurrentPage = 1;
    private int mClassTotal = 0;

    /**
     * Passes no arguments; the assignment id comes from the host activity instead.
     */
    public static StudentRateFragment newInstance() {
        StudentRateFragment fragment = new StudentRateFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_student_rate,null);
        ButterKnife.bind(this, mRootView);
        // initData also runs from setUserVisibleHint, so the class request can be sent more than
        // once.
        initData();
        return mRootView;
    }

    /**
     * The order matters: position 0 means descending and position 1 means ascending, as the sort
     * listener below assumes.
     */
    String[] sortRuleNames ={"按得分率降序排序","按得分率升序排序"};

    /**
     * Called only after the class list has loaded, because the class adapter is built from
     * mClassesList.
     */
    private void initView() {
        ArrayAdapter<String> classAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnper_item, mClassesList);
        chooseClass.setAdapter(classAdapter);
        chooseClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mClasses directly, because the names were added in the same
                // order.
                classId = mClasses.get(position).getBaseClassId();
                mCurrentPage=1;

                // The old rows are cleared first because onSuccess appends, so page 1 of the new
                // class replaces them instead of following them.
                if(mStudentScoreStatisticses!=null&&mStudentScoreStatisticses.size()>0){
                    mStudentScoreStatisticses.clear();
                    mAdapter.notifyDataSetChanged();
                }

                // The page size of "10" must stay equal to the step of 10 used in the
                // mRequestTotal arithmetic.
                getSudentScoreStatisticses(mAssignmentId,classId,sortRule,1,"10");

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> arrangeAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinnper_item, sortRuleNames);
        chooseArrange.setAdapter(arrangeAdapter);
        chooseArrange.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               
                showToast(sortRuleNames[position]);
                mCurrentPage=1;

                //desc（降序）、 asc（升序）
                if(position==1){
                   sortRule= ASCENDING_ORDER;
                    if(mStudentScoreStatisticses!=null&&mStudentScoreStatisticses.size()>0){
                        mStudentScoreStatisticses.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    getSudentScoreStatisticses(mAssignmentId,classId,sortRule,1,"10");
                }else{
                    sortRule=DESCENDING_ORDER;
                    if(mStudentScoreStatisticses!=null&&mStudentScoreStatisticses.size()>0){
                        mStudentScoreStatisticses.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    getSudentScoreStatisticses(mAssignmentId,classId,sortRule,1,"10");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initData() {
        // Throws ClassCastException if the activity is not an OperationsAccountActivity.
        mAssignmentId = ((OperationsAccountActivity) getActivity()).getmAssignmentId();

        mClasses = new ArrayList<>();
        mClassesList = new ArrayList<>();

        getAssignmentClasses(mAssignmentId);

        mStudentScoreStatisticses = new ArrayList<>();
        mListView.setPullLoadEnabled(true);

        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down behaves like a new selection: page 1 is reloaded into an emptied
                // list.
                mCurrentPage=1;
                if(mStudentScoreStatisticses!=null&&mStudentScoreStatisticses.size()>0){
                    mStudentScoreStatisticses.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getSudentScoreStatisticses(mAssignmentId,classId,sortRule,1,"10");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with a total of 25, the first pull-up leaves 15 and loads page 2, the
                // second leaves 5 and loads page 3, and the third sees 5/10 = 0 and stops.
                if ((mRequestTotal / 10) > 0) {
                    mRequestTotal -= 10;
                    // The pre-increment stores the new page number and also sends it.
                    getSudentScoreStatisticses(mAssignmentId,classId,sortRule,++mCurrentPage,"10");
                } else {
                    // No request is made here, so the pull-up has to be ended directly instead of
                    // through onFinished.
                    mListView.onPullUpRefreshComplete();
                }
            }
        });

        mAdapter = new MyProgressAdapter(mStudentScoreStatisticses,getActivity());

        mListView.getRefreshableView().setAdapter(mAdapter);
    }



    /**
     * 得到学生个体统计
     * @param assignment_id
     */
    private void getSudentScoreStatisticses(String assignment_id,String assignment_class_id,String order,final int pageNumber,String pageSize) {
        // All five values are sent as query string parameters even though the request is posted.
        // pageNumber is turned into a string here.
        RequestParams params = new RequestParams(BizInterface.GET_SUDENT_SCORE_STATISTICSES);
        params.addQueryStringParameter("assignment_id",assignment_id);
        params.addQueryStringParameter("assignment_class_id",assignment_class_id);
        params.addQueryStringParameter("order",order);
        params.addQueryStringParameter("pageNumber",pageNumber+"");
        params.addQueryStringParameter("pageSize",pageSize);

        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Rolls back only a failed later page that is still the current one. For example,
                // if page 3 fails, mCurrentPage returns to 2 and mRequestTotal goes from 5 to 15,
                // so the next pull-up asks for page 3 again. If the list was reset to page 1 in
                // the meantime, nothing is rolled back.
                if (pageNumber > 1 && mCurrentPage == pageNumber) {
                    mCurrentPage = pageNumber - 1;
                    mRequestTotal += 10;
                }
            }

            @Override
            public void onSuccess(String result) {
                StudentScoreStatisticsesResponse studentScoreStatisticsesResponse = JSON.parseObject(result, StudentScoreStatisticsesResponse.class);

                // The total is read from the preference key "total", not from this response, and
                // it replaces mRequestTotal when page 1 is loaded. Integer.parseInt throws if the
                // stored value is missing or is not a number.
                if (pageNumber == 1) {
                    mRequestTotal = Integer.parseInt(PrefUtils.getString(getActivity(), "total"));
                }
                // A null parsed response adds nothing and shows no message. Only a response with
                // no statistics list shows the toast.
                if(studentScoreStatisticsesResponse!=null){
                   if(studentScoreStatisticsesResponse.getStudent_score_statisticses()!=null){
                       // Pages are appended in the order their responses arrive.
                       mStudentScoreStatisticses.addAll(studentScoreStatisticsesResponse.getStudent_score_statisticses());
                       mAdapter.notifyDataSetChanged();
                   }else{
                       showToast("学生个体统计没有数据");
                   }
                }
            }

            @Override
            public void onFinished() {
                // Both indicators are ended after any outcome, whichever pull started the request.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }

        });

    }

    /**
     * 得到作业各班级信息
     * @param assignment_id
     */
    private void getAssignmentClasses(String assignment_id) {
        RequestParams params = new RequestParams(BizInterface.GET_ASSIGNMENT_CLASSES);
        params.addQueryStringParameter("assignment_id",assignment_id);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onSuccess(String result) {
                AssignmentClassesResponse assignmentClassesResponse = JSON.parseObject(result, AssignmentClassesResponse.class);
                // Both lists are cleared first, so a repeated class load replaces the classes
                // instead of duplicating them.
                mClasses.clear();
                mClassesList.clear();
                mClasses.addAll(assignmentClassesResponse.getAssignment_classes());
                mClassTotal=assignmentClassesResponse.getAssignment_classes().size();
                for (int j = 0; j < mClassTotal; j++) {
                    mClassesList.add(assignmentClassesResponse.getAssignment_classes().get(j).getName());
                }
                if(mClasses!=null){
                    if(mClasses.size()>0){
                        // The first class becomes the default. The spinner text is set directly,
                        // and its page 1 is loaded before initView installs the listeners.
                        classId = mClasses.get(0).getBaseClassId();
                        chooseClass.setText(mClasses.get(0).getName());
                        getSudentScoreStatisticses(mAssignmentId,classId,sortRule,1,"10");
                    }
                }else{
                    showToast("没有班级信息");
                }

                // Runs on every class load, rebuilding both spinner adapters and their listeners.
                initView();
            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * 布局的可见和不可见
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called before onCreateView, when no views are bound yet, so the mListView check
        // skips that case. Each later time the fragment becomes visible, initData runs again with
        // new lists and a new adapter.
        if (isVisibleToUser && mListView != null) {
            initData();
        }
    }


    /**
     * Builds one row per student, showing the portrait, the name and the rate as a progress bar
     * and a percentage.
     */
    private class MyProgressAdapter extends AdapterBase<StudentScoreStatisticses>{

        protected MyProgressAdapter(List<StudentScoreStatisticses> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StudentScoreStatisticses now = getItem(position);

            // A recycled row view is reused, and only a missing one is inflated.
            if(convertView==null) {
             convertView = getLayoutInflater().inflate(R.layout.item_student_rate,parent,false);
            }
            SYNCCircleImageView im_head = obtainViewFromViewHolder(convertView, R.id.im_head);
            TextView name = obtainViewFromViewHolder(convertView, R.id.tv_name);
            ProgressBar progressBar = obtainViewFromViewHolder(convertView, R.id.pb_rate);
            TextView tvRate = obtainViewFromViewHolder(convertView, R.id.tv_student_rate);

            // A null or empty portrait path shows the default head image. Otherwise the image is
            // loaded from its server path.
            if (now.getStudent_portraitpath() != null && !now.getStudent_portraitpath().isEmpty()) {
                //加载头像
                ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(now.getStudent_portraitpath()),
                        im_head,
                        ImageLoaderUtil.getDefaultImageOptions());

            }else{
                //没有头像
                im_head.setImageResource(R.mipmap.ic_my_head);
            }

            name.setText(now.getStudent_name());
            // The rate string is read as a fraction and truncated to a whole percentage. For
            // example, "0.856" gives 85.6, which becomes 85, so the progress is 85 and the text is
            // "85%". parseDouble throws if the rate is null or not numeric.
            progressBar.setProgress((int)(Double.parseDouble(now.getRate())*100));
            tvRate.setText((int)(Double.parseDouble(now.getRate())*100)+"%");

            return convertView;
        }
    }


}
