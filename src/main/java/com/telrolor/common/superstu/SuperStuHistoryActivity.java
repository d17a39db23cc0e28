/*
 * Shows a paged list of past exam records and lets the user reopen one. Pages are requested ten at
 * a time by page number, and each successful response is appended to the shared mData list, which
 * the inner adapter renders row by row. Resuming the screen or pulling down clears the list and
 * restarts from page one, while pulling up advances the page counter before requesting. Tapping a
 * row starts SuperStuMainActivity with that row's id as examId and isHis set to "1", then closes
 * this screen.
 */
package com.telrolor.common.superstu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.superstu.entity.SuperHisSuject;
import com.telrolor.common.superstu.entity.SuperStuHisBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SuperStuHistoryActivity extends BaseActionBarActivity {

    private PullToRefreshListView mListView;

    /**
     * Backing list shared with mAdapter. Responses append to it, and the refresh paths clear it in
     * place, so the adapter keeps the same reference throughout.
     */
    private List<SuperHisSuject> mData;
    private View mContentView;
    private MyHistoryAdapter mAdapter;
    /**
     * Next page to request, starting at 1. It is reset to 1 only when the list held rows, and it
     * is incremented before each load-more request.
     */
    private int pageNumber = 1;

    @Override
    protected View setMyContentView() {
        mContentView = getLayoutInflater().inflate(R.layout.activity_super_history, null);
        ButterKnife.bind(this, mContentView);
        return mContentView;
    }

    @Override
    protected void initParam() {
        super.initParam();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so each resume reloads from the start. When the
        // list is empty, pageNumber is left with whatever value it already has.
        if (mData != null && mData.size() > 0) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
            pageNumber = 1;
        }
        getRealQuestion(pageNumber);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.histroy_superstu));
        mListView = (PullToRefreshListView) findViewById(R.id.lv_super_history);
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);// 是否上拉加载更多
        mListView.setPullRefreshEnabled(true);// 是否下拉刷新

        mListView.setHasMoreData(true);// 标记是否更多数据
        mData = new ArrayList<>();

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mData != null && mData.size() > 0) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    pageNumber = 1;
                }
                getRealQuestion(pageNumber);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increment: from page 1, the first pull-up requests page 2 and leaves
                // pageNumber at 2.
                getRealQuestion(++pageNumber);
            }
        });

        mAdapter = new MyHistoryAdapter(mData, SuperStuHistoryActivity.this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SuperStuHistoryActivity.this, SuperStuMainActivity.class);
                // Concatenation turns the id into a String, because the main screen reads examId
                // with getStringExtra.
                intent.putExtra("examId","" + mData.get(position).getId());
                intent.putExtra("isHis","1");
                startActivity(intent);
                // Finishing removes the history screen, so the opened exam does not return here on
                // back.
                finish();
            }
        });
    }

    /**
     * The parameter shadows the field, so the request uses the value passed in. Only the callers
     * change the field.
     */
    private void getRealQuestion(int pageNumber) {
        RequestParams params = new RequestParams(BizInterface.SUPER_HISTORY);
        params.addQueryStringParameter("pageNumber", String.valueOf(pageNumber));
        params.addQueryStringParameter("pageSize", "10");
        HttpXUtilsManager.postHttpRequest(SuperStuHistoryActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // Rows are appended rather than replaced, so successive pages accumulate. A
                // response without rows leaves the list unchanged.
                SuperStuHisBean superStuHis = JSON.parseObject(result, SuperStuHisBean.class);
                if (superStuHis.getRows() != null) {
                    mData.addAll(superStuHis.getRows());
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                // Both pull indicators are ended, because the callback does not record which
                // gesture started the request.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    class MyHistoryAdapter extends AdapterBase<SuperHisSuject> {

        protected MyHistoryAdapter(List<SuperHisSuject> mData, Context mContext) {
            super(mData, mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                // A row view is inflated only when no recycled view is passed in; otherwise the
                // recycled view is refilled.
                view = View.inflate(getApplicationContext(), R.layout.item_superstu_histroy_list, null);
            }
            TextView hisNum = (TextView) view.findViewById(R.id.his_num);
            TextView hisExamType = (TextView) view.findViewById(R.id.his_exam_type);
            TextView hisName = (TextView) view.findViewById(R.id.his_list_name);
            TextView hisTime = (TextView) view.findViewById(R.id.his_list_time);

            hisName.setText(mData.get(position).getName());
            if (!TextUtils.isEmpty(mData.get(position).getExamTime())) {
                // Only the first ten characters of the exam time are kept. For example,
                // "yyyy-MM-dd HH:mm" shows as "yyyy-MM-dd".
                hisTime.setText(mData.get(position).getExamTime().substring(0, 10));
            }
            // Type 1 shows the city label; any other value shows the county label.
            hisExamType.setText((mData.get(position).getType() == 1) ? getResources().getString(R.string.city) : getResources().getString(R.string.county));
            // The label text is followed directly by the count, so a count of 12 is appended as
            // "12".
            hisNum.setText(getResources().getString(R.string.joined_super_stu) + mData.get(position).getTakeInNum());
            return view;
        }
    }
}
