package com.telrolor.common.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenmevan.Constants;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.PrefUtils;
import com.sxw.common.R;
import com.umeng.fb.FeedbackAgent;

public class MyFeedbackActivity extends BaseActionBarActivity implements View.OnClickListener {
    Button bt_submit;

    private View mRootView;
    EditText mySuggestion;
    private FeedbackAgent mFeedbackAgent;
    private String account_id;
    private String app_id;

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle("意见反馈");
    }

    @Override
    protected void initParam() {
        super.initParam();
        mFeedbackAgent = new FeedbackAgent(this);
        account_id = PrefUtils.getString(BaseApplication.getInstance(), "account_id", "");
        if ("1".equals(Constants.DUAN_TYPE)){
            if ("1".equals(Constants.ROLE_TYPE)){
                app_id = "1";
            }else if ("2".equals(Constants.ROLE_TYPE)){
                app_id = "2";
            }else if ("3".equals(Constants.ROLE_TYPE)){
                app_id = "3";
            }
        }else if ("2".equals(Constants.DUAN_TYPE)){
            if ("1".equals(Constants.ROLE_TYPE)){
                app_id = "1";
            }else if ("2".equals(Constants.ROLE_TYPE)){
                app_id = "2";
            }else if ("3".equals(Constants.ROLE_TYPE)){
                app_id = "3";
            }
        }
    }

    @Override
    protected View setMyContentView() {

        mRootView = getLayoutInflater().inflate(R.layout.activity_my_feedback, null);

        mySuggestion = mRootView.findViewById(R.id.et_my_suggestion);
        bt_submit = mRootView.findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
        return mRootView;
    }

    void clickSubmit() {
        if (TextUtils.isEmpty(mySuggestion.getText())) {
            showToast("内容不能为空");
            return;
        }
        feedBackByUmeng(mySuggestion.getText().toString());

    }


    /**
     * 通过友盟反馈提交内容
     *
     * @param content
     */
    private void feedBackByUmeng(String content){
        mFeedbackAgent.getDefaultConversation().addUserReply(content);
        mFeedbackAgent.sync();
        showToast("谢谢您的意见");
        finish();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_submit) {
            clickSubmit();
        }
    }
}
