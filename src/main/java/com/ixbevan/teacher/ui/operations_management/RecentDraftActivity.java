/*
 * Shows the teacher's recent drafts for one course in a pull-to-refresh list, loaded from the
 * server ten per page. initContentView builds a shared confirm dialog, requests page 1, and wires
 * pull-down (reload from page 1) and pull-up (next page) to getOneTeacherPreviews. Its callback
 * appends to mPreviews, which is the list the adapter reads. mCurrentPage and mRequestTotal drive
 * paging together: the total is reset on every first-page success and counted down by 10 for each
 * extra page. A row is deleted through the dialog and removePreview, and choosing a row returns
 * its id to the caller as the activity result.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.preview.Previews;
import com.zenmevan.entity.preview.PreviewsResponse;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 最近草稿
 */
public class RecentDraftActivity extends BaseActionBarActivity {
    /**
     * Bound by RecentDraftActivity$$ViewBinder in setMyContentView; its inner ListView holds the
     * adapter and the item listener.
     */
    @Bind(R.id.recent_draft_list)
    PullToRefreshListView mListView;
    private View mRootView;

    /**
     * Intent extra key under which the caller passes the course id that initParam reads.
     */
    public static final String COURSE_ID = "course_id";
    private String course_id;//学科id
    private RecentDraftAdapter mAdapter;
    private List<Previews> mPreviews;

