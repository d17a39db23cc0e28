/*
 * Shows the "account under review" screen once a teacher finishes registration. The screen uses
 * the name and state taken from RegisterActivity. A state of "1" picks the
 * missing-basic-information message, and any other value picks the modified-information message.
 * The button, the left view and the back action all close the activity.
 */
package com.zenmevan.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmevan.base.BaseFragment;
import com.zenmevan.ui.register.RegisterActivity;
import com.sxw.common.R;

public class RgAuditFragment extends BaseFragment {
    private View mRootView;
    TextView tvName;
    public String mName;
    /**
     * Overwritten in initData by RegisterActivity.getState(); only the value "1" changes which
     * message is shown.
     */
    public String mNum = "0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_rg_audit, null);
        initView();
        initData();
        return mRootView;
    }
    private void initView() {
        tvName = (TextView) mRootView.findViewById(R.id.fg_name);
        mRootView.findViewById(R.id.fg_audit_but).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNext();
            }
        });
    }

    private void initData() {
        // The host activity is cast directly, so this fragment works only inside RegisterActivity.
        mName = ((RegisterActivity)getActivity()).getName();
        mNum = ((RegisterActivity)getActivity()).getState();
        if (mNum.equals("1")){
            tvName.setText(mName+"老师，您好！因系统缺少您的基础信息，账号需要审核，审核时间为24小时内。审核结果将通过手机短信发送给您");
        }else{
            tvName.setText(mName+"老师，您好！因您修改了基础信息，账号需要审核，审核时间为24小时内。审核结果将通过手机短信发送给您");
        }

    }
    /**
     * Closing the activity is the only way forward; no result is passed back.
     */
    void gotoNext() {
        getActivity().finish();
    }
    public void clickMyLeftView(){
        getActivity().finish();
    }

    public void onBackPressed() {
        getActivity().finish();
    }

}
