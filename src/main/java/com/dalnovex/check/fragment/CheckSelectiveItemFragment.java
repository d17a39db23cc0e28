/*
 * Shows the choice-question page as a pull-to-refresh list of CheckMainItem entries, using a
 * CheckQuestionAdapter. onCreateView wires the refresh listener, fills mData with three entries
 * whose subjective flag is false, attaches the adapter and then calls getData. A pull-down sets
 * queryStartId to "-1", clears the list and fetches again. A pull-up fetches without resetting.
 * RefreshBroadcastReceiver stores the courseId from the intent and starts a pull-down refresh.
 */
package com.dalnovex.check.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenmevan.base.BaseFragment;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.dalnovex.R;
import com.dalnovex.check.adapter.CheckQuestionAdapter;
import com.dalnovex.check.entity.CheckMainItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问界面的 选择题页面
 */
public class CheckSelectiveItemFragment extends BaseFragment {

    private View mRootView;

    PullToRefreshListView mListView;
    private CheckQuestionAdapter mAdapter;

    /**
     * Starts empty and becomes "-1" on each pull-down.
     */
    String queryStartId = "";
    String courseId = "";

    RefreshBroadcastReceiver refreshBroadcastReceiver;


    private List<CheckMainItem> mData = new ArrayList<>();


    public static CheckSelectiveItemFragment newInstance() {
        CheckSelectiveItemFragment fragment = new CheckSelectiveItemFragment();
        return fragment;
    }

    public CheckSelectiveItemFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params aren't resolved against a
        // container.
        mRootView = inflater.inflate(R.layout.activity_list, null);
        mListView = (PullToRefreshListView) mRootView.findViewById(R.id.listview);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        // Enables load-more from the start.
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryStartId = "-1";
                // Clearing and notifying before fetching lets the list redraw empty rather than
                // keep the old rows.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getData();
            }
        });

        // mData is replaced before the adapter is built from it, so the adapter receives this new
        // list.
        mData = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            CheckMainItem checkMainItem = new CheckMainItem();
            checkMainItem.setSubjectiveQuestion(false);
            mData.add(checkMainItem);
        }
        mAdapter = new CheckQuestionAdapter(mData, getContext());
        mListView.getRefreshableView().setAdapter(mAdapter);
        // The entries were added before the adapter was created.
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


    class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            courseId = intent.getStringExtra("courseId");
            // Asks the list to run a pull-down refresh, with 100 as the delay argument.
            mListView.doPullRefreshing(true, 100);
        }
    }

}
