/*
 * Shows the user's saved questions in a pull-to-refresh list and loads them from the server ten at
 * a time. initView builds a reusable delete dialog and sets up pull-down (reload from page 1) and
 * pull-up (next page while records remain). It also wires long-press to the dialog and a tap to
 * open the question's analysis. getData appends each page to mCollections, the same list object
 * the adapter renders, and deleteCollection removes a row from it once the server confirms.
 */
package com.ixbevan.teacher.ui.me;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.util.DateUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.Collection;
import com.ixbevan.teacher.entity.CollectionsResponse;
import com.ixbevan.teacher.entity.Empty;
import com.ixbevan.teacher.ui.querygrade.WatchAnalysisActivity;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.Header;

public class MyCollectionActivity extends BaseActionBarActivity {
    public static final int ITEM_TYPE_COUNT = 2;
    public static final int ITEM_TYPE_IMAGE = 0;
    public static final int ITEM_TYPE_TEXT = 1;

	private PullToRefreshListView mListView;
	private List<Collection> mCollections;
	private MyCollectionAdapter mAdapter;
	/**
	 * Holds the total count from the first page response; paging up subtracts 10 per page loaded,
	 * so it counts the records still left to fetch.
	 */
	private int mRequestTotal = 0; // 获取到的资料记录总数
	/**
	 * Page number last requested; getData reads the server's total only while this is 1.
	 */
	private int mCurrentPage = 1;
	private View mRootView;

    /**
     * Compared with the question's type in getView: "1" labels a choice question, "2" a fill-in
     * question, and any other value gets the question-and-answer label.
     */
    private static final String RESOURCE_CHOOSE_TYPE = "1";
    private static final String RESOURCE_FILL_TYPE = "2";
    private static final String RESOURCE_ASK_TYPE = "3";

    private static final Integer CATAGORY_WORK_TYPE = 0; //作业
    private static final Integer CATAGORY_EXAM_TYPE = 1; //考试
	private TextView deleteButton;
	private View mDialogView;
	private Dialog mDialog;

