/*
 * Shows one score remark and the reply thread beneath it. The remark id comes from the
 * serializable "data" extra when the content view is built. The remark detail is then fetched, and
 * only after that succeeds is the first page of replies loaded, so replies always follow a filled
 * header. Replies are paged with a cursor the server returns, kept in queryStartId. Pull-down and
 * a successful post both clear the list and reset the cursor to empty. Pull-up keeps the cursor
 * and appends the next page. Replies are posted from the bottom input box by its send button or
 * the keyboard's send action.
 */
package com.telrolor.common.me;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.ScreenUtil;
import com.zenmevan.widgets.EditTextWithSendButton;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.zenmevan.widgets.pull_refresh.PullToRefreshBase;
import com.zenmevan.widgets.pull_refresh.PullToRefreshListView;
import com.sxw.common.R;
import com.telrolor.teacher.evaluate.adapter.EvaluateCommentAdapter;
import com.telrolor.teacher.evaluate.entity.RemarkCommentBean;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class EvaluateDetailActivity extends BaseActionBarActivity {

    private RatingBar ratingbar;
    private SYNCCircleImageView imageview_avatar;
    private TextView tv_name_and_major;
    private TextView tv_date;
    private TextView tv_comment_content;
    private TextView tv_exam_name;
    private LinearLayout ll_main;
    private PullToRefreshListView listview;
    private FrameLayout framelayout_bottom;
    EvaluateCommentAdapter adapter;
    private EditTextWithSendButton et_comment_edit;


    /**
     * Only defers to the superclass; inflation, view setup and the first network load all happen
     * in setMyContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected View setMyContentView() {

        View view = LayoutInflater.from(this).inflate(R.layout.activity_evaluate_detail, null);
        setMyActionBarTitle(getString(R.string.teacher_evaluate));

        initView(view);
        // The "data" extra must hold a ScoreRemarkBean, which GradeCommentListActivity puts there.
        // Without it, data is null and the next line throws.
        ScoreRemarkBean data = (ScoreRemarkBean)getIntent().getSerializableExtra("data");

        remarkId = data.getRemarkId();
        // remarkId has to be set before this call, because the detail request, the reply list
        // request and the post request all read it.
        getDetail();

        return view;
    }


    /**
     * Id of the remark on screen. It is sent as "id" for the detail request and as "scoreRemarkId"
     * for listing and posting replies.
     */
    String remarkId;

    private void initView(View view) {
        ratingbar=(RatingBar)view.findViewById(R.id.ratingbar) ;
        imageview_avatar=(SYNCCircleImageView)view.findViewById(R.id.imageview_avatar) ;
        tv_name_and_major=(TextView)view.findViewById(R.id.tv_name_and_major) ;
        tv_date=(TextView)view.findViewById(R.id.tv_date) ;
        tv_comment_content=(TextView)view.findViewById(R.id.tv_comment_content) ;
        tv_exam_name=(TextView)view.findViewById(R.id.tv_exam_name) ;
        ll_main=(LinearLayout)view.findViewById(R.id.ll_main) ;
        framelayout_bottom=(FrameLayout)view.findViewById(R.id.framelayout_bottom) ;

        listview = (PullToRefreshListView)view.findViewById(R.id.listview);
        // The adapter is bound to this listData instance. Later changes must therefore modify that
        // same list in place and call notifyDataSetChanged, never replace it.
        adapter = new EvaluateCommentAdapter(EvaluateDetailActivity.this, listData);
        listview.getRefreshableView().setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            /**
             * 下拉刷新
             * @param refreshView
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared before the cursor is reset. Otherwise the first page would
                // be appended after the rows already shown.
                if (listData.size() > 0) {
                    listData.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty cursor is what this screen sends to request the first page, both here
                // and after a successful post.
                queryStartId = "";
                getDetailCommentList();
            }

            /**
             * 上拉加载更多
             * @param refreshView
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reuses the cursor saved from the last response, so the next page is appended to
                // listData.
                getDetailCommentList();
            }

        });
        listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        adapter.notifyDataSetChanged();


        //在最下面有个输入框，输入框后面有一个发送按钮，点击发送按钮，或者编辑后enter，都会生成评论和提交到服务器，并且刷新
        et_comment_edit = (EditTextWithSendButton)view.findViewById(R.id.et_comment_edit);
        //输入框编辑器的enter
        et_comment_edit.getEt_comment_edit().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEND posts. Returning false leaves the editor's default handling
                // of the action in place.
                if (actionId ==EditorInfo.IME_ACTION_SEND) {
                    send();
                }
                return false;
            }
        });
        //点击send按钮
        et_comment_edit.setOnSendClickListener(new EditTextWithSendButton.OnSendClickListener() {
            @Override
            public void onClick() {
                send();
            }
        });


    }

    /**
     * 提交评论
     * */
    private void send(){
        // The text is not trimmed, so input of only spaces counts as non-empty and is posted.
        String commentStr= et_comment_edit.getEt_comment_edit().getText().toString();
        if(!TextUtils.isEmpty(commentStr)){
            publishComment(commentStr,"");
        }else{
            showToast(getString(R.string.super_talk_comment_null),1);
        }
    }

    /**
     * Replies currently shown. This list is shared by the adapter, both refresh gestures and the
     * reload after a post.
     */
    ArrayList<RemarkCommentBean> listData=new ArrayList<RemarkCommentBean>();

    /**
     *获取评论明细
     */
    private void getDetail(){
        // Sends remarkId as the "id" query parameter through HttpXUtilsManager.postHttpRequest.
        // The result arrives in the callback below.
        final RequestParams params = new RequestParams(BizInterface.EVALUATE_DETAIL);
        params.addQueryStringParameter("id", remarkId);
        HttpXUtilsManager.postHttpRequest(EvaluateDetailActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // fastjson parses the response into a ScoreRemarkBean. Every header field is read
                // from its nested getScoreRemark object.
                ScoreRemarkBean scoreRemarkBean = JSON.parseObject(result,ScoreRemarkBean.class);
                tv_name_and_major.setText(scoreRemarkBean.getScoreRemark().getAccountName()+"("+scoreRemarkBean.getScoreRemark().getSubjectName()+")");
                tv_date.setText(scoreRemarkBean.getScoreRemark().getCreateTime());
                tv_comment_content.setText(scoreRemarkBean.getScoreRemark().getContent());
                tv_exam_name.setText(scoreRemarkBean.getScoreRemark().getExamName());
                // The satisfaction degree arrives as text and must parse as a float. For example,
                // "4" shows four stars and "3.5" shows three and a half. Empty text leaves the
                // rating bar at its layout value.
                if(!TextUtils.isEmpty(scoreRemarkBean.getScoreRemark().getSatisfactionDegree())){
                    ratingbar.setRating(Float.parseFloat(scoreRemarkBean.getScoreRemark().getSatisfactionDegree()));
                }

                ImageLoaderUtil.initMainAvatar(EvaluateDetailActivity.this, imageview_avatar, scoreRemarkBean.getScoreRemark().getAccountPortraitPath(), scoreRemarkBean.getScoreRemark().getAccountName());
                // Replies are requested only after the detail succeeds. If the detail fails, the
                // list stays empty until the user pulls down.
                getDetailCommentList();
            }

            @Override
            public void onError(TResult mTResult, String msg) {
                // On failure only a toast appears; the header views keep their layout contents.
                showToast(getResources().getString(R.string.get_personal_info_failed));
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * Paging cursor for replies. It is null until a refresh sets it to empty or a response
     * supplies one, and the first load from getDetail sends it as it stands.
     */
    String queryStartId;

    int commentType;

    /**
     *获取评论明细的评论的回复列表
     */
    private void getDetailCommentList(){
        final RequestParams params = new RequestParams(BizInterface.EVALUATE_DETAIL_COMMENTS);

        // Each request asks for 10 replies after queryStartId, for the remark in remarkId.
        params.addQueryStringParameter("queryStartId", queryStartId);
        params.addQueryStringParameter("scoreRemarkId", remarkId);
        params.addQueryStringParameter("pageSize", "10");
        HttpXUtilsManager.postHttpRequest(EvaluateDetailActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                //开启数据更新
                RemarkCommentBean remarkCommentBean = JSON.parseObject(result,RemarkCommentBean.class);
                // rows arrives as JSON text and is parsed a second time into a list. A null rows
                // value appends nothing.
                if(remarkCommentBean.getRows()!=null){
                    List<RemarkCommentBean> list = JSONObject.parseArray(remarkCommentBean.getRows(), RemarkCommentBean.class);
                    listData.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                // The cursor is replaced even when rows is null, so the next pull-up sends
                // whatever cursor this response carried.
                queryStartId = remarkCommentBean.getQueryStartId();
            }

            @Override
            public void onError(TResult mTResult, String msg) {

            }

            @Override
            public void onFinished() {
                // Both completion calls run whichever gesture started the request, and after both
                // success and error, so the refresh indicator always stops.
                listview.onPullUpRefreshComplete();
                listview.onPullDownRefreshComplete();
            }
        });



    }

    /*发表评论*/
    private void publishComment(String content, String commentId) {
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(EvaluateDetailActivity.this, "s", Toast.LENGTH_SHORT).show();
            showToast(getResources().getString(R.string.no_empty_content));
        } else {



            // The new reply is not added to listData directly. After success the whole list is
            // reloaded from the server.
            final RequestParams params = new RequestParams(BizInterface.EVALUATE_DETAIL_SAVE_COMMENTS);




                // Only the remark id and the content are sent.
                params.addQueryStringParameter("scoreRemarkId",remarkId);
                params.addQueryStringParameter("content",content);

            HttpXUtilsManager.postHttpRequest(EvaluateDetailActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    // The input box is cleared only after the server accepts the post, so a failed
                    // post keeps the text for another try.
                    et_comment_edit.getEt_comment_edit().setText("");
                    // The Handler is bound to the looper of the thread that creates it. After 200
                    // ms the list is cleared, the cursor is reset to empty and the first page is
                    // fetched, so the new reply appears in server order.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (listData.size() > 0) {
                                listData.clear();
                                adapter.notifyDataSetChanged();
                            }
                            queryStartId = "";
                            getDetailCommentList();
                        }

                    }, 200);
                    //在发送评论后，主动收起键盘
                    ScreenUtil.hideKeyboard(EvaluateDetailActivity.this);
                }

                // Failure is silent: no toast, and the typed text stays in the box.
                @Override
                public void onError(TResult mTResult, String msg) {

                }

                @Override
                public void onFinished() {

                }
            });
        }


    }



}
