/*
 * Lists the current user's analyses a page of 10 at a time, with pull-down to reload, pull-up for
 * more, long press to delete and tap to open the detail screen. getData posts only the page number
 * and size. Its callback appends rows to mAnalysises, which MyAnalysisAdapter renders, and a
 * page-1 response stores the server total in mRequestTotal, which the pull-up handler counts down.
 * The list, mCurrentPage and mRequestTotal are shared by these handlers, and a single delete
 * dialog is reused, with its button rebound on each long press.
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
import com.zenmevan.base.BaseRequestHandler;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.AnalysisInner;
import com.ixbevan.teacher.entity.AnalysisesResponse;
import com.ixbevan.teacher.entity.Empty;
import com.ixbevan.teacher.ui.querygrade.MyAnalysisDetailActivity;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 我的解析
 */
public class MyAnalysisActivity extends BaseActionBarActivity {


    /**
     * These codes are compared in the adapter with the resource type and question type strings of
     * AnalysisInner. The groups share the values "1" and "2" but are matched against different
     * fields.
     */
    private static final String RESOURCE_PICTURE_TYPE = "1";
    private static final String RESOURCE_VIDEO_TYPE = "2";

    private static final String RESOURCE_CHOOSE_TYPE = "1";
    private static final String RESOURCE_FILL_TYPE = "2";
    private static final String RESOURCE_ASK_TYPE = "3";

    private static final Integer CATAGORY_WORK_TYPE = 0;     //作业类型
    private static final Integer CATAGORY_EXAM_TYPE = 1;     //考试类型

    private static final String RESOURCE_AUDIO_TYPE = "3";
    private static final String RESOURCE_WORDS_TYPE = "4";

    private List<AnalysisInner> mAnalysises;
    private View mRootView;
    private PullToRefreshListView mListView;
    private View mDialogView;

    private MyAnalysisAdapter mAdapter;

    private Dialog mDialog;
    private TextView deleteButton;

