/*
 * Shows a paged, pull-to-refresh list of questions loaded from the QUERY_AT_ME endpoint, ten per
 * page, and opens an image preview or a parse screen when a row is tapped. initContentView sets up
 * the list and its gestures and requests page 1. Pull-down restarts at page 1, and pull-up asks
 * for the next page while mRequestTotal still covers at least ten more items. queryAtme's callback
 * appends parsed questions to the shared mChallengingQuestion list that the adapter reads, reloads
 * the total on page 1, and rolls the page counter back when a later page fails. The adapter picks
 * one of two row layouts from each question's category: an image row or a WebView row that renders
 * HTML.
 */
package com.ixbevan.teacher.ui.operations_management;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.activity.IParseActivity;
import com.zenmevan.activity.ImagePreviewActivity;
import com.zenmevan.base.AdapterBase;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.entity.ChallengeResponse;
import com.ixbevan.teacher.entity.ChallengingQuestion;
import com.ixbevan.teacher.entity.Points;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * describe:挑战解析列表界面<br/>
 */

public class ChallengeParsingActivity extends BaseActionBarActivity {

    private PullToRefreshListView mListView;
    private ChallengeAdapter mAdapter;
    private List<ChallengingQuestion> mChallengingQuestion;
    private View mRootLayout;
    /**
     * Items not yet consumed by pull-up paging. It is set from the stored total on page 1 and
     * reduced by 10 for each next-page request. Example: total 25 gives 25→15 (page 2), then 15→5
     * (page 3), then 5/10 is 0, so paging stops.
     */
    private int mRequestTotal = 0;
    /**
     * One-based number of the most recently requested page. Pull-down resets it to 1, and a failed
     * later page rolls it back.
     */
    private int mCurrentPage = 1;
    /**
     * getViewTypeCount reports this count, so getItemViewType must only return 0 or 1.
     */
    public static final int ITEM_TYPE_COUNT = 2;
    public static final int ITEM_TYPE_IMAGE = 0;
    public static final int ITEM_TYPE_TEXT = 1;


    /**
     * Compared with the question's category string after Integer.parseInt; the boxed constants are
     * unboxed for the == comparison.
     */
    private static final Integer CATAGORY_WORK_TYPE = 0;
    private static final Integer CATAGORY_EXAM_TYPE = 1;

    @Override
    protected View setMyContentView() {
        // The layout is inflated without a parent, and ButterKnife is bound to that root before it
        // is returned as the content view.
        mRootLayout = getLayoutInflater().inflate(R.layout.activity_challenge_parsing, null);
        ButterKnife.bind(this, mRootLayout);
        return mRootLayout;
    }

    @Override
    protected void initParam() {
        super.initParam();
    }

