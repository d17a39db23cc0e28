/*
 * Shows the screen for the current user after becoming a top student, choosing the layout and
 * bindings from Constants.DUAN_TYPE and Constants.ROLE_TYPE. setMyContentView inflates
 * activity_super_become for role "1" or activity_super_child for role "3", then hands the view to
 * initView. initView reads intent extras for that same role: role "1" wires a button that goes to
 * SuperStuSubjectActivity and builds the share Url, while role "3" only toggles a text view. The
 * two DUAN_TYPE branches differ only in the issxt value placed in the Url. The share action reads
 * Url and studentName, which initView has set.
 */
package com.telrolor.common.superstu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenmevan.BizInterface;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.util.PrefUtils;
import com.zenmevan.util.socialsdk.ShareManager;
import com.telrolor.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SuperStuBecomeActivity extends BaseActionBarActivity{

    private View mContentView;
    /**
     * Defaults to "0", but both role branches in initView overwrite it with the "isHis" intent
     * extra.
     */
    String isHis="0";
    private String examName;
    private String studentName;
    private String examId;
    private String accountId;
    /**
     * Built only in the role "1" branches of initView and read by clickMyRightImageView2 when
     * sharing.
     */
    private String Url;
    TextView mTv;
    Button mBut;
    TextView tv;

    @Override
    protected View setMyContentView() {

        // Both DUAN_TYPE values map to the same layouts: role "1" gets activity_super_become and
        // role "3" gets activity_super_child.
        if("1".equals(com.zenmevan.Constants.DUAN_TYPE)){

            if("1".equals(com.zenmevan.Constants.ROLE_TYPE)){

                mContentView = getLayoutInflater().inflate(R.layout.activity_super_become, null);

            }else if("2".equals(com.zenmevan.Constants.ROLE_TYPE)){

            }else if("3".equals(com.zenmevan.Constants.ROLE_TYPE)){

                mContentView = getLayoutInflater().inflate(R.layout.activity_super_child, null);
            }

        }else if("2".equals(Constants.DUAN_TYPE)){

            if("1".equals(com.zenmevan.Constants.ROLE_TYPE)){

                mContentView = getLayoutInflater().inflate(R.layout.activity_super_become, null);

            }else if("2".equals(com.zenmevan.Constants.ROLE_TYPE)){

            }else if("3".equals(com.zenmevan.Constants.ROLE_TYPE)){

                mContentView = getLayoutInflater().inflate(R.layout.activity_super_child, null);
            }
        }
        // initView has to run after inflation, because it looks its views up inside mContentView.
        initView(mContentView);
        return mContentView;
    }

    private void initView(View mContentView) {

        if("1".equals(com.zenmevan.Constants.DUAN_TYPE)){

            if("1".equals(com.zenmevan.Constants.ROLE_TYPE)){
                isHis = getIntent().getStringExtra("isHis");

                studentName=getIntent().getStringExtra("studentName");
                examId=getIntent().getStringExtra("examId");
                examName=getIntent().getStringExtra("examName");
                // Uses the stored account id, or "0" when the preference returns null, so the
                // share Url always has an accountId value.
                if(PrefUtils.getString(BaseApplication.getInstance(), "account_id")!=null){
                    accountId=PrefUtils.getString(BaseApplication.getInstance(), "account_id");
                }else{
                    accountId="0";
                }

                mTv = (TextView) mContentView.findViewById(R.id.tv_exam);
                mBut = (Button) mContentView.findViewById(R.id.super_become_but);
                mBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tonNwxt();

                    }
                });
                // Shows the share icon, whose tap is handled by clickMyRightImageView2.
                setMyRightImageView2(R.mipmap.icon_share);

                setMyActionBarTitle(getString(R.string.super_become));

                // The button is visible only when isHis is exactly "0". Any other value, such as
                // "1", hides it.
                if(isHis.equals("0")){

                    mBut.setVisibility(View.VISIBLE);

                }else{

                    mBut.setVisibility(View.GONE);
                }

                // The label is built as R.string.in, then examName, then R.string.middle.
                mTv.setText(getString(R.string.in)+examName+getString(R.string.middle));

                // For example, accountId "0" and examId "15" give SUPER_INTO_SHARE +
                // "?issxt=true&role=1&accountId=0&examId=15".
                Url = BizInterface.SUPER_INTO_SHARE+"?issxt=true&role=1&accountId="+accountId+ "&examId=" +examId;

            }else if("2".equals(com.zenmevan.Constants.ROLE_TYPE)){

            }else if("3".equals(com.zenmevan.Constants.ROLE_TYPE)){

                isHis = getIntent().getStringExtra("isHis");

                setMyActionBarTitle(getString(R.string.super_become));

                tv = (TextView) mContentView.findViewById(R.id.tv2);

                // This test is the reverse of the role "1" button check: tv2 is hidden only for
                // "1" and shown for every other value.
                if(isHis.equals("1")){

                    tv.setVisibility(View.GONE);

                }else{

                    tv.setVisibility(View.VISIBLE);
                }
            }

        }else if("2".equals(Constants.DUAN_TYPE)){

            if("1".equals(com.zenmevan.Constants.ROLE_TYPE)){

                isHis = getIntent().getStringExtra("isHis");

                studentName=getIntent().getStringExtra("studentName");
                examId=getIntent().getStringExtra("examId");
                examName=getIntent().getStringExtra("examName");
                if(PrefUtils.getString(BaseApplication.getInstance(), "account_id")!=null){
                    accountId=PrefUtils.getString(BaseApplication.getInstance(), "account_id");
                }else{
                    accountId="0";
                }

                mTv = (TextView) mContentView.findViewById(R.id.tv_exam);
                mBut = (Button) mContentView.findViewById(R.id.super_become_but);
                mBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        tonNwxt();

                    }
                });
                setMyRightImageView2(R.mipmap.icon_share);

                setMyActionBarTitle(getString(R.string.super_become));

                if(isHis.equals("0")){

                    mBut.setVisibility(View.VISIBLE);

                }else{

                    mBut.setVisibility(View.GONE);
                }

                mTv.setText(getString(R.string.in)+examName+getString(R.string.middle));

                // Identical to the other DUAN_TYPE branch except that issxt is false here.
                Url = BizInterface.SUPER_INTO_SHARE+"?issxt=false&role=1&accountId="+accountId+ "&examId=" +examId;

            }else if("2".equals(com.zenmevan.Constants.ROLE_TYPE)){

            }else if("3".equals(com.zenmevan.Constants.ROLE_TYPE)){

                isHis = getIntent().getStringExtra("isHis");

                setMyActionBarTitle(getString(R.string.super_become));

                tv = (TextView) mContentView.findViewById(R.id.tv2);

                // The text is hidden only when isHis is "1".
                if(isHis.equals("1")){

                    tv.setVisibility(View.GONE);

                }else{

                    tv.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Passes examId on and finishes this activity, so going back from the subject screen skips it.
     */
    void tonNwxt(){

        Intent intent=new Intent(SuperStuBecomeActivity.this,SuperStuSubjectActivity.class);
        intent.putExtra("examId",examId);
        startActivity(intent);
        finish();
    }

    @Override
    public void clickMyRightImageView2() {

        // When no studentName extra was given, or it was empty, the name stored under
        // "account_name" is used for the share text.
        if(TextUtils.isEmpty(studentName)) {
            studentName = PrefUtils.getString(this, "account_name");
        }
        // The share title is name + R.string.super_stu, and the body is R.string.congratulation +
        // name + R.string.because_super_stu, pointing at Url.
        ShareManager.shareContentWithDefaultIcon(SuperStuBecomeActivity.this,Url,studentName+getString(R.string.super_stu),getString(R.string.congratulation)+studentName+getString(R.string.because_super_stu));
        // Every callback is empty, so share results, errors and cancels have no effect on this
        // screen.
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
}