    /**
     * Total number of drafts, read from preferences after the first page loads; pull-up lowers it by 10
     * per extra page and stops paging once fewer than 10 remain.
     */
    private int mRequestTotal = 0;
    /**
     * Page last requested: 1 after a pull-down, raised before each pull-up request, and lowered
     * again if that request fails.
     */
    private int mCurrentPage = 1;
    /**
     * One confirm dialog is shared by every row; each delete tap sets its button listeners again
     * for that row.
     */
    private Dialog mDialog;
    private View mDialogView;
    private TextView message;
    private TextView negativeButton;
    private TextView positiveButton;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_recent_draft, null);
        ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    protected void initParam() {
        super.initParam();
        if (getIntent() != null) {
            course_id = getIntent().getStringExtra(COURSE_ID);
        } else {
            // Keeps course_id non-null, so requests send an empty baseCourseId.
            course_id = "";
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        setMyActionBarTitle("最近草稿");

        // 创建弹框
        mDialog = new Dialog(this, R.style.loading_dialog);// 创建自定义样式dialog
        mDialog.setCancelable(false);// 不可以用“返回键”取消
        mDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_create_guide, null);
        mDialog.setContentView(mDialogView);
        message = (TextView) mDialogView.findViewById(R.id.tv_messgae);
        negativeButton = (TextView) mDialogView.findViewById(R.id.tv_wrong_message);
        positiveButton = (TextView) mDialogView.findViewById(R.id.tv_right_message);
        message.setText("是否要删除");
        negativeButton.setText(getResources().getString(R.string.cancel));
        positiveButton.setText(getResources().getString(R.string.confirm));

        // Created before the first request and given to the adapter, so later adds and clears all
        // act on this same list.
        mPreviews = new ArrayList<>();
        getOneTeacherPreviews("0", course_id, 1, "10");

        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before the request so that the success callback sees page 1 and reads the
                // total again; clearing first keeps old rows from staying above the reloaded page.
                mCurrentPage = 1;
                if (null != mPreviews && mPreviews.size() > 0) {
                    mPreviews.clear();
                    mAdapter.notifyDataSetChanged();
                }
                getOneTeacherPreviews("0", course_id, 1, "10");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pages while at least 10 drafts remain uncounted. For a total of 25, this
                // requests page 2 (leaving 15), then page 3 (leaving 5), then stops because 5 / 10
                // is 0.
                if (mRequestTotal / 10 > 0) {
                    mRequestTotal -= 10;
                    getOneTeacherPreviews("0", course_id, ++mCurrentPage, "10");
                } else {
                    // No request is sent on this path, so the indicator is ended here rather than
                    // in onFinished.
                    mListView.onPullUpRefreshComplete();
                }
            }
        });

        mListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {

            }
        });

        mAdapter = new RecentDraftAdapter(mPreviews, this);
        mListView.getRefreshableView().setAdapter(mAdapter);
    }

    /**
     * Posts one page request; every caller in this class passes state "0" and pageSize "10".
     * pageNumber is captured so the error callback can tell which page failed.
     */
    private void getOneTeacherPreviews(String state, String baseCourseId, final int pageNumber, String pageSize) {
        RequestParams params = new RequestParams(BizInterface.GET_ONE_TEACHER_PREVIEWS);
        params.addQueryStringParameter("state", state);
        params.addQueryStringParameter("baseCourseId", baseCourseId);
        params.addQueryStringParameter("pageNumber", pageNumber + "");
        params.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                PreviewsResponse previewsResponse = JSON.parseObject(result, PreviewsResponse.class);

                // 列表总数
                if (mCurrentPage == 1) {
                    // The total comes from stored preferences, not from the response; this runs on
                    // any success while mCurrentPage is 1, so a pull-down refresh restarts the
                    // countdown.
                    mRequestTotal = Integer.parseInt(PrefUtils.getString(getApplicationContext(), "total"));
                }

                // A null page leaves the list as it was, but mRequestTotal is still updated on the first page.
                if (previewsResponse.getPreviews() != null) {
                    mPreviews.addAll(previewsResponse.getPreviews());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // Undoes the paging step only when the failed page is the latest one requested. If
                // page 3 fails, mCurrentPage goes back to 2 and 10 is added back to mRequestTotal,
                // so the next pull-up asks for page 3 again. A failing first page changes nothing.
                if (pageNumber > 1 && mCurrentPage == pageNumber) {
                    mCurrentPage = pageNumber - 1;
                    mRequestTotal += 10;
                }
            }

            @Override
            public void onFinished() {
                // Both indicators are ended because either gesture may have started this request.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * Deletes a draft on the server and, on success, removes the row whose id matches the deleted
     * draft.
     */
    private void removePreview(final String previewId, final int position) {
        RequestParams params = new RequestParams(BizInterface.REMOVE_PREVIEW);
        params.addQueryStringParameter("previewId", previewId);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // Removes by id, so a list changed since the click (for example after a refresh)
                // still loses only the deleted draft.
                for (int i = 0; i < mPreviews.size(); i++) {
                    if (previewId.equals(mPreviews.get(i).getId())) {
                        mPreviews.remove(i);
                        break;
                    }
                }
                // The notify and the toast run even when no row matched the id.
                mAdapter.notifyDataSetChanged();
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

    /**
     * Shows each draft as its name with delete and use actions, reading rows from the mPreviews
     * list it was built with.
     */
    private class RecentDraftAdapter extends AdapterBase<Previews> {
        protected RecentDraftAdapter(List<Previews> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Previews item = getItem(position);
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered. Its child views are
                // looked up and their listeners replaced on every call, so a recycled row acts on
                // its new item.
                convertView = getLayoutInflater().inflate(R.layout.item_recent_draft, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.tv_draft_name);
            ImageView delete = (ImageView) convertView.findViewById(R.id.iv_delete_draft);
            TextView use = (TextView) convertView.findViewById(R.id.tv_use_draft);

            name.setText(item.getName());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Listeners are set again on every tap, so confirming deletes the draft of the
                    // row tapped last.
                    mDialog.show();
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // Passes the id captured for this row; on success the list removes the
                            // draft by that id.
                            removePreview(item.getId(), position);
                        }
                    });
                }
            });

            use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Hands the draft id back to the activity that started this one for a result,
                    // then closes.
                    intent.putExtra("preview_id", item.getId());
                    intent.putExtra("false", "true");
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return convertView;
        }
    }
}
