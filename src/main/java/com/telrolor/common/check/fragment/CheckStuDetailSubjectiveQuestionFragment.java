/*
 * Shows a student's subjective-question answers in a pull-to-refresh list backed by
 * CheckStuAnswerAdapter. onCreateView sets up the list, fills it with five beans flagged as
 * subjective, attaches the adapter, and then requests data. Pull-down returns the cursor to the
 * first page and empties the list. Pull-up loads from the current cursor. Because mData and the
 * adapter share one list, clearing or adding to mData changes what the adapter displays once it is
 * notified.
 */
package com.telrolor.common.check.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenmevan.base.BaseFragment;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.check.adapter.CheckStuAnswerAdapter;
import com.telrolor.common.check.entity.CheckItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 主观题
 */

public class CheckStuDetailSubjectiveQuestionFragment extends BaseFragment {
    Dialog dialogDeleteTest;
    private List<CheckItemBean> mData = new ArrayList<>();
    private PullToRefreshListView mListView;
    private CheckStuAnswerAdapter mAdapter;
    private String queryStartId = "-1";//查询 起始id 第一页 使用-1 第二页使用上一页返回的 id
    String courseId = "";
    private View mRootView;


    public static CheckStuDetailSubjectiveQuestionFragment newInstance() {
        CheckStuDetailSubjectiveQuestionFragment fragment = new CheckStuDetailSubjectiveQuestionFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        mRootView =inflater.inflate(R.layout.activity_list, null);
        mListView = (PullToRefreshListView) mRootView.findViewById(R.id.listview);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);

        mListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                        // Resetting the cursor before getData makes the reload start at page one
                        // instead of continuing from the previous page.
                        queryStartId = "-1";
                        mData.clear();
                        // The list was just emptied, so notify here to clear the visible rows
                        // before new data comes in.
                        mAdapter.notifyDataSetChanged();
                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // No reset here, so the next page follows the id stored after the previous
                        // load.
                        getData();
                    }

                });
        // This replaces the list from the field initializer; it has to happen before the adapter
        // is created so both refer to the same list.
        mData = new ArrayList<>();
        // Each of the five beans is marked subjective, so the adapter renders it as a
        // subjective-question row rather than a selective one.
        for (int i = 0; i < 5; i++) {
            CheckItemBean checkItemBean = new CheckItemBean();
            checkItemBean.setSubjectiveQuestion(true);
            mData.add(checkItemBean);
        }
        mAdapter = new CheckStuAnswerAdapter(mData, getActivity());
        mListView.getRefreshableView().setAdapter(mAdapter);

        // The adapter was built over an already filled list, so this notify changes nothing that
        // setAdapter has not already shown.
        mAdapter.notifyDataSetChanged();

        getData();
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getData() {
    }
}