    @Override
    protected void initContentView() {

        super.initContentView();
        setMyActionBarTitle("挑战解析");
        mListView = (PullToRefreshListView) findViewById(R.id.lv_challenge_list);
        mChallengingQuestion = new ArrayList<ChallengingQuestion>();
        queryAtme(1, "10");
        mListView.getRefreshableView().setDivider(null);
        mListView.setPullLoadEnabled(true);
        mListView.setPullRefreshEnabled(true);
        mListView.setHasMoreData(true);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> plRefreshView) {
                // The page is reset and the list cleared first, so the page-1 response replaces
                // the old rows instead of being appended to them.
                mCurrentPage = 1;
                if (mChallengingQuestion != null && mChallengingQuestion.size() > 0) {
                    mChallengingQuestion.clear();
                    mAdapter.notifyDataSetChanged();
                }
                queryAtme(1, "10");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> plRefreshView) {
                // Integer division means a next page is requested only while at least ten items
                // remain, for example 15/10 = 1 but 5/10 = 0.
                if (mRequestTotal / 10 > 0) {


                    //requestTotal跟据每页获取到的信息进行相减看是否大于0就可以来动态的加载View
                    mRequestTotal = mRequestTotal - 10;
                    // The pre-increment makes mCurrentPage already hold the requested page, which
                    // onError compares against to decide whether to roll back.
                    queryAtme(++mCurrentPage, "10");
                } else {
                    //没有更多数据了
                    mListView.onPullUpRefreshComplete();
                }

            }
        });
        mAdapter = new ChallengeAdapter(mChallengingQuestion, ChallengeParsingActivity.this);
        mListView.getRefreshableView().setAdapter(mAdapter);

    }

    /**
     * 请求列表
     */

    private void queryAtme(final int pageNumber, String pageSize) {
        // The page number and page size travel as query-string parameters on a POST sent through
        // HttpXUtilsManager.
        RequestParams params = new RequestParams(BizInterface.QUERY_AT_ME);
        params.addQueryStringParameter("pageNumber", "" + pageNumber);
        params.addQueryStringParameter("pageSize", pageSize);
        HttpXUtilsManager.postHttpRequest(ChallengeParsingActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                ChallengeResponse mChallengeResponse = JSON.parseObject(result, ChallengeResponse.class);
                // The total comes from the "total" preference, not from the response body, and is
                // refreshed only on page 1. Integer.parseInt throws if the stored string is not a
                // number.
                if (mCurrentPage == 1) {
                    String requestTotalString = PrefUtils.getString(getApplicationContext(), "total");
                    mRequestTotal = Integer.parseInt(requestTotalString);
                }
                // A null or empty question list leaves the shown rows unchanged.
                if (mChallengeResponse.getQuestions() != null && mChallengeResponse.getQuestions().size() > 0) {
                    mChallengingQuestion.addAll(mChallengeResponse.getQuestions());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // The rollback happens only when the failed request is still the latest page. It
                // restores both the page number and the ten items, so the next pull-up retries the
                // same page. Example: page 3 fails, so mCurrentPage goes 3→2 and mRequestTotal
                // goes 5→15.
                if (pageNumber > 1 && mCurrentPage == pageNumber) {
                    mCurrentPage = pageNumber - 1;
                    mRequestTotal += 10;
                }
            }

            @Override
            public void onFinished() {
                // Both indicators are stopped after success or failure, because either gesture may
                // have started this load.
                mListView.onPullDownRefreshComplete();
                mListView.onPullUpRefreshComplete();

            }
        });
    }


    /**
     * Reads the same list object the activity fills, so notifyDataSetChanged is enough to show new
     * questions.
     */
    private class ChallengeAdapter extends AdapterBase<ChallengingQuestion> {

        protected ChallengeAdapter(List<ChallengingQuestion> dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The type decides which layout is inflated. ListView recycles views per type, so a
            // reused convertView already has the matching layout.
            int type = getItemViewType(position);
            final ChallengingQuestion now = getItem(position);
            if (convertView == null) {
                // Type 1 and any other value share the second layout.
                if (type == 0) {
                    convertView = getLayoutInflater().inflate(R.layout.item_list_challenge_content, parent, false);
                } else if (type == 1) {
                    convertView = getLayoutInflater().inflate(R.layout.item_list_challenge_content2, parent, false);
                } else {
                    convertView = getLayoutInflater().inflate(R.layout.item_list_challenge_content2, parent, false);
                }

            }
            if (type == 0) {

                ImageView ivChallenge = (ImageView) obtainViewFromViewHolder(convertView, R.id.iv_sub);
                TextView tvFrom = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_from);
                TextView tvPoint = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_knowledge_point);
                LinearLayout bt = (LinearLayout) obtainViewFromViewHolder(convertView, R.id.linearLayout_bt);

                //照片加载
                if (ImageLoaderUtil.getIsLoadPicture()) {
                    ImageLoader.getInstance().displayImage(ImageLoaderUtil.getServerImagePath(now.getQuestion_url()), ivChallenge,
                            ImageLoaderUtil.getDefaultImageOptions());
                }

                if (now.getSource() != null) {
                    tvFrom.setText(now.getSource());
                } else {
                    tvFrom.setText("");
                }
                // getPoints must not be null. Each name is put in front of the text built so far,
                // so points A then B end up as "B;A;".
                if (now.getPoints().size() > 0) {
                    int pointCount = now.getPoints().size();
                    tvPoint.setText("");
                    for (int i = 0; i < pointCount; i++) {
                        tvPoint.setText(now.getPoints().get(i).getName() + ";" + tvPoint.getText());
                    }
                } else {
                    tvPoint.setText(getResources().getString(R.string.no_linked));
                }
                // Listeners are set again on each bind so that they capture this row's question
                // rather than the one a recycled view last showed.
                ivChallenge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePreviewActivity.gotoImagePreviewActivity(ChallengeParsingActivity.this, now.getQuestion_url());
                    }
                });
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the parse screen for this question, passing its id under
                        // "arg_question_id".
                        Intent intent = new Intent(ChallengeParsingActivity.this, IParseActivity.class);
                        intent.putExtra("arg_question_id", now.getQuestion_id());
                        startActivity(intent);
                    }
                });
            } else if (type == 1) {

                WebView mWebView = (WebView) obtainViewFromViewHolder(convertView, R.id.tv_sub);
                TextView noQuestion = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_no_question);
                TextView tvFrom = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_from);
                TextView tvPoint = (TextView) obtainViewFromViewHolder(convertView, R.id.tv_knowledge_point);
                LinearLayout bt = (LinearLayout) obtainViewFromViewHolder(convertView, R.id.linearLayout_bt);

                WebSettings ws = mWebView.getSettings();
                ws.setCacheMode(WebSettings.LOAD_NO_CACHE); //不加载缓存内容,防止显示旧的内容
                ws.setAppCacheEnabled(true);
                ws.setSupportMultipleWindows(true);

                // Applies the shared zoom and layout settings to this row's WebView.
                over(ws);


                // getQuestion_trunk_name must not be null. An empty stem shows the placeholder
                // message instead of loading the WebView.
                if (!now.getQuestion_trunk_name().isEmpty()) {
                    // Loads the stem as an HTML string with no base URL, as text/html in UTF-8.
                    mWebView.loadDataWithBaseURL(null, now.getQuestion_trunk_name(), "text/html", "utf-8", null);
                } else {
                    noQuestion.setText("题干为空");
                }

                if (now.getSource() != null) {
                    tvFrom.setText(now.getSource());
                } else {
                    tvFrom.setText("");
                }
                if (now.getPoints().size() > 0) {
                    int pointCount = now.getPoints().size();
                    tvPoint.setText("");
                    for (int i = 0; i < pointCount; i++) {
                        tvPoint.setText(now.getPoints().get(i).getName() + ";" + tvPoint.getText());
                    }
                } else {
                    tvPoint.setText(getResources().getString(R.string.no_linked));
                }

                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ChallengeParsingActivity.this, IParseActivity.class);
                        intent.putExtra("arg_question_id", now.getQuestion_id());
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, so ids follow list order rather than question
            // identity.
            return position;
        }

        @Override
        public int getItemViewType(int position) {

            ChallengingQuestion nowType = getItem(position);
            // The category string is parsed as an int: 0 gives the image row and 1 gives the text
            // row. A non-numeric value throws NumberFormatException.
            if (Integer.parseInt(nowType.getCatagory()) == CATAGORY_WORK_TYPE) {
                return ITEM_TYPE_IMAGE;
            } else if (Integer.parseInt(nowType.getCatagory()) == CATAGORY_EXAM_TYPE) {
                return ITEM_TYPE_TEXT;
            }
            // Any other numeric category falls back to the text row.
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return ITEM_TYPE_COUNT;
        }
    }

    /**
     * Configures a question WebView: wide viewport with overview mode to fit the page width,
     * single-column layout, built-in zoom controls, and setSupportZoom(false).
     */
    private void over(WebSettings ws) {
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(false);
    }
}
