/*
 * Shows the exam list screen: a pull-to-refresh list drawn by CheckMainAdapter from datas, plus an
 * add icon in the action bar that opens CheckCreateExamActivity. initContentView finds the views,
 * attaches the adapter and registers the refresh listener. Both pull directions are switched on,
 * and the listener receives the pull-down and pull-up events.
 */
package com.dalnovex.check;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.dalnovex.R;
import com.dalnovex.check.entity.CheckMainItem;

import java.util.ArrayList;
import java.util.List;

public class CheckMainActivity extends BaseActionBarActivity {

    private PullToRefreshListView listView;
    private CheckMainAdapter mAdapter;
    private RelativeLayout hintLayout;

    /**
     * The adapter reads rows from this list.
     */
    private List<CheckMainItem> datas = new ArrayList<>();

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_check_main, null);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.check_exam));
        // The icon goes in the action bar's second right-hand image slot, and
        // clickMyRightImageView2 handles its tap.
        setMyRightImageView2(R.mipmap.ic_add_white);
        listView = (PullToRefreshListView) findViewById(R.id.check_main_lv);
        listView.setPullLoadEnabled(true);
        listView.setPullRefreshEnabled(true);
        hintLayout = (RelativeLayout) findViewById(R.id.check_no_list_rl);

        mAdapter = new CheckMainAdapter(datas,this);
        listView.getRefreshableView().setAdapter(mAdapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    public void clickMyRightImageView2() {

        // Opened with startActivity rather than for a result, so nothing comes back from the
        // create screen to this one.
        startActivity(new Intent(this, CheckCreateExamActivity.class));
    }

    /**
     * Builds one list row per CheckMainItem. Each row holds the exam name, time, state and a
     * button, all looked up through the view holder.
     */
    private class CheckMainAdapter extends AdapterBase<CheckMainItem> {

        protected CheckMainAdapter(List<CheckMainItem> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is passed in. Passing false keeps
                // it unattached while still using the parent's layout params.
                convertView = getLayoutInflater().inflate(R.layout.item_check_main_list, parent, false);
            }
            TextView examNameTv = obtainViewFromViewHolder(convertView, R.id.check_main_exam_name_tv);
            TextView examTimeTv = obtainViewFromViewHolder(convertView, R.id.check_main_exam_time_tv);
            TextView examStateTv = obtainViewFromViewHolder(convertView, R.id.check_main_exam_state_tv);
            Button button = obtainViewFromViewHolder(convertView, R.id.check_main_bt);

            return convertView;
        }
    }
}
