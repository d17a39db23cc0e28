package com.telrolor.common.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.SuperMsg;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.widgets.BeautifulBigIconItemView;
import com.sxw.common.R;

import org.xutils.http.RequestParams;

/**
 * 我的通知消息
 */

public class MyNotificationActivity extends BaseActionBarActivity implements View.OnClickListener {

    private BeautifulBigIconItemView beautifulbigiconview_like, beautifulbigiconview_comment, beautifulbigiconview_score_comment;

    private ImageView imageview_icon;
    private TextView textview_title;
    private TextView textview_count;
    private FrameLayout framelayout_redpoint;


    String unreadCommentCount;
    String unreadLikeCount;
    String unreadScoreCommentCount;


    private TextView textview_tip_sub;
    private RelativeLayout relativeLayoutTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unreadCommentCount = getIntent().getStringExtra("unreadCommentCount");
        unreadLikeCount = getIntent().getStringExtra("unreadLikeCount");
        unreadScoreCommentCount = getIntent().getStringExtra("evaluateCounts");

    }

    @Override
    protected View setMyContentView() {
        View mRootView = getLayoutInflater().inflate(R.layout.activity_my_notification_common, null);
        initView(mRootView);
        return mRootView;
    }

    @Override
    protected void onResume(){
        super.onResume();
        if (!TextUtils.isEmpty(unreadCommentCount))
            beautifulbigiconview_comment.setCount(Integer.parseInt(unreadCommentCount));
        if (!TextUtils.isEmpty(unreadLikeCount))
            beautifulbigiconview_like.setCount(Integer.parseInt(unreadLikeCount));
        if (!TextUtils.isEmpty(unreadScoreCommentCount))
            beautifulbigiconview_score_comment.setCount(Integer.parseInt(unreadScoreCommentCount));
    }

    private void initView(View mRootView) {
        beautifulbigiconview_like = mRootView.findViewById(R.id.beautifulbigiconview_like);
        beautifulbigiconview_like.setOnClickListener(this);
        beautifulbigiconview_comment = mRootView.findViewById(R.id.beautifulbigiconview_comment);
        beautifulbigiconview_comment.setOnClickListener(this);
        beautifulbigiconview_score_comment = mRootView.findViewById(R.id.beautifulbigiconview_score_comment);
        beautifulbigiconview_score_comment.setOnClickListener(this);

        imageview_icon = (ImageView) mRootView.findViewById(R.id.imageview_icon);
        textview_title = (TextView) mRootView.findViewById(R.id.textview_title);
        textview_count = (TextView) mRootView.findViewById(R.id.textview_count);
        framelayout_redpoint = (FrameLayout) mRootView.findViewById(R.id.framelayout_redpoint);


        setMyActionBarTitle(getString(R.string.my_notification));
        //按端类型和角色显示对应的入口
        if ("1".equals(Constants.DUAN_TYPE)){
            if ("1".equals(Constants.ROLE_TYPE)){
                beautifulbigiconview_like.setVisibility(View.VISIBLE);
                beautifulbigiconview_comment.setVisibility(View.VISIBLE);
            }else if ("2".equals(Constants.ROLE_TYPE)){
                beautifulbigiconview_like.setVisibility(View.VISIBLE);
                beautifulbigiconview_comment.setVisibility(View.VISIBLE);
            }else if ("3".equals(Constants.ROLE_TYPE)){
                beautifulbigiconview_score_comment.setVisibility(View.VISIBLE);
                beautifulbigiconview_comment.setVisibility(View.VISIBLE);
            }
        }else if ("2".equals(Constants.DUAN_TYPE)){
            if ("1".equals(Constants.ROLE_TYPE)){
                beautifulbigiconview_like.setVisibility(View.VISIBLE);
                beautifulbigiconview_comment.setVisibility(View.VISIBLE);
            }else if ("2".equals(Constants.ROLE_TYPE)){
                beautifulbigiconview_like.setVisibility(View.VISIBLE);
                beautifulbigiconview_comment.setVisibility(View.VISIBLE);
            }else if ("3".equals(Constants.ROLE_TYPE)){
                beautifulbigiconview_score_comment.setVisibility(View.VISIBLE);
                beautifulbigiconview_comment.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.beautifulbigiconview_like) {
            setThumbsUpRead();
            startActivity(new Intent(this, MyLikeActivity.class));
        } else if (view.getId() == R.id.beautifulbigiconview_comment) {
            setCommentRead();
            startActivity(new Intent(this, MyCommentActivity.class));
        } else if (view.getId() == R.id.beautifulbigiconview_score_comment) {
            startActivity(new Intent(this, GradeCommentListActivity.class));
        }
    }

    private void getUnreadMsg() {
        RequestParams params = new RequestParams(BizInterface.SUPER_UNREAD_MSG_TOTAL);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                SuperMsg superMsg = JSON.parseObject(result, SuperMsg.class);
                unreadCommentCount = superMsg.getCommentUnReadNumber();
                unreadLikeCount = superMsg.getThumbsUpUnReadNumber();
                unreadScoreCommentCount = superMsg.getParentReceivedScoreRemarkUnReadNumber();
                if (!TextUtils.isEmpty(unreadCommentCount))
                    beautifulbigiconview_comment.setCount(Integer.parseInt(unreadCommentCount));
                if (!TextUtils.isEmpty(unreadLikeCount))
                    beautifulbigiconview_like.setCount(Integer.parseInt(unreadLikeCount));
                if (!TextUtils.isEmpty(unreadScoreCommentCount))
                    beautifulbigiconview_score_comment.setCount(Integer.parseInt(unreadScoreCommentCount));
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setThumbsUpRead() {
        RequestParams params = new RequestParams(BizInterface.SUPER_THUMBS_UP_READED);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                getUnreadMsg();
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setCommentRead() {
        RequestParams params = new RequestParams(BizInterface.SUPER_COMMENT_READED);
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                getUnreadMsg();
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
