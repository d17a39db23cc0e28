/*
 * Shows the signed-in teacher's personal centre: name, id, school, portrait and an unread comment
 * badge, with rows leading to messages, collections, analysis, feedback and settings. onCreateView
 * reads the stored account id and role number, binds the views and hides the analysis row for some
 * roles. It then calls init, which clears the badge, requests the unread count and the profile
 * over HTTP, and fills the views from the replies. init runs again when the fragment becomes
 * visible after creation and when the comment list or settings screen returns. A settings result
 * of 32 instead sends the user to the login screen.
 */
package com.telrolor.common.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmevan.base.BaseApplication;
import com.zenmevan.base.BaseFragment;
import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.util.PrefUtils;
import com.ixbevan.teacher.R;
import com.zenmevan.BizInterface;
import com.zenmevan.entity.Empty;
import com.zenmevan.entity.me.MyInfoResponse;
import com.telrolor.common.login.LoginActivity;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class MeFragment extends BaseFragment {
    @Bind(R.id.tv_name)
    TextView name;//姓名
    @Bind(R.id.tv_id)
    TextView teacher_id;//教师id
    @Bind(R.id.tv_school_name)
    TextView schoolName;//学校姓名
    @Bind(R.id.tv_message_count)
    TextView messageCount;//评语数量
    @Bind(R.id.iv_head_portrait)
    SYNCCircleImageView headPortrait;//头像
    @Bind(R.id.linearLayout_analysis)
    LinearLayout mMyAnalysis;//我的分析我的数据
    private View mRootView;
    private String account_id;//用户id
    /**
     * Last unread count parsed from the server reply; it decides whether the badge is shown.
     */
    private int messageCounts;
    public static final int REQUEST_EXIT = 0;//退出
    public static final int REQUEST_GRADE_COMMENT_LIST = 1;//成绩评语返回
    /**
     * Becomes true only at the end of onCreateView, so visibility and settings-return refreshes
     * are skipped until the views exist.
     */
    private boolean mIsPrepare = false;//是否准备好
    /**
     * Role number read from the preference key roles_number; the values 5, 8, 11 and 12 hide the
     * analysis row.
     */
    public int number = 0;//用户角色标识

    //查看消息
    @OnClick(R.id.linearLayout_message)
    void clickMessage() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GradeCommentListActivity.class);
        // Started for a result, so returning from the comment list triggers init and refreshes the
        // badge.
        startActivityForResult(intent, REQUEST_GRADE_COMMENT_LIST);
    }
    //打开我的收藏
    @OnClick(R.id.linearLayout_collection)
    void clickCollection() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyCollectionActivity.class);
        // Started from the host activity without a result, so returning here does not refresh this
        // fragment.
        getActivity().startActivity(intent);
    }
    //我的分析
    @OnClick(R.id.linearLayout_analysis)
    void clickAnalysis() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyAnalysisActivity.class);
        getActivity().startActivity(intent);
    }
    //问题反馈
    @OnClick(R.id.linearLayout_questions)
    void clickQuestion() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), MyFeedbackActivity.class);
        getActivity().startActivity(intent);
    }
    //打开设置
    @OnClick(R.id.iv_setting)
    void clickSetting() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), SettingActivity.class);
        // Passes the name currently shown, which is the text set by the last successful profile
        // reply.
        intent.putExtra("arg_name", name.getText().toString());
        startActivityForResult(intent, REQUEST_EXIT);
    }

    public static MeFragment newInstance(int position, boolean lazyLoad) {
        Bundle args = new Bundle();
        args.putInt("index", position);
        args.putBoolean("intent_boolean_lazyLoad", lazyLoad);
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;

    }
    // 设置fragment可见模式
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes each time the fragment becomes visible once the view exists; the first show is
        // already covered by the init call in onCreateView.
        if (isVisibleToUser && mIsPrepare) {
            init();
        }
    }
    //返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_EXIT: {
                // 32：设置页已退出登录
                if (resultCode == 32) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                } else {
                    // Any other settings result refreshes the page, guarded by mIsPrepare.
                    if (mIsPrepare)
                        init();
                }
                break;
            }
            case REQUEST_GRADE_COMMENT_LIST: {
                // Returning from the comment list always refreshes, so the badge picks up any
                // change made there.
                init();
                break;
            }
            default:
                break;
        }
    }
    //初始化控件
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_personal_center, null);
        // Read before init because queryMessageCount sends it as userid; an absent value becomes
        // an empty string.
        account_id = PrefUtils.getString(BaseApplication.getInstance(), "account_id", "");
        // Views must be bound before the role check and init use them.
        ButterKnife.bind(this, mRootView);
        number = PrefUtils.getInt(getContext(),"roles_number");
        if(number == 5||number == 8||number == 11||number == 12){
            mMyAnalysis.setVisibility(View.GONE);
        }
        init();
        // Set after init, so the flag only ever signals fully bound views.
        mIsPrepare = true;
        return mRootView;
    }
    //初始化布局
    private void init() {
        // Hidden first so a stale count does not stay on screen while the new count is fetched; it
        // reappears only if the reply has a positive total.
        messageCount.setVisibility(View.GONE);//提示未读信息清零
        queryMessageCount();//获取未读信息数量
        //获取登录人头像地址
        headPortrait.loadImageFromURL(ImageLoaderUtil.getServerImagePath(PrefUtils.getString(BaseApplication.getInstance(), "portrait_path")));
        RequestParams params = new RequestParams();//请求参数
        params.put("catagory", "2");
        httpPost(BizInterface.GET_MY_INFO, params, new RequestCallBack<MyInfoResponse>(new TypeToken<BaseResponse<MyInfoResponse>>() {
        }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // On success, the three text views take the account id, account name and school
                // name from myInfo; any other reply leaves them as they were.
                if ("true".equals(getResponse().getSuccess())) {
                    teacher_id.setText(getResponse().getAttributes().getMyInfo().getAccountId());
                    name.setText(getResponse().getAttributes().getMyInfo().getAccountName());
                    schoolName.setText(getResponse().getAttributes().getMyInfo().getSchoolName());
                } else {
                    if("用户没有登录或登录超时".equals(getResponse().getMsg())){
                    }
                    return;
                }
            }
        });
    }
    //请求消息条数
    private void queryMessageCount() {
        RequestParams params = new RequestParams();
        params.put("userid", account_id);
        params.put("category", "2");
        httpPostNotPersistentCookie(BizInterface.QUERY_MESSAGE_COUNT, params, new RequestCallBack<Empty>(new TypeToken<BaseResponse<Empty>>() {
        }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if ("true".equals(getResponse().getSuccess())) {
                    // The total is parsed as a decimal integer: "3" shows a badge of 3 and "0"
                    // hides it, while a null or non-numeric total makes parseInt throw.
                    messageCounts = Integer.parseInt(getResponse().getTotal());
                    if (messageCounts > 0) {
                        messageCount.setVisibility(View.VISIBLE);
                        messageCount.setText("" + messageCounts);
                    } else {
                        messageCount.setVisibility(View.GONE);
                    }
                } else {
                    // A failed reply also hides the badge.
                    messageCount.setVisibility(View.GONE);
                    return;
                }
            }
        });
    }
}
