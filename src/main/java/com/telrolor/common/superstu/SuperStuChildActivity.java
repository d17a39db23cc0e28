/*
 * Shows the screen seen when a child has become a top student, with a share button and a button
 * that continues to SuperStuMainActivity. initParam reads the exam and student details from the
 * intent and takes accountId from the logged-in user's student id. initContentView uses those
 * fields to set the label and build the role "3" share Url, so it relies on initParam having run
 * first. The continue button posts examId to BizInterface.SUPER_UPDATE_PARENT_CLICK and opens the
 * main screen only after that request succeeds.
 */
package com.telrolor.common.superstu;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.socialsdk.ShareManager;
import com.telrolor.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.xutils.http.RequestParams;

public class SuperStuChildActivity extends BaseActionBarActivity implements View.OnClickListener{

    private View mContentView;
    private String studentName;
    private String examName;
    private String examId;
    private String Url;
    private Button bt;
    TextView mTv;
    private String accountId;
    private String isTakeIn;

    /**
     * Starts as "0" but is replaced by the "isHis" intent extra in initParam.
     */
    private String isHis = "0";

    @Override
    protected View setMyContentView() {

        mContentView = getLayoutInflater().inflate(R.layout.activity_super_become_parent, null);
        return mContentView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        setMyActionBarTitle(getString(R.string.super_become));

        bt = (Button) mContentView.findViewById(R.id.super_become_but_share);
        mTv = (TextView) mContentView.findViewById(R.id.tv_name);

        // The label is built as R.string.child_in, then examName, then R.string.middle.
        mTv.setText(getString(R.string.child_in)+examName+getString(R.string.middle));

        // Example: student id "7" and examId "15" give SUPER_INTO_SHARE +
        // "?issxt=false&role=3&accountId=7&examId=15".
        Url = BizInterface.SUPER_INTO_SHARE+"?issxt=false&role=3&accountId="+accountId+"&examId="+ examId;
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The title is studentName + R.string.super_stu, and the body is
                // R.string.congratulation + studentName + R.string.child_because_super_stu.
                ShareManager.shareContentWithDefaultIcon(SuperStuChildActivity.this, Url, studentName+getString(R.string.super_stu),getString(R.string.congratulation)+studentName+getString(R.string.child_because_super_stu));
                ShareManager.setOnShareExtendListener(new ShareManager.onShareExtendListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                });
            }
        });

        // The continue button goes through this activity's onClick, while the share button has its
        // own listener above.
        findViewById(R.id.super_become_but_look).setOnClickListener(this);
    }

    @Override
    protected void initParam() {
        super.initParam();

        examId = getIntent().getStringExtra("examId");
        isTakeIn = getIntent().getStringExtra("isTakeIn");
        examName = getIntent().getStringExtra("examName");
        isHis = getIntent().getStringExtra("isHis");
        studentName=getIntent().getStringExtra("studentName");
        // Uses the logged-in user's student id, or "0" when it is null.
        if(BaseApplication.getInstance().getUserInfoToWeb().getStudentid()!=null){
            accountId=BaseApplication.getInstance().getUserInfoToWeb().getStudentid();
        }else{
            accountId="0";
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.super_become_but_look:

                toNext();

                break;
        }
    }

    /**
     * Continuing only starts the update request; navigation happens in its success callback.
     */
    void toNext(){

        updateParentClick();
    }

    private void updateParentClick() {

        // Only examId is sent to the update endpoint.
        RequestParams mParams = new RequestParams(BizInterface.SUPER_UPDATE_PARENT_CLICK);
        mParams.addQueryStringParameter("examId", examId);

        HttpXUtilsManager.postHttpRequest(this, mParams, new HttpXUtilsManager.XUtils3Callback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                // This activity stays on the back stack, and isHis is sent as "0" whatever value
                // arrived in the intent.
                Intent intent = new Intent(SuperStuChildActivity.this, SuperStuMainActivity.class);

                intent.putExtra("examId", examId);
                intent.putExtra("isHis","0");
                startActivity(intent);

            }

            // On failure nothing happens, and the user stays on this screen.
            @Override
            public void onError(TResult mTResult, String result) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
