/*
 * Shows a paged list of past exams fetched from the server, filtered by exam type through three
 * buttons: all, city and county. The initial load, each filter button and retry request page 1,
 * the last two after clearing mExams. Each successful response is appended to mExams, the list
 * ExamListAdapter displays, and pull-up loads further pages while mRequestTotal allows. Each exam
 * row shows its name, time, type label and a grid of courses, and tapping a course opens
 * ExamAnalysisActivity with the exam id, course id and an adjusted type. initParam must run before
 * any request, since it creates mExams and the adapter.
 */
package com.ixbevan.teacher.ui.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.ixbevan.teacher.widgets.MGridView;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.Course;
import com.ixbevan.teacher.entity.Exam;
import com.ixbevan.teacher.entity.TrueQueryResponse;
import com.telrolor.common.querygrade.ExamAnalysisActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class TrueQueryActivity extends BaseActionBarActivity {
    /**
     * Number of exams asked for per request; pull-up paging also subtracts this from mRequestTotal
     * once per extra page.
     */
    public static final int REQUEST_PAGE_SIZE=20;
    /**
     * The city and county filters send these values as exam_type; the all filter and the initial
     * load send -1 instead.
     */
    private final static int EXAM_TYPE_CITY=0;
    private final static int EXAM_TYPE_COUNTY=1;
    private final static int EXAM_TYPE_SCHOOL=2;
    private final static int EXAM_TYPE_NORMAL=3;

    private View mRootView;
    @Bind(R.id.lv_true_query) PullToRefreshListView mListView;
    /**
     * Backing list of ExamListAdapter: filters and retry clear it and each successful response
     * appends to it, so the adapter is notified after a change.
     */
    private List<Exam> mExams;
    /**
     * Remaining count used for paging, reset from the "total" preference whenever a page 1 request
     * succeeds.
     */
    private int mRequestTotal=0;
    /**
     * Page last requested for the active filter; the pull-up handler pre-increments it before each
     * further request.
     */
    private int mCurrentPage=1;
    private int mRequestExamType=EXAM_TYPE_CITY;

    private ExamListAdapter mListAdapter;
    @Bind(R.id.iv_back) ImageView mBackIV;
    @Bind(R.id.tv_no_data) TextView tv_no_data;


    @Bind(R.id.button_all) Button mButAll;
    @Bind(R.id.button_city) Button mButCity;
    @Bind(R.id.button_county) Button mButCounty;
    /*
     * 查询真题
     */
    @OnClick(R.id.button_county)
    void getCounty(){
        // Each filter handler follows the same steps: store the type, give the chosen button the
        // login_button_bg background and the other two login_button_mormal_bg, empty mExams, then
        // load page 1 of the new filter.
        mRequestExamType=EXAM_TYPE_COUNTY;
        mButAll.setBackground(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_button_mormal_bg));
        mButCity.setBackground(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_button_mormal_bg));
        mButCounty.setBackground(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_button_bg));
        mExams.clear();
        getRealQuestion(mRequestExamType,1);
    }
    @OnClick(R.id.button_city)
    void getCity(){
        mRequestExamType=EXAM_TYPE_CITY;
        mButAll.setBackground(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_button_mormal_bg));
        mButCity.setBackground(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_button_bg));
        mButCounty.setBackground(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_button_mormal_bg));
        mExams.clear();
        getRealQuestion(mRequestExamType,1);
    }
    @OnClick(R.id.button_all)
    void getAll(){
        // Minus one is sent as exam_type for the all filter; it matches none of the type
        // constants.
        mRequestExamType=-1;
        mButAll.setBackground(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_button_bg));
        mButCity.setBackground(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_button_mormal_bg));
        mButCounty.setBackground(BaseApplication.getInstance().getResources().getDrawable(R.drawable.login_button_mormal_bg));
        mExams.clear();
        getRealQuestion(mRequestExamType,1);
    }



    @Override
    protected View setMyContentView() {
        // Inflated without a parent; binding against this root assigns the @Bind fields and
        // @OnClick handlers through TrueQueryActivity$$ViewBinder.
        mRootView = getLayoutInflater().inflate(R.layout.activity_true_query, null);
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    protected void initParam() {
        super.initParam();
        // The filter handlers, retry and initContentView all use mExams and the adapter created
        // here.
        mExams=new ArrayList<>();
        mListAdapter=new ExamListAdapter(mExams,this);
    }
    @Override
    protected void clickButtonRetry() {
        super.clickButtonRetry();
        // Retry reloads page 1 of the active filter and clears mExams first, because onSuccess
        // appends rather than replaces.
        mExams.clear();
        getRealQuestion(mRequestExamType,1);
    }

    private void getRealQuestion(int examType,final int pageNumber){
        // Every request carries exam_type, pageNumber, pageSize 20 and a fixed type of 2; for
        // example a first pull-up on the county filter sends exam_type=1 and pageNumber=2.
        RequestParams requestParams = new RequestParams(BizInterface.QUERY_REAL_QUESTION);
        requestParams.addQueryStringParameter("exam_type",""+examType);
        requestParams.addQueryStringParameter("pageNumber",""+pageNumber);
        requestParams.addQueryStringParameter("type","2");
        requestParams.addQueryStringParameter("pageSize",""+REQUEST_PAGE_SIZE);
        HttpXUtilsManager.postHttpRequest(this, requestParams, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                TrueQueryResponse trueQueryResponse= JSON.parseObject(result,TrueQueryResponse.class);
                // When the response has no exam list nothing changes: the no-data view and the
                // adapter stay as they were.
                if (trueQueryResponse.getExams()!=null){
                    mExams.addAll(trueQueryResponse.getExams());
                    // Since pages are appended, the list can only be empty here when the response
                    // added nothing to a cleared list.
                    if (mExams.size() < 1){
                        tv_no_data.setVisibility(View.VISIBLE);
                    }else {
                        tv_no_data.setVisibility(View.GONE);
                    }
                    // Only a first page resets mCurrentPage and mRequestTotal; the total comes
                    // from the stored preference, not from this response.
                    if (pageNumber==1){
                        mCurrentPage=1;
                        // Integer.parseInt throws if the "total" preference is absent or not
                        // numeric. Each first page (a filter's, too) restarts the paging from
                        // its own total.
                        mRequestTotal=Integer.parseInt(PrefUtils.getString(getApplicationContext(),"total"));
                    }
                    mListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult tError, String errorMsg) {
                // An error only switches to the base class error view; mExams and the paging state
                // stay as they were.
                showErrorView();
            }

            @Override
            public void onFinished() {
                // Runs after success or error, ending the pull-up loading indicator either way.
                mListView.onPullUpRefreshComplete();
            }
        });
    }
    @Override
    protected void initContentView() {
        super.initContentView();
        hideActionBar();
        // The screen opens on the all filter, requesting page 1 before the refresh listener and
        // adapter below are attached.
        mRequestExamType=-1;
        getRealQuestion(mRequestExamType, 1);

        // Pull-down refresh is disabled, so paging is driven only by pull-up.
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(false);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging runs off mRequestTotal, read from the stored "total" preference with each
                // first page and lowered by one page size per extra request; a next page is asked
                // for while more than one page size remains. At exactly 20 loading stops.
                if (mRequestTotal == REQUEST_PAGE_SIZE) {
                    showToast(BaseApplication.getInstance().getResources().getString(R.string.no_more_data));
                    mListView.onPullUpRefreshComplete();
                } else if (mRequestTotal > REQUEST_PAGE_SIZE) {
                    // With a stored total of 45: the first pull-up leaves 25 and asks for page 2,
                    // the next leaves 5 and asks for page 3, and the third shows the no-more-data
                    // toast.
                    mRequestTotal = mRequestTotal - REQUEST_PAGE_SIZE;
                    getRealQuestion(mRequestExamType, ++mCurrentPage);
                } else {
                    showToast(BaseApplication.getInstance().getResources().getString(R.string.no_more_data));
                    mListView.onPullUpRefreshComplete();
                }
            }
        });
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter goes on the ListView wrapped by the pull-to-refresh view, not on the wrapper
        // itself.
        mListView.getRefreshableView().setAdapter(mListAdapter);
    }

    /**
     * Binds one row per exam: name, time, a type label and a grid of the exam's courses, each
     * course opening its analysis screen.
     */
    private class ExamListAdapter extends AdapterBase<Exam>{

        protected ExamListAdapter(List<Exam> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view==null){
                view=getLayoutInflater().inflate(R.layout.item_true_query_list,viewGroup,false);
            }
            final Exam item=getItem(i);
            TextView name = obtainViewFromViewHolder(view, R.id.tv_exam_name);
            TextView type = obtainViewFromViewHolder(view, R.id.tv_exam_type);
            TextView time = obtainViewFromViewHolder(view, R.id.tv_exam_time);
            MGridView gridView = obtainViewFromViewHolder(view, R.id.mgv_true_query);
            List<Course> courses=item.getCourses();
            // A new CourseGridAdapter is built on every bind, since a recycled row may now show a
            // different exam's courses.
            CourseGridAdapter courseAdapter=new CourseGridAdapter(courses,TrueQueryActivity.this);
            gridView.setAdapter(courseAdapter);
            name.setText(item.getExam_name());
            time.setText(item.getExam_time());
            // Type "1" shows the city label, "2" the county label, and an empty value defaults to
            // city; for any other non-empty value the label text is not set here.
            if (!TextUtils.isEmpty(item.getExam_type())){
                if (item.getExam_type().equals("1")){
                    type.setText(getString(R.string.city));
                }else if (item.getExam_type().equals("2")){
                    type.setText(getString(R.string.county));
                }
            }else {
                type.setText(getString(R.string.city));
            }

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Intent intent=new Intent(TrueQueryActivity.this,ExamAnalysisActivity.class);
                    intent.putExtra("exam_id",item.getExam_id());
                    // The grid position i indexes the same courses list that backs the grid, so it
                    // picks the tapped course.
                    intent.putExtra("course_id",item.getCourses().get(i).getId());
                    if (!TextUtils.isEmpty(item.getExam_type())){
                        // Shifts the row's type down by one to the request numbering: "1" becomes
                        // 0 (city) and "2" becomes 1 (county); parseInt throws for a non-numeric
                        // type, and an empty type sends no exam_type extra.
                        intent.putExtra("exam_type",Integer.parseInt(item.getExam_type())-1);
                    }
                    startActivity(intent);
                }
            });
            return view;
        }
    }
    /**
     * Shows only each course's name in a row's grid; clicks are handled by the listener
     * ExamListAdapter sets on the grid.
     */
    private class CourseGridAdapter extends AdapterBase<Course>{

        protected CourseGridAdapter(List<Course> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view==null){
                view=getLayoutInflater().inflate(R.layout.item_true_query_grid,viewGroup,false);
            }
            Course item=getItem(i);
            TextView name = obtainViewFromViewHolder(view, R.id.tv_course_name);
            name.setText(item.getName());
            return view;
        }
    }
}
