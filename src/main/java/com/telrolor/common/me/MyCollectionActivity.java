/*
 * Shows the user's collected questions in a pull-to-refresh list, loaded from the server ten at a
 * time. initContentView builds the delete dialog, the list and its listeners, and starts loading
 * page one. getData appends each page to mCollections, the same list object the adapter renders. A
 * long press opens the dialog, and its delete button calls deleteCollection for that row. A tap
 * opens WatchAnalysisActivity for the row's question. mRequestTotal and mCurrentPage together
 * decide whether pulling up fetches another page.
 */
package com.telrolor.common.me;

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

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.me.Collection;
import com.zenmevan.entity.me.CollectionsResponse;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.DateUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;
import com.telrolor.common.querygrade.WatchAnalysisActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.http.RequestParams;

public class MyCollectionActivity extends BaseActionBarActivity {
    private View mRootView;
    private PullToRefreshListView mListView;
    /**
     * Backing list shared with MyCollectionAdapter, which is built on this same object. getData
     * appends to it, a pull-down clears it and deleteCollection removes from it, and each change
     * is followed by notifyDataSetChanged so the rows follow.
     */
    private List<Collection> mCollections;
    private MyCollectionAdapter mAdapter;

    private static final String RESOURCE_CHOOSE_TYPE = "1";
    private static final String RESOURCE_FILL_TYPE = "2";
    private static final String RESOURCE_ASK_TYPE = "3";
    private static final String RESOURCE_PICTURE_TYPE = "1";
    private static final String RESOURCE_VIDEO_TYPE = "2";
    private static final String RESOURCE_AUDIO_TYPE = "3";
    private static final String RESOURCE_WORDS_TYPE = "4";
    private static final Integer CATAGORY_WORK_TYPE = 0;
    private static final Integer CATAGORY_EXAM_TYPE = 1;
    /**
     * The item type values chain from this one: ITEM_TYPE_IMAGE is 0, ITEM_TYPE_TEXT is 1 and
     * ITEM_TYPE_COUNT is 2, the number of types.
     */
    public static final int ITEM_TYPE_IMAGE = 0;
    public static final int ITEM_TYPE_TEXT = ITEM_TYPE_IMAGE + 1;
    public static final int ITEM_TYPE_COUNT = ITEM_TYPE_TEXT + 1;

    /**
     * Items still left to page through. It is set from the stored total when page one arrives and
     * reduced by 10 for each further page requested on pull-up.
     */
    private int mRequestTotal = 0;
    /**
     * Last page requested. It starts at 1, is pre-incremented before each pull-up request and is
     * reset to 1 on pull-down.
     */
    private int mCurrentPage = 1;
    private TextView deleteButton;
    private View mDialogView;
    private Dialog mDialog;

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle("\u6211\u7684\u6536\u85cf");
        // One dialog is built here and reused for every long press; only the delete button's click
        // listener is replaced each time.
        mDialog = new Dialog(this, R.style.loading_dialog);
        mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
        mDialog.setContentView(mDialogView);
        deleteButton = (TextView) mDialogView.findViewById(R.id.collection_delete);

