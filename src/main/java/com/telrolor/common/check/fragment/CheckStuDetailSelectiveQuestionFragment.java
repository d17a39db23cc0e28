/*
 * Shows a student's selective-question answers in a pull-to-refresh list backed by
 * CheckStuAnswerAdapter. onCreateView builds the list, seeds three default CheckItemBean rows,
 * then calls getData. Pull-down resets the cursor to the first page and empties the shared list
 * before loading again. Pull-up calls getData with whatever cursor the last load left. The
 * fragment list and the adapter share one List object, so any change to mData is what the adapter
 * shows after a notify.
 */
package com.telrolor.common.check.fragment;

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
 * 选择题
 */

public class CheckStuDetailSelectiveQuestionFragment extends BaseFragment {
private List<CheckItemBean> mData = new ArrayList<>();
private PullToRefreshListView mListView;
private CheckStuAnswerAdapter mAdapter;
private String queryStartId = "-1";//查询 起始id 第一页 使用-1 第二页使用上一页返回的 id
    String courseId = "";
    private View mRootView;


    public static CheckStuDetailSelectiveQuestionFragment newInstance() {
        CheckStuDetailSelectiveQuestionFragment fragment = new CheckStuDetailSelectiveQuestionFragment();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes of the layout's root view are not applied.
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

                        // The cursor goes back to the first-page value first, so the following
                        // getData asks for page one rather than continuing from the old position.
                        queryStartId = "-1";
                        mData.clear();
                        // Notify right after clearing so the list shows empty before the new page
                        // arrives.
                        mAdapter.notifyDataSetChanged();
                        getData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // The cursor is kept here, so this request continues from the last
                        // returned id.
                        getData();
                    }

                });
        // The list from the field initializer is replaced before the adapter is built, so the
        // adapter receives this instance.
        mData = new ArrayList<>();
        // Three beans keep the default false subjective flag, so the adapter treats each as a
        // selective-question row.
        for (int i = 0; i < 3; i++) {
            CheckItemBean checkItemBean = new CheckItemBean();
            mData.add(checkItemBean);
        }
        mAdapter = new CheckStuAnswerAdapter(mData, getActivity());
        mListView.getRefreshableView().setAdapter(mAdapter);

        // Runs only after the adapter is attached, so rows loaded here have a view to appear in.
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