    private int mRequestTotal = 0;
    private int mCurrentPage = 1;
    public static final int ITEM_TYPE_COUNT = 2;
    public static final int ITEM_TYPE_IMAGE = 0;
    public static final int ITEM_TYPE_TEXT = 1;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_my_analysis, null);
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }


    @Override
    public void clickMyLeftView() {
        // The "goto" preference is written before the base class handles the left action, so it is
        // set whatever that action then does.
        PrefUtils.putInt(this,"goto",3);
        super.clickMyLeftView();
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("我的解析");
        //定义删除时的确认dialog
        mDialog = new Dialog(this, R.style.loading_dialog);
        mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_delete,null);
        mDialog.setContentView(mDialogView);
        deleteButton = (TextView) mDialogView.findViewById(R.id.collection_delete);

        mListView = (PullToRefreshListView) findViewById(R.id.swipelist);
        mAnalysises = new ArrayList<>();

        // The first page is requested as soon as the view is set up.
        getData(1, 10);
        //listview的下拉刷新和上拉加载
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // getData never clears the list for page 1, so this clear is what keeps a refresh
                // from duplicating rows.
                if (mAnalysises != null && mAnalysises.size() > 0) {
                    mAnalysises.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mCurrentPage = 1;
                getData(1, 10);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The remaining count drops by one page of 10 per pull-up, and the next page
                // number is requested. For example, a total of 23 allows pages 2 and 3, 23 to 13
                // to 3, and then stops. Only a page-1 load sets mRequestTotal to the full server
                // total.
                if (mRequestTotal / 10 > 0) {
                    mRequestTotal = mRequestTotal - 10;
                    getData(++mCurrentPage, 10);
                } else {
                    // No page is left, so the indicator is closed here because no request will
                    // reach onFinish.
                    mListView.onPullUpRefreshComplete();
                }
            }
        });


        // The adapter wraps the same list instance that getData and the delete handler change.
        mAdapter = new MyAnalysisAdapter(mAnalysises, this);
        mListView.getRefreshableView().setAdapter(mAdapter);


        mListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                mDialog.show();

                // The listener captures this row's position and replaces the one set by any
                // earlier long press.
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAnalysis(mAnalysises.get(position).getId(), position);
                    }
                });
                // Returning true consumes the long press, so the row's click handler does not also
                // run.
                return true;
            }
        });

        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到问题的详情页面
                Intent intent = new Intent(MyAnalysisActivity.this,MyAnalysisDetailActivity.class);
                // The detail screen gets the analysis id and its question id as extras.
                intent.putExtra("arg_analysis_id",mAnalysises.get(position).getId());
                intent.putExtra("arg_question_id",mAnalysises.get(position).getQuestionId());
                startActivity(intent);

            }
        });
    }


    @Override
    protected void initParam() {
        super.initParam();
    }

    /**
     * Requests one page, with pageNumber counting from 1. Page 1 also sets mRequestTotal, and
     * every successful response appends rows, so callers must empty mAnalysises before reloading
     * page 1.
     */
    private void getData(final int pageNumber, int pageSize) {

        RequestParams params = new RequestParams();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);

        httpPost(BizInterface.GET_ANALYSISES, params, new BaseRequestHandler<AnalysisesResponse>(AnalysisesResponse.class, MyAnalysisActivity.this) {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                //获取接口，判断是否请求成功
                if ("true".equals(getResponse().getSuccess())) {
                    if (pageNumber == 1) {
                        // The total arrives as a string; parseInt throws if it is not a plain
                        // integer.
                        mRequestTotal = Integer.parseInt(getResponse().getTotal());
                    }
                    // A null rows list changes nothing; an empty one shows the no-analysis toast
                    // and leaves the list as it is.
                    if (getResponse().getRows() != null) {
                        if (getResponse().getRows().size() > 0) {
                            mAnalysises.addAll(getResponse().getRows());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast("暂无解析");
                        }

                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are closed whether the request succeeded or failed, since either
                // kind of pull may have started it.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }



    /**
     * 删除解析
     */
    private void deleteAnalysis(String analysis_id, final int position) {

        // The delete response carries no data, so it is parsed as BaseResponse<Empty>.
        Type type = new TypeToken<BaseResponse<Empty>>() {
        }.getType();
        RequestParams params = new RequestParams();
        params.put("analysis_id", analysis_id);
        httpPost(BizInterface.DELETE_ANALYSIS_BY_ID, params, new RequestCallBack<Empty>(MyAnalysisActivity.this, type) {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                super.onSuccess(i, headers, bytes);
                if ("true".equals(getResponse().getSuccess())) {
                    // The row is removed locally without a reload; the dialog closes only on a
                    // success flag of "true".
                    mAnalysises.remove(position);
                    mAdapter.notifyDataSetChanged();
                    mDialog.dismiss();
                    showToast("删除成功");
                }
            }
        });
    }

    /**
     * Binds each AnalysisInner to a recycled row showing a resource icon, question number,
     * question type, time and source.
     */
    private class MyAnalysisAdapter extends AdapterBase<AnalysisInner> {

        protected MyAnalysisAdapter(List<AnalysisInner> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AnalysisInner now = getItem(position);

            if (convertView == null) {
                convertView = View.inflate(MyAnalysisActivity.this.getApplicationContext(), R.layout.item_my_analysis_new, null);
            }
            ImageView iv_icon = (ImageView) convertView.findViewById(R.id.im_analysis);
            TextView question_num = (TextView) convertView.findViewById(R.id.tv_question_num);
            TextView type = (TextView) convertView.findViewById(R.id.tv_question_type);
            TextView time = (TextView) convertView.findViewById(R.id.tv_analysis_time);
            TextView from = (TextView) convertView.findViewById(R.id.tv_analysis_from);

            // Video resources get the video icon and any other non-null type gets the default
            // icon; a null type leaves the icon the recycled view already had.
            if (now.getResourceType() != null) {
                if (now.getResourceType().equals(RESOURCE_VIDEO_TYPE)) {
                    iv_icon.setImageResource(R.mipmap.ic_video);
                } else{
                    iv_icon.setImageResource(R.mipmap.ic_default_type);
                }
            }

            // The number, type and time are set only when present, so an empty value leaves that
            // view's earlier text from recycling.
            if (!TextUtils.isEmpty(now.getQuestionNo())) {
                question_num.setText("题号："+now.getQuestionNo());
            }
            if (!TextUtils.isEmpty(now.getType())) {
                // Type "1" is shown as a multiple choice question, "2" as fill in the blank, and
                // any other non-empty value as a worked answer question.
                if (RESOURCE_CHOOSE_TYPE.equals(now.getType())) {
                    type.setText("(选择题)");
                } else if (RESOURCE_FILL_TYPE.equals(now.getType())) {
                    type.setText("(填空题)");
                } else {
                    type.setText("(解答题)");
                }
            }
            if (!TextUtils.isEmpty(now.getTime())) {
                time.setText(now.getTime());
            }

            // The source is always set, to empty text when missing, so a recycled row never keeps
            // an earlier row's source.
            if (!TextUtils.isEmpty(now.getFrom())) {
                from.setText("来自："+now.getFrom());
            } else from.setText("");

            return convertView;
        }
    }
}