        mListView = (PullToRefreshListView) findViewById(R.id.swipelist);
        mCollections = new ArrayList<>();
        // The request is asynchronous: rows are added later in getData's onSuccess, not by the
        // time this call returns.
        getData(1, "10");//默认获取每页10条
        Collections.sort(mCollections, new Comparator<Collection>() {
            @Override
            public int compare(Collection lhs, Collection rhs) {
                // Orders two items by comparing their collect times as parsed by
                // DateUtil.parseDate, ascending.
                return DateUtil.parseDate(lhs.getCollect_time()).compareTo(DateUtil.parseDate(rhs.getCollect_time()));
            }
        });
        mListView.getRefreshableView().setDivider(null);
        //上下拉刷新设置
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing and notifying before the refetch removes the old rows, so page one is
                // not appended after them.
                if (mCollections != null && mCollections.size() > 0) {
                    mCollections.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mCurrentPage = 1;
                getData(1, "10");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Integer division decides whether a further page exists. With a total of 25:
                // 25/10 is 2, so page 2 is requested and 15 is left; 15/10 is 1, so page 3 is
                // requested and 5 is left; 5/10 is 0, so the next pull-up stops without a request.
                if (mRequestTotal / 10 > 0) {
                    mRequestTotal = mRequestTotal - 10;
                    getData(++mCurrentPage, "10");
                } else {
                    // No request is made on this path, so getData's onFinished will not close the
                    // pull-up indicator; it is closed here instead.
                    mListView.onPullUpRefreshComplete();
                }
            }
        });
        mAdapter = new MyCollectionAdapter(mCollections, this);
        mListView.getRefreshableView().setAdapter(mAdapter);
        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Each long press swaps in a new listener that captures this press's position, so
                // the delete button acts on the last row pressed.
                mDialog.show();
                deleteButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The id is read from the row at click time; deleteCollection then removes
                        // the item by that id, not by position.
                        deleteCollection(mCollections.get(position).getId(), position);
                    }
                });
                // Returning true consumes the long press, so the item click listener does not also
                // fire and open the analysis screen.
                return true;
            }
        });
        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //跳转到题目分析界面
                Intent intent = new Intent(MyCollectionActivity.this, WatchAnalysisActivity.class);
                // The next screen receives only the question id, under the key "arg_question_id".
                intent.putExtra("arg_question_id", mCollections.get(position).getQuestion().getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initParam() {
        super.initParam();
    }

    @Override
    public void clickMyLeftView() {
        // Stores the Me tab's index under "goto" before the base class handles the back action:
        // 3 of four tabs, or 1 of a leader's two (roles 0, 5, 8 and 12).
        int roleNumber = PrefUtils.getInt(this, "roles_number", 0);
        PrefUtils.putInt(this, "goto", roleNumber == 0 || roleNumber == 5 || roleNumber == 8 || roleNumber == 12 ? 1 : 3);
        super.clickMyLeftView();
    }

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_my_collection, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * Posts pageNumber and pageSize as query parameters. On success it appends the page to
     * mCollections; an empty page shows a toast and leaves the list as it was. Every call ends in
     * onFinished, whichever gesture started it.
     */
    private void getData(final int pageNumber, final String pageSize) {
        RequestParams params = new RequestParams(BizInterface.GET_COLLECTIONS);
        params.addQueryStringParameter("pageNumber", pageNumber + "");
        params.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                CollectionsResponse collectionsResponse = JSON.parseObject(result, CollectionsResponse.class);
                // The total is read from preferences under "total", not from this response, with
                // the first page only. A missing or non-numeric value makes parseInt throw.
                if (pageNumber == 1) {
                    mRequestTotal = Integer.parseInt(PrefUtils.getString(getApplicationContext(), "total"));
                }
                if (collectionsResponse != null) {
                    // A page with no items adds nothing and only shows the toast.
                    if (collectionsResponse.getCollections().size() > 0) {
                        mCollections.addAll(collectionsResponse.getCollections());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast("\u6682\u65e0\u6536\u85cf");
                    }
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
            }

            @Override
            public void onFinished() {
                // One method serves the initial load, pull-down and pull-up, so both indicators
                // are closed whichever one is open.
                mListView.onPullUpRefreshComplete();
                mListView.onPullDownRefreshComplete();
            }
        });
    }

    //删除收藏
    private void deleteCollection(final String collection_id, final int position) {
        RequestParams params = new RequestParams(BizInterface.DELETE_COLLECTION_BY_ID);
        params.addQueryStringParameter("collection_id", collection_id);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The item is removed by its id, so a reload or change of the list in the
                // meantime does not affect which item is removed.
                for (int i = 0; i < mCollections.size(); i++) {
                    // Only the first item with a matching id is removed, because of the break.
                    if (TextUtils.equals(collection_id, mCollections.get(i).getId())) {
                        mCollections.remove(i);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                // The dialog is dismissed only once the server call has succeeded.
                mDialog.dismiss();
                showToast(getResources().getString(R.string.deleted_successfully));
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //自定义适配器
    class MyCollectionAdapter extends AdapterBase<Collection> {
        protected MyCollectionAdapter(List<Collection> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Collection now = getItem(position);
            if (null == convertView) {
                convertView = View.inflate(getApplicationContext(), R.layout.item_my_collection_new, null);
            }
            ImageView view = (ImageView) convertView.findViewById(R.id.im_collection);
            TextView question_num = (TextView) convertView.findViewById(R.id.tv_question_num);
            TextView question_type = (TextView) convertView.findViewById(R.id.tv_question_type);
            TextView time = (TextView) convertView.findViewById(R.id.tv_collection_time);
            TextView from = (TextView) convertView.findViewById(R.id.tv_collection_from);

            // The question number is set only when the question has one.
            if (!TextUtils.isEmpty(now.getQuestion().getQuestionNo())) {
                question_num.setText(getResources().getString(R.string.question_num) + now.getQuestion().getQuestionNo());
            }
            // A type equal to RESOURCE_CHOOSE_TYPE ("1") or RESOURCE_FILL_TYPE ("2") gets its own
            // label. Every other value, including "3" and null, falls to the third label.
            if (RESOURCE_CHOOSE_TYPE.equals(now.getQuestion().getType())) {
                question_type.setText("(选择题 )");
            } else if (RESOURCE_FILL_TYPE.equals(now.getQuestion().getType())) {
                question_type.setText("(填空题)");
            }else {
                question_type.setText("(问答题)");
            }
            if (!TextUtils.isEmpty(now.getCollect_time())) {
                // collect_time must be numeric here, because Long.parseLong throws on anything
                // else. The number is then formatted by DateUtil.getYYMMDDMMHH.
                time.setText(DateUtil.getYYMMDDMMHH(Long.parseLong(now.getCollect_time())));
            }
            if (!TextUtils.isEmpty(now.getFrom())) {
                from.setText(getResources().getString(R.string.from) + now.getFrom());
            } else {
                from.setText("");
            }
            return convertView;
        }
    }
}
