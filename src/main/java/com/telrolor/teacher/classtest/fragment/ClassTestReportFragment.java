/*
 * Shows a teacher's class-test evaluation reports in a pull-to-refresh list, loading them from the
 * server page by page and letting each row open its report or be deleted. getData posts the list
 * request, appends the returned rows to mData, which the adapter reads, and stores the reply's
 * start id in queryStartId for the next page. Pulling down resets queryStartId to "-1" and empties
 * the list before fetching again, while pulling up only fetches the next page. A confirmed
 * long-press calls deleteTest, whose success asks the list to refresh.
 */
package com.telrolor.teacher.classtest.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.entity.TResult;
import com.zenmevan.manager.DialogMananger;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.classtest.entity.ClassTestEvaluationReportBean;
import com.telrolor.teacher.classtest.ClassTestCheckReportActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class ClassTestReportFragment extends BaseFragment{
	/**
	 * Backing list shared with the adapter; onCreateView replaces it just before building the
	 * adapter, so the adapter and the callbacks work on the same instance.
	 */
	private List<ClassTestEvaluationReportBean> mData = new ArrayList<ClassTestEvaluationReportBean>();
	private ClassTestReportListAdapter mAdapter;
	private View mRootView;
	private PullToRefreshListView mListView;
	/**
	 * Start id for the next page: "-1" asks for the first page, null means the server reported no
	 * more rows, and any other value is sent as queryStartId.
	 */
	private String queryStartId ="-1";

	public static ClassTestReportFragment newInstance() {
		ClassTestReportFragment fragment = new ClassTestReportFragment();

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.activity_list, null);
		mListView = (PullToRefreshListView) mRootView.findViewById(R.id.listview);
		mListView.setPullLoadEnabled(true);
		mListView.setPullRefreshEnabled(true);
		mListView.setHasMoreData(true);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The id is reset and the old rows removed before the fetch, so the first page
				// replaces the list instead of extending it.
				queryStartId ="-1";
				mData.clear();
				mAdapter.notifyDataSetChanged();
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Uses the start id left by the previous reply, so successive pulls walk forward
				// one page at a time.
				getData();
			}
		});
		// Each new view starts from the first page with a fresh list, and the adapter must exist
		// before getData, whose callback notifies it.
		queryStartId ="-1";
		mData = new ArrayList<>();
		mAdapter = new ClassTestReportListAdapter(mData, getActivity());
		mListView.getRefreshableView().setAdapter(mAdapter);
		getData();

		return mRootView;
	}

	private void getData() {
		// A null start id from the last reply means there is nothing more to load.
		if (queryStartId == null) {
			mListView.onPullUpRefreshComplete();
			return;
		}
		RequestParams params = new RequestParams(BizInterface.CLASS_TEST_EVALUATION_REPORTLIST);
		// "-1" marks the first page, which is requested without a start id
		if (!queryStartId.equals("-1")) {
			params.addQueryStringParameter("queryStartId", queryStartId);
		}
		HttpXUtilsManager.postHttpRequest(getActivity(), params, new HttpXUtilsManager.XUtils3Callback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				ClassTestEvaluationReportBean classTestEvaluationReportBean = JSON.parseObject(result, ClassTestEvaluationReportBean.class);
				// Rows are appended, not replaced; emptying the list for a fresh load is left to
				// the pull-down handler.
				mData.addAll(classTestEvaluationReportBean.getRows());
				// A null id here makes the next getData return early and only close the pull-up
				// indicator.
				queryStartId = classTestEvaluationReportBean.getQueryStartId();
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(TResult mTResult, String message) {

			}

			@Override
			public void onFinished() {
				// Both indicators are closed whichever pull started the request, so neither is
				// left spinning.
				mListView.onPullDownRefreshComplete();
				mListView.onPullUpRefreshComplete();
			}
		});
	}

	private class ClassTestReportListAdapter extends AdapterBase<ClassTestEvaluationReportBean> {

		public ClassTestReportListAdapter(List<ClassTestEvaluationReportBean> dataList, Context context) {
			super(dataList, context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_classtest_report, parent, false);
			}

			// Child views come from the adapter base's holder lookup on the recycled row, and
			// listeners are set again on every bind so they act on the item now at this position.
			RelativeLayout relativeLayoutRoot = (RelativeLayout) obtainViewFromViewHolder(convertView, R.id.relativeLayout_root);
			TextView textview_classtest_title = (TextView) obtainViewFromViewHolder(convertView, R.id.textview_classtest_title);
			TextView textview_classtest_date = (TextView) obtainViewFromViewHolder(convertView, R.id.textview_classtest_date);
			Button button_class_view_report = (Button) obtainViewFromViewHolder(convertView, R.id.button_class_view_report);
			final ClassTestEvaluationReportBean item = getItem(position);
			relativeLayoutRoot.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
						// The dialog is kept in a field so both button handlers can dismiss it;
						// each long-press overwrites it with a new dialog.
						dialogDeleteTest =  DialogMananger.showCustomDialogWithTwoButtons(getActivity(), BaseApplication.getInstance().getResources().getString(R.string.delete_class_test_item),
								BaseApplication.getInstance().getResources().getString(R.string.confirm_to_delete),
								BaseApplication.getInstance().getResources().getString(R.string.delete), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Deletion is keyed by the item's id, not by the report id
										// used to open the report.
										deleteTest(item.getId());
										dialogDeleteTest.dismiss();
									}
								}, BaseApplication.getInstance().getResources().getString(R.string.cancel), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialogDeleteTest.dismiss();
									}
								});

					return false;
				}
			});
			button_class_view_report.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), ClassTestCheckReportActivity.class);
					// The report id is read from the item bound to this row, so a later clear or
					// refresh of the list does not change which report is opened.
					intent.putExtra("reportId", item.getReportId());
					startActivity(intent);
				}
			});
			textview_classtest_title.setText(item.getReportName() );
			if (!TextUtils.isEmpty(item.getCreateTime())) {
				// Keeps the first ten characters of the creation time, so a non-empty value must
				// be at least that long; an empty value leaves the date text unchanged.
				textview_classtest_date.setText(item.getCreateTime().substring(0, 10));
			}
			return convertView;
		}
	}
	Dialog dialogDeleteTest;
	private void deleteTest(String ceId) {
		// Posts the delete request for one item; on error nothing in the list changes.
		RequestParams requestParams = new RequestParams(BizInterface.CLASS_TEST_DEL_EVALUATION_BY_ID);
		requestParams.addQueryStringParameter("ceId",ceId);
		HttpXUtilsManager.postHttpRequest(getActivity(), requestParams, new HttpXUtilsManager.XUtils3Callback() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String result) {
				// Asks the list to run a pull-down refresh, the kind the listener above answers by
				// clearing the rows and reloading from the first page.
				mListView.doPullRefreshing(true,100);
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
