/*
 * Shows a teacher's preview lessons in a paged pull-to-refresh list, filtered by a subject spinner
 * and a state spinner. A refresh resets mCurrentPage to 1, replaces the list from the server and
 * caches the raw reply, so loadCacheIfExist can fill the list at start-up or when a refresh fails;
 * a pull-up asks for the next page and appends it. The subject endpoint is queried twice: one
 * reply fills spinner labels kept index-aligned with mSubjects, and the other hides the list area
 * when the teacher has no subjects. Row buttons either end an in-progress preview after
 * confirmation or open its statistics, and tapping a row fetches its resources before opening the
 * detail screen.
 */
package com.ixbevan.teacher.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.LazyFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.preview.Previews;
import com.zenmevan.entity.preview.PreviewsResponse;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.content_cache.CacheUtils;
import com.zenmevan.widgets.nicespinner.NiceSpinnerBlack;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.ResourcesAndMicroCourseResponse;
import com.ixbevan.teacher.entity.Subject;
import com.ixbevan.teacher.entity.SubjectsResponse;
import com.ixbevan.teacher.entity.enums.GuideState;
import com.ixbevan.teacher.ui.operations_management.AddWorkBookFirstActivity;
import com.ixbevan.teacher.ui.operations_management.LearningGuideStatistics;
import com.ixbevan.teacher.ui.operations_management.StuParticipateDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class PreviewFragment extends LazyFragment {

    /**预习课列表 start**/
    // 分页 每页显示
    public static final int NET_REQUEST_PAGE_NUMBER = 20;
    /**
     * Backing list for mAdapter; once the adapter is built, refreshes clear and refill it in
     * place. Row clicks index into it with the adapter position.
     */
    private List<Previews> mPreviews = new ArrayList<>();
    @Bind(R.id.rele_wrok) RelativeLayout releRe;
    @Bind(R.id.error_work) TextView errorTv;
    PullToRefreshListView lv_work_book;
    NiceSpinnerBlack csp_subject, csp_status;
    private WorkBookAdapter mAdapter;
    /**
     * Size of the latest refreshed or cached first page.
     */
    private int mRequestTotal = 0;
    /**
     * Page last requested: 1 after any refresh, raised by each pull-up and lowered again when that
     * page fails.
     */
    private int mCurrentPage = 1;


    /**预习课列表 end**/
    private Dialog mDialog ;
    private View mDialogView;

    private ImageView iv_add;

    /**
     * mSubjects backs the subject spinner; mSubjectss holds a separate reply used only to decide
     * whether the no-subject message shows.
     */
    private List<Subject> mSubjects,mSubjectss;
    // 当前选中的学科id,空为全部学科
    private String mSelectObjectId = "";
    /**
     * Spinner labels: a fixed first entry for all subjects followed by subject names, so label i+1
     * belongs to mSubjects entry i.
     */
    private List<String> mSubStrList;
    private ArrayAdapter<String> mSubjectSpinnerAdapter;


    private ArrayAdapter<String> mStatusSpinnerAdapter;
    /**
     * Order matters: the status listener maps positions 0, 1 and 2 to all states,
     * GuideState.STATE_DOING and GuideState.STATE_FINISH.
     */
    private String[] mStatus = {"全部状态", "进行中", "已结束"};

    // 当前选中的状态,空为全部状态
    private String mSelectStatusId = "";

    /**
     * Stores the position and lazy-load flag in the fragment's arguments, which Android keeps when
     * it recreates the fragment.
     */
    public static PreviewFragment newInstance(int position, boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        PreviewFragment fragment = new PreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView, which looks up every child view from the content
        // view.
        setContentView(R.layout.fragment_manage_work);
        initView(getContentView());
    }

    @Override
    protected void initFragmentParam() {
        super.initFragmentParam();
        netGetOneTeacherAllSubjects();
        mSubjects = new ArrayList<>();
        mSubjectss = new ArrayList<>();
        mSubStrList = new ArrayList<>();
        mSubStrList.add("全部学科");
        mStatusSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnper_item, mStatus);
        mSubjectSpinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinnper_item, mSubStrList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a refresh; requestCode is not checked, so an OK from any
        // activity this fragment started reloads page 1 with the current filters.
        if (resultCode == Activity.RESULT_OK) {
            refreshData(true);
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Reloads page 1 on every lazy resume, so previews created or ended on other screens show
        // up.
        refreshData(true);
    }

    private void initView(View mRootView) {
        iv_add = (ImageView) mRootView.findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAdd();
            }
        });
        // mDialog wraps the dialog_delete layout; removeAssignment dismisses it after a successful
        // delete.
        mDialog = new Dialog(getActivity(), R.style.loading_dialog);
        mDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delete, null);
        mDialog.setContentView(mDialogView);

        // Starts the no-subject check; its reply may hide releRe and show errorTv.
        haveiswork();
        mPreviews = new ArrayList<>();
        lv_work_book = (PullToRefreshListView) mRootView.findViewById(R.id.lv_work_book);

        //设置拉动样式
        lv_work_book.setPullLoadEnabled(true);  //可以主动加载
        // Pull-down stays off until a refresh or the cache delivers a non-null list, which
        // switches it on.
        lv_work_book.setPullRefreshEnabled(false);  //不可下拉刷新(不用)
        lv_work_book.setHasMoreData(true);
        //设置下拉上拉监听事件
        lv_work_book.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down refreshes with the flag false, while resume and filter changes pass
                // true.
                refreshData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                load();
            }
        });
        //设置适配器
        mAdapter = new WorkBookAdapter(mPreviews, getActivity());
        lv_work_book.getRefreshableView().setAdapter(mAdapter);
        lv_work_book.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id and name are read now; the detail screen opens only after the resources
                // request succeeds.
                getPreviewResourcesAndMicroCourse(mPreviews.get(position).getId(),mPreviews.get(position).getName());
            }
        });
        csp_subject = (NiceSpinnerBlack) mRootView.findViewById(R.id.csp_subject);
        csp_subject.setAdapter(mSubjectSpinnerAdapter);
        csp_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the all-subjects entry; any other position is shifted by one to
                // skip it, e.g. position 3 reads mSubjects.get(2).
                if (position==0){
                    mSelectObjectId = "";
                }else{
                    mSelectObjectId = mSubjects.get(position - 1).getId();
                }
                // A filter change restarts from page 1, because netGetAssignmentListRefresh resets
                // mCurrentPage.
                netGetAssignmentListRefresh(mSelectObjectId, mSelectStatusId, true);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        csp_status = (NiceSpinnerBlack) mRootView.findViewById(R.id.csp_status);
        csp_status.setAdapter(mStatusSpinnerAdapter);
        csp_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside 0 to 2 would leave mSelectStatusId unchanged; mStatus has only
                // three entries.
                switch (position) {
                    case 0:
                        mSelectStatusId = "";
                        break;
                    case 1:
                        mSelectStatusId = GuideState.STATE_DOING.getState();
                        break;
                    case 2:
                        mSelectStatusId = GuideState.STATE_FINISH.getState();
                        break;
                }
                netGetAssignmentListRefresh(mSelectObjectId, mSelectStatusId, true);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // The cache is shown first so the list has content at once, and the network refresh then
        // replaces it. Both need lv_work_book and mAdapter, so they run after that setup.
        loadCacheIfExist();
        refreshData(false);
    }

    /**
     * /学习指导(预习课)界面 点击新建学习指导(预习课)
     */
    void clickAdd(){
        startActivityForResult(new Intent(getActivity(), AddWorkBookFirstActivity.class), 0);
    }
    /**
     * /学习指导(预习课)界面 加载更多
     */
    private void load() {
        // The page is incremented before the request and rolled back when the request fails, so
        // the next pull-up asks for the same page again.
        netGetAssignmentListLoad(mSelectObjectId, mSelectStatusId, ++this.mCurrentPage);
    }

    /**
     * /学习指导(预习课)界面 刷新列表
     */
    private void refreshData(boolean isNeedShow) {
        // netGetAssignmentListRefresh also sets it to 1, so either entry point starts from page 1.
        this.mCurrentPage = 1;
        netGetAssignmentListRefresh(mSelectObjectId, mSelectStatusId,isNeedShow);
    }


    /**
     * /学习指导(预习课)界面 接口:刷新列表
     * @param subjectId 学科id
     * @param state  状态
     * @param isNeedShow  是否需要加载数据loading
     */
    private void netGetAssignmentListRefresh(String subjectId, String state, boolean isNeedShow) {
        this.mCurrentPage = 1;
        // The refresh sends only the filters and page size, with no pageNumber, and counts its
        // reply as page 1.
        RequestParams params = new RequestParams(BizInterface.GET_ONE_TEACHER_PREVIEWS);
        params.addQueryStringParameter("baseCourseId", subjectId);
        params.addQueryStringParameter("state", state);
        params.addQueryStringParameter("pageSize", NET_REQUEST_PAGE_NUMBER + "");
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {

            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String result) {
                PreviewsResponse previewsResponse = JSON.parseObject(result, PreviewsResponse.class);
                // The raw reply is cached before the null check, so loadCacheIfExist later parses
                // whatever the server last returned.
                CacheUtils.savePreviewList(getActivity(), result);
                if (previewsResponse.getPreviews()!=null){
                    lv_work_book.setPullRefreshEnabled(true);
                    // Replaces every loaded page: after a refresh the list holds only this reply,
                    // e.g. 40 loaded rows become the 20 or fewer rows of this reply.
                    if (mPreviews.size()> 0) {
                        mPreviews.clear();
                    }
                    mPreviews.addAll(previewsResponse.getPreviews());
                    mRequestTotal = previewsResponse.getPreviews().size();
                    mAdapter.notifyDataSetChanged();

                    if (mPreviews.size()<1){
                    }
                }

            }

            @Override
            public void onError(TResult mTResult, String message) {
                // On failure the last cached reply is shown instead; with no cache, the list stays
                // as it was.
                loadCacheIfExist();
            }

            @Override
            public void onFinished() {
                // Both indicators are closed whatever the outcome, since either gesture may have
                // started the request.
                lv_work_book.onPullDownRefreshComplete();
                lv_work_book.onPullUpRefreshComplete();
            }
        });
    }

    private void loadCacheIfExist() {
        // getActivity is null once the fragment is detached, so nothing is read then; a missing
        // cache also leaves the list untouched.
        if (getActivity() != null && CacheUtils.getPreviewList(getActivity()) != null) {
            PreviewsResponse previewsResponse = CacheUtils.getPreviewList(getActivity());
            if (previewsResponse.getPreviews()!=null){
                lv_work_book.setPullRefreshEnabled(true);
                if (mPreviews.size()> 0) {
                    mPreviews.clear();
                }
                mPreviews.addAll(previewsResponse.getPreviews());
                mRequestTotal = previewsResponse.getPreviews().size();
                mAdapter.notifyDataSetChanged();

                if (mPreviews.size()<1){
                }
            }
        }
    }
    /**
     * /学习指导(预习课)界面 接口:加载更多
     * @param subjectId 学科id
     * @param state  状态
     */
    private void netGetAssignmentListLoad(String subjectId, String state, final int pageNumber) {
        RequestParams params = new RequestParams(BizInterface.GET_ONE_TEACHER_PREVIEWS);
        params.addQueryStringParameter("baseCourseId", subjectId);
        params.addQueryStringParameter("state", state);
        // Only pull-up requests carry pageNumber, e.g. the first pull-up after a refresh sends 2.
        params.addQueryStringParameter("pageNumber", pageNumber + "");
        params.addQueryStringParameter("pageSize", NET_REQUEST_PAGE_NUMBER + "");
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String result) {
                PreviewsResponse previewsResponse = JSON.parseObject(result, PreviewsResponse.class);
                if (previewsResponse.getPreviews()!=null){

                    // Appends to the loaded rows; a reply with a null list adds nothing but keeps
                    // the raised page number.
                    mPreviews.addAll(previewsResponse.getPreviews());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Rolls back only if no refresh or further pull-up has moved mCurrentPage
                // meanwhile: page 2 failing while mCurrentPage is 2 sets it to 1, but a refresh
                // that already reset it to 1 is left alone.
                if (mCurrentPage == pageNumber) {
                    mCurrentPage = pageNumber - 1;
                }
            }
            @Override
            public void onFinished() {
                lv_work_book.onPullDownRefreshComplete();
                lv_work_book.onPullUpRefreshComplete();
            }
        });
    }
    /**
     * /学习指导(预习课)界面 下方结束按钮
     */
    private void netTakeOverAssignment(final TextView view, final String id, String name) {
        // Nothing is sent until the positive button is pressed; the negative button just closes
        // the dialog.
        new AlertDialog.Builder(getActivity()).setTitle("你确定要结束" + name + "吗？")
                .setIcon(android.R.drawable.ic_dialog_info).setPositiveButton(BaseApplication.getInstance().getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                RequestParams params = new RequestParams(BizInterface.FINISH_PREVIEW);
                params.addQueryStringParameter("previewId", id);
                HttpXUtilsManager.postHttpRequest(getActivity(), params,
                        new HttpXUtilsManager.XUtils3Callback() {
                            @Override
                            public void onStart() {
                            }
                            @Override
                            public void onSuccess(String result) {
                                showToast(BaseApplication.getInstance().getResources().getString(R.string.accomplish));
                                // Disabling the pressed button blocks a second finish request
                                // before the refreshed list rebinds the row.
                                view.setClickable(false);// 屏蔽后按钮不可用
                                // Refreshes with the current filters so the row shows its new
                                // state.
                                netGetAssignmentListRefresh(mSelectObjectId, mSelectStatusId, true);
                            }
                            @Override
                            public void onError(TResult mTResult, String message) {
                            }
                            @Override
                            public void onFinished() {
                            }
                        });
            }
        }).setNegativeButton(BaseApplication.getInstance().getResources().getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * /获取一个老师所有的学科
     * 目的:填充学科下拉框
     */
    private void netGetOneTeacherAllSubjects() {
        RequestParams params = new RequestParams(BizInterface.GET_ONE_TEACHER_ALL_SUBJECTS_URL);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SubjectsResponse subjectsResponse = JSON.parseObject(result, SubjectsResponse.class);
                if (subjectsResponse.getSubjects() != null) {
                    // A null subject list leaves mSubjects as it was; a label is then added for
                    // every entry of mSubjects, keeping each label one position after its subject.
                    mSubjects.addAll(subjectsResponse.getSubjects());
                }
                for (int j = 0; j < mSubjects.size(); j++) {
                    mSubStrList.add(mSubjects.get(j).getName());
                }
                // The spinner adapter was built over mSubStrList, so it shows the new labels only
                // after this call.
                mSubjectSpinnerAdapter.notifyDataSetChanged();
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
     * /预习课点击item获取预习课详情下的 预习资源和微课
     * @param previewId 预习课的id
     */
    private void getPreviewResourcesAndMicroCourse(final String previewId, final String previewName) {
        RequestParams params = new RequestParams(BizInterface.GET_PREVIEW_RESOURCES_AND_MICROCOURSE);
        params.addQueryStringParameter("previewId", previewId);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(String result) {
                ResourcesAndMicroCourseResponse resourcesAndMicroCourseResponse = JSON.parseObject(result, ResourcesAndMicroCourseResponse.class);
                StuParticipateDetailActivity.goPreviewDetailActivity(getActivity(), resourcesAndMicroCourseResponse,previewId,previewName);
            }

            // A failed request opens nothing and shows no message.
            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * /预习课adapter
     * 1.设置item布局数据
     * 2.设置item里面按钮点击事件监听
     */
    private class WorkBookAdapter extends AdapterBase<Previews> {

        protected WorkBookAdapter(List<Previews> dataList, Context context) {
            super(dataList, context);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Previews item = getItem(position);

            // Reuses the recycled row view when one is given; only a null convertView inflates
            // item_preview.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_preview, parent, false);
            }
            TextView name = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_name);
            TextView courseName = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_course_name);
            TextView time = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_time);
            TextView state = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_state);
            final TextView operation = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_operation);
            // Null or empty names, course names and times show as an empty string.
            name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            courseName.setText(TextUtils.isEmpty(item.getBaseCourseName()) ? "" : item.getBaseCourseName());
            time.setText(TextUtils.isEmpty(item.getShowTimeStr()) ? "" : item.getShowTimeStr());
            // Created for every row but used only by the statistics button of finished previews.
            final Intent intent = new Intent();
            // The comparison calls equals on GuideState's string, so an item with a null state
            // matches neither branch.
            if (GuideState.STATE_DOING.getState().equals(item.getState())){
                operation.setBackgroundResource(R.drawable.rounded_rectangle_yellow_solid);
                state.setText(GuideState.STATE_DOING.getName());
                state.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.yellow));
                state.setBackgroundResource(R.drawable.rounded_rectangle_yellow_hollow);
                operation.setText("结束");
                operation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the TextView so that a successful finish can disable this button.
                        netTakeOverAssignment(operation, item.getId(), item.getName());
                    }
                });
            }else if (GuideState.STATE_FINISH.getState().equals(item.getState())){
                state.setText(GuideState.STATE_FINISH.getName());
                state.setBackgroundResource(R.drawable.rounded_rectangle_blue_hollow);
                state.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.blue));
                operation.setText("统计");
                operation.setBackgroundResource(R.drawable.rounded_rectangle_blue_solid);
                operation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intent.setClass(getActivity(), LearningGuideStatistics.class);
                        // The statistics screen gets the preview id under the preview_id extra.
                        intent.putExtra("preview_id", item.getId());
                        startActivity(intent);
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Deletes an assignment by id and, on success, removes the row at position from mPreviews;
     * position must still refer to that row when the reply arrives.
     */
    private void removeAssignment(final String assignment_id, final int position) {
        RequestParams params = new RequestParams(BizInterface.REMOVE_ASSIGNMENT);
        params.addQueryStringParameter("assignment_id", assignment_id);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {

            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(String result) {
                mPreviews.remove(position);
                mAdapter.notifyDataSetChanged();
                // The delete dialog closes only on success; on error it stays open and a failure
                // toast shows.
                mDialog.dismiss();
                showToast(BaseApplication.getInstance().getResources().getString(R.string.deleted_successfully));
            }
            @Override
            public void onError(TResult mTResult, String message) {
                showToast(BaseApplication.getInstance().getResources().getString(R.string.deleted_failed));
            }
            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取是否有学科,如果没有 显示没有课程
     */
    private void haveiswork(){

        // Same subject endpoint as netGetOneTeacherAllSubjects, but here the reply only decides
        // visibility.
        RequestParams params = new RequestParams(BizInterface.GET_ONE_TEACHER_ALL_SUBJECTS_URL);
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SubjectsResponse subjectsResponse = JSON.parseObject(result, SubjectsResponse.class);
                mSubjectss = subjectsResponse.getSubjects();

                // A null or empty list hides releRe and shows errorTv; a non-empty list or an
                // error leaves both as the layout set them.
                if (mSubjectss == null) {
                    releRe.setVisibility(View.GONE);
                    errorTv.setVisibility(View.VISIBLE);
                } else if (mSubjectss.size() < 1) {
                    releRe.setVisibility(View.GONE);
                    errorTv.setVisibility(View.VISIBLE);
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
}
