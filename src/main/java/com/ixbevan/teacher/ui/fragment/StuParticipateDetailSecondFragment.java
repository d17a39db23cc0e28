/*
 * Shows the student questions for one preview, given by id, in a paged pull-to-refresh list with a
 * title header. onCreateView binds the list, reads the id and, if the id is present, sets up the
 * adapter and requests page 1. Pulling down clears the list and restarts from page 1. Pulling up
 * asks for the next page until the page counter passes the page count derived from the stored
 * total. Each success appends problems and rewrites the header. The adapter picks a text-only or
 * image row by whether a problem has a picture URL.
 */
package com.ixbevan.teacher.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.activity.ImagePreviewActivity;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.PreviewProblem;
import com.ixbevan.teacher.entity.PreviewProblemsResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 学生参与度详情的第二个页面
 */

public class StuParticipateDetailSecondFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Bundle key for the preview id; newInstance writes it and init reads it back.
     */
    public static final String ARG_PREVIEW_ID = "arg_preview_id";

    @Bind(R.id.lv_stu_participate_detail_second)
    PullToRefreshListView lv_stu_participate_detail_second;

    private View mRootView;
    private View mListHeaderView;
    private ProblemAdapter mProblemAdapter;
    private List<PreviewProblem> mPreviewProblems;
    public static final int REQUEST_NUM = 20;      //每页请求20个
    /**
     * Set on each successful response to the stored total divided by REQUEST_NUM with integer
     * division; it stays 0 until the first success.
     */
    private int mRequestTotalPages = 0;   //请求的总页数
    /**
     * One-based page that was last requested; load advances it and a failed later page rolls it
     * back.
     */
    private int mRequestNowPage = 1;    //当前页
    private String mPreviewId;
    private String mStudentNum;

    /**
     * Row view types returned by getItemViewType; ITEM_TYPE_COUNT tells the ListView to keep two
     * recycling pools so a convertView always has the matching layout.
     */
    public static final int ITEM_TYPE_TEXT = 0, ITEM_TYPE_IMAGE = 1, ITEM_TYPE_COUNT = 2;   //显示文本还是图片

    public static StuParticipateDetailSecondFragment newInstance(String previewId){
        StuParticipateDetailSecondFragment fragment = new StuParticipateDetailSecondFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PREVIEW_ID, previewId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_stu_participate_detail_second, null);
        ButterKnife.bind(this, mRootView);
        init();
        return mRootView;
    }

    private void init() {
        // With a missing or empty id only a toast is shown, and the list never gets an adapter or
        // refresh listener.
        mPreviewId = getArguments().getString(ARG_PREVIEW_ID);
        if (TextUtils.isEmpty(mPreviewId)){
            showToast(BaseApplication.getInstance().getResources().getString(R.string.param_err));
        }else {
            initPullRefreshListView();
            refresh(true);
        }
    }

    private void initPullRefreshListView(){
        mPreviewProblems = new ArrayList<>();
        mProblemAdapter = new ProblemAdapter(mPreviewProblems, getActivity());
        mListHeaderView = getActivity().getLayoutInflater().inflate(R.layout.item_stu_participate_detail_title, null);
        // The header is added before setAdapter, and the ListView wraps the adapter, so adapter
        // positions stay data indices starting at 0.
        lv_stu_participate_detail_second.getRefreshableView().addHeaderView(mListHeaderView);
        lv_stu_participate_detail_second.getRefreshableView().setAdapter(mProblemAdapter);
        lv_stu_participate_detail_second.getRefreshableView().setDivider(null);
        lv_stu_participate_detail_second.setPullRefreshEnabled(true);
        lv_stu_participate_detail_second.setPullLoadEnabled(true);
        lv_stu_participate_detail_second.setOnRefreshListener(this);
    }

    private void refresh(boolean isShowLoading) {
        // The reset only runs when rows exist; on the first call the list is empty and the page is
        // already 1.
        if (mPreviewProblems.size() > 0){
            mRequestNowPage = 1;
            mPreviewProblems.clear();
            mProblemAdapter.notifyDataSetChanged();
        }
        netGetPreviewProblems(mRequestNowPage, isShowLoading);
    }

    private void load() {
        // Example: a stored total of 45 gives 45 / 20 = 2 pages, so pulls request pages 2 and 3,
        // and the next pull finds 3 > 2 and shows the no-more-data toast instead.
        if (mRequestNowPage <= mRequestTotalPages){
            mRequestNowPage++;
            netGetPreviewProblems(mRequestNowPage, false);
        }else{
            showToast(BaseApplication.getInstance().getResources().getString(R.string.no_more_data));
            // No request is made here, so the pull-up indicator has to be closed directly;
            // onFinished would not run.
            lv_stu_participate_detail_second.onPullUpRefreshComplete();
        }
    }

    /**
     * 课前预习--《学生参与度》中的学生问题
     */
    private void netGetPreviewProblems(final int pageNumber, boolean isShowLoading) {
        RequestParams params = new RequestParams(BizInterface.GET_PREVIEW_PROBLEMS);
        params.addQueryStringParameter("previewId", mPreviewId);
        // Page and size go as query-string values even though the request is sent through the POST
        // helper.
        params.addQueryStringParameter("pageNumber", pageNumber + "");
        params.addQueryStringParameter("pageSize", REQUEST_NUM + "");   //每页最大返回20条数据
        HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {}

            @Override
            public void onSuccess(String result) {
                PreviewProblemsResponse previewProblemsResponse = JSON.parseObject(result, PreviewProblemsResponse.class);
                mStudentNum = previewProblemsResponse.getStudentNum();
                // The total is read from preferences under "total", not from this response;
                // Integer.parseInt throws NumberFormatException if that value is absent or not
                // numeric.
                mRequestTotalPages = Integer.parseInt(PrefUtils.getString(getActivity(), "total")) / REQUEST_NUM;
                // Rows are appended, so a refresh must clear the list before requesting page 1 or
                // rows would be duplicated.
                mPreviewProblems.addAll(previewProblemsResponse.getProblems());
                mProblemAdapter.notifyDataSetChanged();

                // The header is filled in again on every successful page, using the response's
                // student count and the same stored total.
                TextView tv_title = (TextView)mListHeaderView.findViewById(R.id.tv_title);
                TextView tv_remark = (TextView)mListHeaderView.findViewById(R.id.tv_remark);
                tv_title.setText("学生问题");
                tv_remark.setText("（当前共" + mStudentNum + "位同学提出问题，问题共计" + PrefUtils.getString(getActivity(), "total") + "个）");
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // A failed later page undoes the increment from load, but only when no newer
                // request has moved the counter since; a failure on page 1 keeps the counter at 1.
                if (pageNumber > 1 && mRequestNowPage == pageNumber) {
                    mRequestNowPage = pageNumber - 1;
                }
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
            }

            @Override
            public void onFinished() {
                // Both indicators are closed because this one callback serves pull-down refreshes
                // and pull-up loads alike.
                lv_stu_participate_detail_second.onPullDownRefreshComplete();
                lv_stu_participate_detail_second.onPullUpRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        load();
    }

    /**
     * Row view built per problem; the image row adds a clickable picture above the shared name and
     * text fields.
     */
    private class ProblemAdapter extends AdapterBase<PreviewProblem> {

        protected ProblemAdapter(List<PreviewProblem> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The type decides which layout to inflate when convertView is null; a recycled view
            // of the same type is reused as is.
            int type = getItemViewType(position);
            final PreviewProblem item = getItem(position);
            if (type == ITEM_TYPE_TEXT){
                if(convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_stu_participate_detail_second_content_text, parent, false);
                }
            }else{
                if(convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_stu_participate_detail_second_content_image, parent, false);
                }
                ImageView iv_content = (ImageView) obtainViewFromViewHolder(convertView, R.id.iv_content);
                // The picture path is turned into a server path for display, while the raw URL is
                // passed to the preview screen on click.
                ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(item.getPictureUrl()), iv_content, ImageLoaderUtil.getDefaultImageOptions());
                // The listener is set again on every bind so a recycled view opens the picture of
                // its current item.
                iv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //查看大图
                        ImagePreviewActivity.gotoImagePreviewActivity(getActivity(), item.getPictureUrl());
                    }
                });
            }

            TextView tv_name = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_name);
            tv_name.setText(item.getCreatorName());
            TextView tv_content = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_content);
            if (TextUtils.isEmpty(item.getTextContent())){
                // Numbering starts at 1 from the data index, so the header row does not shift it;
                // an empty text gets a pointer to the picture instead.
                tv_content.setText((position+1) + "、此问题请看如下图片");
            }else{
                tv_content.setText((position+1) + "、" + item.getTextContent());
            }

            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return ITEM_TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            PreviewProblem item = getItem(position);
            // An empty or null picture URL means a text row, so every problem with a picture uses
            // the image layout.
            return TextUtils.isEmpty(item.getPictureUrl()) ? ITEM_TYPE_TEXT : ITEM_TYPE_IMAGE;
        }
    }
}
