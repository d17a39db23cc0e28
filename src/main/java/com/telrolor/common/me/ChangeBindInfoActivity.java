/*
 * Lets the user change the bound name and ID number, confirmed by a password. During setup the
 * screen fetches the user's profile to fill the school label. Tapping the right action-bar text
 * checks the three fields and posts them. A successful update returns RESULT_OK to the caller and
 * closes the screen. Both requests go through HttpXUtilsManager, whose callbacks call back into
 * this activity.
 */
package com.telrolor.common.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.me.MyInfoResponse;
import com.zenmevan.net.HttpXUtilsManager;
import com.sxw.common.R;

import org.xutils.http.RequestParams;

public class ChangeBindInfoActivity extends BaseActionBarActivity {

    EditText et_name;
    EditText et_id_num;
    EditText et_password;
    TextView schoolName;
    private View mRootView;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_change_bind_info_common, null);
        // initView fills the field references from this root, so they are set once this method
        // returns.
        initView(mRootView);
        return mRootView;
    }

    private void initView(View mRootView) {
        et_name = (EditText) mRootView.findViewById(R.id.et_name);
        et_id_num = (EditText) mRootView.findViewById(R.id.et_id_num);
        et_password = (EditText) mRootView.findViewById(R.id.et_password);
        schoolName = (TextView) mRootView.findViewById(R.id.tv_school_name);
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getResources().getString(R.string.modify_info));
        setMyRightTextView(getResources().getString(R.string.accomplish));
        getSchool();
    }

    /**
     * Fields are checked in the order name, ID number, password, and only the first empty one is
     * reported. The request is sent only when all three have text. Whitespace-only text counts as
     * filled, since TextUtils.isEmpty checks length only.
     */
    @Override
    public void clickMyRightTextView() {
        if (TextUtils.isEmpty(et_name.getText())) {
            showToast(getResources().getString(R.string.plz_input_name));
        } else if (TextUtils.isEmpty(et_id_num.getText())) {
            showToast(getResources().getString(R.string.plz_input_id));
        } else if (TextUtils.isEmpty(et_password.getText())) {
            showToast(getResources().getString(R.string.plz_input_origin_pwd));
        } else {
            updateBindInfo();
        }
    }

    private void updateBindInfo() {
        // Values are read from the fields at tap time and added as query parameters to the POST.
        RequestParams params = new RequestParams(BizInterface.UPDATE_BIND_INFO);
        params.addQueryStringParameter("newName", et_name.getText().toString());
        params.addQueryStringParameter("newIdnumber", et_id_num.getText().toString());
        params.addQueryStringParameter("password", et_password.getText().toString());
        HttpXUtilsManager.postHttpRequest(ChangeBindInfoActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The reply body is not parsed, so any call to onSuccess counts as a completed
                // update. RESULT_OK lets the opening screen see that the change went through.
                ChangeBindInfoActivity.this.showToast(getString(R.string.modified_bind_info_successfully));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(TResult mTResult, String message) {
                // On failure the screen stays open with the entered values, so the user can try
                // again.
                ChangeBindInfoActivity.this.showToast(getString(R.string.modified_bind_info_failed));
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void getSchool() {
        RequestParams params = new RequestParams(BizInterface.GET_MY_INFO);
        params.addQueryStringParameter("catagory", Constants.ROLE_TYPE);
        HttpXUtilsManager.postHttpRequest(ChangeBindInfoActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The profile reply is mapped with fastjson, and only the school name is taken
                // from it.
                MyInfoResponse tResult = JSON.parseObject(result, MyInfoResponse.class);
                schoolName.setText(tResult.getMyInfo().getSchoolName());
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
