/*
 * Loads a list of analyses from the server page by page and shows it in a pull-to-refresh list.
 * Pulling down clears the list and reloads page one, and pulling up asks for the next page while a
 * remaining-count taken from the server total allows it. getData appends the returned rows to
 * mAnalysises, which is the same list the adapter reads, and ends both refresh indicators when the
 * request finishes. Long-pressing a row opens a delete dialog whose button calls deleteAnalysis
 * for that row, and tapping a row opens the detail screen with the row's analysis and question
 * ids.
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

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.me.AnalysisInner;
import com.zenmevan.entity.me.AnalysisesResponse;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.telrolor.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MyAnalysisActivity extends BaseActionBarActivity {
    private static final String RESOURCE_CHOOSE_TYPE = "1";  //  选择题
    private static final String RESOURCE_FILL_TYPE = "2";  //  填空题
    private static final String RESOURCE_ASK_TYPE = "3";  //  解答题

    /**
     * Of these resource codes, only RESOURCE_VIDEO_TYPE is read, by the adapter, to pick the video
     * icon; every other non-null code gets the default icon.
     */
    private static final String RESOURCE_PICTURE_TYPE = "1";  //  图片
    private static final String RESOURCE_VIDEO_TYPE = "2";  //  视频
    private static final String RESOURCE_AUDIO_TYPE = "3";  //  音频
    private static final String RESOURCE_WORDS_TYPE = "4";  //  文字

    private static final Integer CATAGORY_WORK_TYPE = 0;  //  作业类型
    private static final Integer CATAGORY_EXAM_TYPE = 1;  //  考试类型

	//  私有变量
    private List<AnalysisInner> mAnalysises;
    private MyAnalysisAdapter mAdapter;
    private TextView deleteButton;
    private Dialog mDialog;
    private PullToRefreshListView mListView;
    private View mRootView;
    private View mDialogView;

    /**
     * Count of items not yet covered by loaded pages: it is set from the server total when page 1
     * arrives and lowered by 10 for each further page requested.
     */
    private int mRequestTotal = 0;
    /**
     * Number of the last page requested; it is reset to 1 on pull-down and raised before each
     * pull-up request.
     */
    private int mCurrentPage = 1;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_my_analysis,null);
        setMyActionBarTitle("我的解析");

        // The dialog and its delete button are built once here and reused for every long-press.
        mDialog = new Dialog(this,R.style.loading_dialog);
        mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete,null);

        mDialog.setContentView(mDialogView);
        deleteButton = (TextView) mDialogView.findViewById(R.id.collection_delete);

        mListView = (PullToRefreshListView) mRootView.findViewById(R.id.swipelist);
        mAnalysises = new ArrayList<>();

        mListView.setPullLoadEnabled(true);  //  设置上拉加载
        mListView.setPullRefreshEnabled(true);  //  设置下拉刷新
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared before the reload because getData appends rows and never
                // replaces them.
                if (mAnalysises != null && mAnalysises.size() > 0) {
                    mAnalysises.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mCurrentPage = 1;
                getData(1, "10");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Integer division decides whether more pages remain. With a total of 25, the
                // first pull gives 25/10=2, so page 2 is requested and 15 remain. The next gives
                // 15/10=1, so page 3 is requested and 5 remain. After that 5/10=0, so no request
                // is sent.
                if ((mRequestTotal / 10) > 0) {
                    mRequestTotal = mRequestTotal - 10;
                    getData(++mCurrentPage, "10");
                } else {
                    // No request is sent in this branch, so no onFinished callback will end the
                    // pull-up indicator; it is ended here instead.
                    mListView.onPullUpRefreshComplete();
                }
            }
        });

        // Loads the first page of 10 rows when the screen is built.
        getData(1, "10");

        // The adapter wraps the same mAnalysises list, so rows added or removed elsewhere appear
        // after notifyDataSetChanged.
        mAdapter = new MyAnalysisAdapter(mAnalysises,this);
        mListView.getRefreshableView().setAdapter(mAdapter);

        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                mDialog.show();
                // The click listener is replaced on every long-press, so the button deletes the
                // row that was pressed most recently.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAnalysis(mAnalysises.get(position).getId(), position);
                    }
                });
                // Returning true consumes the long-press, so the tap handler below does not also
                // open the detail screen.
                return true;
            }
        });

        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyAnalysisActivity.this, MyAnalysisDetailActivity.class);
                intent.putExtra(MyAnalysisDetailActivity.ARG_ANALYSIS_ID, mAnalysises.get(position).getId());
                intent.putExtra(MyAnalysisDetailActivity.ARG_QUESTION_ID, mAnalysises.get(position).getQuestionId());
                startActivity(intent);
            }
        });

        return mRootView;
    }

    @Override
    public void clickMyLeftView() {
        // Stores 3 under the "goto" preference key before the default back action runs.
        PrefUtils.putInt(MyAnalysisActivity.this, "goto", 3);
        super.clickMyLeftView();
    }

    @Override
    protected void initContentView() {
        super.initContentView();

    }

    @Override
    protected void initParam() {
        super.initParam();

    }


    /**
     * Item的数量
     */
    public static final int ITEM_TYPE_COUNT = 2;

    /**
     * item的图片
     */
    public static final int ITEM_TYPE_IMAGE = 0;

    /**
     * item的文字
     */
    public static final int ITEM_TYPE_TEXT = 1;

    /**
     * Binds one analysis per row. The icon, question number, type label, time and source are each
     * set only when the item has a value, except the source, which is cleared when empty.
     */
    private class MyAnalysisAdapter extends AdapterBase<AnalysisInner> {
        protected MyAnalysisAdapter(List<AnalysisInner> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AnalysisInner now = getItem(position);
            // A recycled row view is reused as is; a new one is inflated only when none is passed
            // in.
            if (convertView == null) {
                convertView = View.inflate(MyAnalysisActivity.this.getApplicationContext(), R.layout.item_my_analysis_new, null);
            }

            ImageView iv_icon = (ImageView) convertView.findViewById(R.id.im_analysis);
            TextView question_num = (TextView) convertView.findViewById(R.id.tv_question_num);
            TextView type = (TextView) convertView.findViewById(R.id.tv_question_type);
            TextView time = (TextView) convertView.findViewById(R.id.tv_analysis_time);
            TextView from = (TextView) convertView.findViewById(R.id.tv_analysis_from);

            if (now.getResourceType() != null) {
                if (now.getResourceType().equals(RESOURCE_VIDEO_TYPE)) {  //  视频解析
                    iv_icon.setImageResource(R.mipmap.ic_video);
                } else {  //  默认题解析
                    iv_icon.setImageResource(R.mipmap.ic_default_type);
                }
            }

            if (!TextUtils.isEmpty(now.getQuestionNo())) {
                question_num.setText(BaseApplication.getInstance().getResources().getString(R.string.question_num) + now.getQuestionNo());
            }

            if (!TextUtils.isEmpty(now.getType())) {

                // The type codes "1" and "2" get the choice and fill-in labels, and any other
                // non-empty code gets the open-answer label.
                if ("1".equals(now.getType())) {
                    type.setText("(选择题)");
                } else if ("2".equals(now.getType())) {
                    type.setText("(填空题)");
                } else {
                    type.setText("(解答题)");
                }

            }

            if (!TextUtils.isEmpty(now.getTime())) {
                time.setText(now.getTime());
            }

            if (!TextUtils.isEmpty(now.getFrom())) {
                from.setText(BaseApplication.getInstance().getResources().getString(R.string.from) + now.getFrom());
            } else {
                // Clearing the text keeps a reused row from showing the source of the item it
                // showed before.
                from.setText("");
            }

            return convertView;
        }
    }

    /**
     * Posts one page request with the page number and size as query parameters. pageNumber is
     * final so the callback can tell whether this was page 1.
     */
    private void getData(final int pageNumber,String pageSize) {
        RequestParams params = new RequestParams(BizInterface.GET_ANALYSISES);
        params.addQueryStringParameter("pageNumber", pageNumber + "");
        params.addQueryStringParameter("pageSize", pageSize);

        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                AnalysisesResponse analysisesResponse = JSON.parseObject(result, AnalysisesResponse.class);
                // The total is read with the first page, so later pages keep counting down. A
                // missing or non-numeric total makes parseInt throw.
                if (pageNumber == 1) {
                    mRequestTotal = Integer.parseInt(analysisesResponse.getTotal());
                }
                // When rows is null nothing changes. An empty row list shows a "no analysis" toast
                // instead of adding rows.
                if (analysisesResponse.getRows() != null) {
                    if (analysisesResponse.getRows().size() > 0) {
                        mAnalysises.addAll(analysisesResponse.getRows());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast(BaseApplication.getInstance().getResources().getString(R.string.no_analysis));
                    }
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {
                // Both indicators are ended because the same callback serves the initial load,
                // pull-down and pull-up requests.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * Posts a delete for one analysis id. The list row and the dialog are changed only in
     * onSuccess, so on error the dialog stays open and the row stays in the list.
     */
    private void deleteAnalysis(final String analysis_id, final int position) {
        RequestParams params = new RequestParams(BizInterface.DELETE_ANALYSIS_BY_ID);
        params.addQueryStringParameter("analysis_id", analysis_id);

        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The row is removed by its id, so a reload or change of the list in the meantime
                // does not affect which row is removed.
                for (int i = 0; i < mAnalysises.size(); i++) {
                    if (TextUtils.equals(analysis_id, mAnalysises.get(i).getId())) {
                        mAnalysises.remove(i);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                // The dialog is dismissed after the list is updated, so it closes only once the
                // delete has succeeded.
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
}
