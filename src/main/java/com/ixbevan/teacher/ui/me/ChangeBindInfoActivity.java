/*
 * Lets the user change their bound name and ID number. ButterKnife inflates and binds the layout,
 * and initView asks the server for the user's info so it can show the school name. The action
 * bar's right-hand button checks the three inputs before it posts the update. A successful update
 * returns RESULT_OK to the caller and closes the screen; any other result only shows a toast.
 */
package com.ixbevan.teacher.ui.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmevan.base.RequestCallBack;
import com.zenmevan.entity.BaseResponse;
import com.ixbevan.teacher.R;
import com.ixbevan.teacher.base.BaseActionBarActivity;
import com.ixbevan.teacher.commons.BizInterface;
import com.ixbevan.teacher.entity.Empty;
import com.ixbevan.teacher.entity.MyInfoResponse;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class ChangeBindInfoActivity extends BaseActionBarActivity {

    private View mRootView;
    @Bind(R.id.et_name)
    EditText et_name;
    @Bind(R.id.et_id_num)
    EditText et_id_num;
    @Bind(R.id.et_password)
    EditText et_password;
    @Bind(R.id.tv_school_name)
    TextView schoolName;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.activity_change_bind_info, null);
        // Binding fills the @Bind fields from this root, and the click handler and both request
        // callbacks read those fields.
        ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("修改绑定信息");
        setMyRightTextView2("完成");
        getSchool();
    }

    @Override
    public void clickMyRightTextView2() {
        // Checks run in the order name, ID number, password. Only the first empty field is
        // reported, and the request is sent only when all three are filled.
        if (TextUtils.isEmpty(et_name.getText())){
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(et_id_num.getText())) {
            showToast("请输入身份证号");
        } else if (TextUtils.isEmpty(et_password.getText())) {
            showToast("请输入原始密码");
        } else {
            updateBindInfo();
        }
    }

    private void updateBindInfo(){
        RequestParams params = new RequestParams();
        params.put("newName", et_name.getText());
        params.put("newIdnumber", et_id_num.getText());
        params.put("password", et_password.getText());
        httpPost(BizInterface.UPDATE_BIND_INFO, params, new RequestCallBack<Empty>(this, new TypeToken<BaseResponse<Empty>>() {
        }.getType()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // Success is read from the parsed BaseResponse as the string "true". Any other
                // value, null included, gets the failure toast and the screen stays open.
                if ("true".equals(getResponse().getSuccess())){
                    showToast("修改绑定成功请重新登录");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast("修改绑定信息失败");
                }
            }
        });
    }

    private void getSchool(){
        RequestParams params = new RequestParams();
        params.put("catagory", "2");
        httpPost(BizInterface.GET_MY_INFO,params,new RequestCallBack<MyInfoResponse>(this,new TypeToken<BaseResponse<MyInfoResponse>>(){}.getType()){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if ("true".equals(getResponse().getSuccess())){
                    // Only a success response fills the school label; otherwise it keeps its
                    // layout text.
                    schoolName.setText(getResponse().getAttributes().getMyInfo().getSchoolName());
                }
            }
        });
    }
}