	@Override
	protected void initView() {
		super.initView();
		setMyActionBarTitle("我的收藏");
		// The dialog and its delete button are built once; each long press reuses them and
		// replaces the button's click listener.
		mDialog = new Dialog(this, R.style.loading_dialog);
		mDialogView = LayoutInflater.from(this).inflate(
				R.layout.dialog_delete, null);
		mDialog.setContentView(mDialogView);
		deleteButton = (TextView) mDialogView.findViewById(R.id.collection_delete);
		
		mListView = (PullToRefreshListView) findViewById(R.id.swipelist);
		// The adapter created below wraps this same list, so rows added or removed here show up
		// after notifyDataSetChanged.
		mCollections = new ArrayList<Collection>();
		
		getData(1, 10);
		//对收藏进行排序
		Collections.sort(mCollections, new Comparator<Collection>() {

			@Override
			public int compare(Collection lhs, Collection rhs) {
			    return DateUtil.parseDate(lhs.getCollect_time()).compareTo(DateUtil.parseDate(rhs.getCollect_time()));
			}
		});
		mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            	// Clearing first keeps the reloaded page 1 from being appended after the rows
            	// already shown.
            	if(mCollections != null && mCollections.size() > 0) {
            		mCollections.clear();
            		mAdapter.notifyDataSetChanged();
            	}
                mCurrentPage = 1;
                getData(1, 10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Worked example: with a total of 25, the first pull-up sees 25/10 = 2, leaves 15
                // and requests page 2. The second sees 1, leaves 5 and requests page 3. The third
                // sees 0 and only ends the indicator.
                if (mRequestTotal / 10 > 0) {
                    mRequestTotal = mRequestTotal - 10;
                    getData(++mCurrentPage, 10);
                } else {
                   // No request is made, so the pull-up indicator has to be closed here rather
                   // than in getData's onFinish.
                   mListView.onPullUpRefreshComplete();
                }
            }
        });
        mAdapter = new MyCollectionAdapter(mCollections, this);
		mListView.getRefreshableView().setAdapter(mAdapter);	
		
		//长按条目弹出删除对话框
		mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				mDialog.show();
			     parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
			     deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position captured at long-press time picks both the id sent to the
						// server and the row removed after success.
						deleteCollection(mCollections.get(position).getId(), position);
					}
				});
				return true;
			}
		});
		
		mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent mIntent = new Intent(MyCollectionActivity.this, WatchAnalysisActivity.class);
                // WatchAnalysisActivity receives the tapped row's question id under the key
                // "arg_question_id".
                mIntent.putExtra("arg_question_id", mCollections.get(position).getQuestion().getId());
                startActivity(mIntent);
			}
		});
		
	}
	
	@Override
	protected void initParam() {
		super.initParam();
	}
	
	@Override
	public void clickMyLeftView() {
		// Stores 3 under "goto" in preferences before the base class handles the back action;
		// MyFeedbackActivity does the same.
		PrefUtils.putInt(this, "goto", 3);
		super.clickMyLeftView();
	}
	
	@Override
	protected View setMyContentView() {
		mRootView = getLayoutInflater().inflate(R.layout.activity_my_collection,
				null);
		// Binding runs against the inflated root, which is returned for the base class to use as
		// the content view.
		ButterKnife.bind(this, mRootView);
		return mRootView;
	}


	class MyCollectionAdapter extends AdapterBase<Collection> {

		protected MyCollectionAdapter(List<Collection> dataList, Context context) {
			super(dataList, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row view when one is passed in, otherwise inflates a new one,
			// and looks up its child views on every call.
			Collection now = getItem(position);
			if (null == convertView) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_my_collection_new, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.im_collection);
			TextView question_num = (TextView) convertView.findViewById(R.id.tv_question_num);
			TextView question_type = (TextView) convertView.findViewById(R.id.tv_question_type);
			TextView time = (TextView) convertView.findViewById(R.id.tv_collection_time);
			TextView from = (TextView) convertView.findViewById(R.id.tv_collection_from);
			
			if(!TextUtils.isEmpty(now.getQuestion().getQuestionNo())) {
				question_num.setText("题号：" + now.getQuestion().getQuestionNo());
			}
			if(RESOURCE_CHOOSE_TYPE.equals(now.getQuestion().getType())) {
				question_type.setText("(选择题 )");
			} else if(RESOURCE_FILL_TYPE.equals(now.getQuestion().getType())) {
				question_type.setText("(填空题)");
			} else {
				question_type.setText("(问答题)");
			} 
			if(!TextUtils.isEmpty(now.getCollect_time())) {
				// collect_time is parsed as a long and formatted by DateUtil; a non-numeric value
				// makes Long.parseLong throw.
				time.setText(DateUtil.getYYMMDDMMHH(Long.parseLong(now.getCollect_time())));
			}
            if(!TextUtils.isEmpty(now.getFrom())) {
                from.setText("来自：" + now.getFrom());
            } else {
                // Clearing the text keeps a recycled row from showing the previous item's source.
                from.setText("");
            }
			return convertView;
		}
	}

	/**
	 * 根据当前页数和页容量拿数据
	 */
	private void getData(int page, int rows) {
		// Page number and page size go to the server as "pageNumber" and "pageSize".
		RequestParams params = new RequestParams();
		params.put("pageNumber", page);
		params.put("pageSize", rows);
		httpPost(BizInterface.GET_COLLECTIONS, params,
				new RequestCallBack<CollectionsResponse>(this,
						new TypeToken<BaseResponse<CollectionsResponse>>() {
                        }.getType()) {

					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						super.onSuccess(i, headers, bytes);
						if ("true".equals(getResponse().getSuccess())) {
							// The total comes only from the first page's response, and parseInt
							// throws if it is not a number. onPullUpToRefresh then counts it down.
							if (mCurrentPage == 1) {
								mRequestTotal = Integer.parseInt(getResponse()
										.getTotal());
							}
							if (getResponse().getAttributes() != null) {
								if (getResponse().getAttributes()
										.getCollections().size() > 0) {
									mCollections.addAll(getResponse()
											.getAttributes().getCollections());
									mAdapter.notifyDataSetChanged();
								} else {
									// Any empty page shows this toast, including a later page
									// reached by pull-up.
									showToast("暂无收藏");
								}
							}
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// Both indicators are closed whatever the outcome and whichever gesture
						// started the request.
						mListView.onPullDownRefreshComplete();
						mListView.onPullUpRefreshComplete();
					}
				});
	}
	
	/**
	 * 删除收藏
	 */
	private void deleteCollection(String collection_id , final int position) {
		RequestParams params = new RequestParams();
		params.put("collection_id", collection_id);
		httpPost(BizInterface.DELETE_COLLECTION_BY_ID, params,
				new RequestCallBack<Empty>(this,
						new TypeToken<BaseResponse<Empty>>() {
                        }.getType()) {

					@Override
					public void onSuccess(int i, Header[] headers, byte[] bytes) {
						super.onSuccess(i, headers, bytes);
						if ("true".equals(getResponse().getSuccess())) {
							// The row is removed only when the server reports "true"; on failure
							// the dialog stays open and the list is unchanged.
							mCollections.remove(position);
							mAdapter.notifyDataSetChanged();	
							mDialog.dismiss();
							showToast("删除成功");
						}
					}
				});
	}
}
