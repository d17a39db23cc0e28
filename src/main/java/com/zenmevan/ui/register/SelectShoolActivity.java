/*
 * Searches schools by name as the user types and hands the tapped school back to the caller. Every
 * text change, and each tap on the search icon, posts a query with the current text; an empty
 * field clears the grid without querying. Matching rows replace mGradeDatas in place and the
 * adapter is notified. Tapping a school puts its name, id and tenant id into the result intent
 * under RESULTS_SCHOOL_CODE and finishes.
 */
package com.zenmevan.ui.register;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.register.SchoolName;
import com.zenmevan.entity.register.SchoolResponse;
import com.zenmevan.net.HttpXUtilsManager;
import com.sxw.common.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 注册时选择学校使用
 */
public class SelectShoolActivity extends BaseActionBarActivity {
    GridView mGradeGv;
    ImageView mIv;
    EditText mEd;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * reassigned.
     */
    public List<SchoolName> mGradeDatas;

    private View mManagerView;
    private GradeAdatper myAdapter;

    private Integer[] Greadints;
    /**
     * Result code sent with the chosen school; closing through the right icon finishes without
     * setting any result.
     */
    public static final int RESULTS_SCHOOL_CODE = 4000;//结果码

    @Override
    protected View setMyContentView() {
        mManagerView = getLayoutInflater().inflate(R.layout.dialog_shoolinfo, null);
        ButterKnife.bind(this, mManagerView);
        return mManagerView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.school_choosing));
        mGradeGv = (GridView) findViewById(R.id.gradeinfo_gv);
        mIv = (ImageView) findViewById(R.id.school_iv);
        mEd = (EditText) findViewById(R.id.school_edtext);
        mGradeDatas = new ArrayList<SchoolName>();
        mEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the grid locally, so no request is sent for an empty name.
                if (TextUtils.isEmpty(s.toString())) {
                    mGradeDatas.clear();
                    Greadints = new Integer[mGradeDatas.size()];
                    myAdapter.notifyDataSetChanged();
                } else {
                    // One request per edit: typing three letters sends three queries, and only the
                    // one matching the field's text is applied.
                    getSchoolData(s.toString());
                }
            }
        });
        mIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the search again with the current text, even when that text is empty.
                getSchoolData(mEd.getText().toString());
            }
        });
        // The watcher calls myAdapter, which is assigned here after the listener is registered, so
        // it has to exist before the first text change.
        myAdapter = new GradeAdatper(mGradeDatas);
        mGradeGv.setAdapter(myAdapter);
    }


    //根据学校名称查询学校列表
    public void getSchoolData(final String s) {
        RequestParams params = new RequestParams(BizInterface.QUERY_SCHOOL_URL);//查询学校列表的地址
        params.addQueryStringParameter("schoolName", s);//请求参数
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                SchoolResponse schoolResponse = JSON.parseObject(result, SchoolResponse.class);
                // Results replace the current list only when rows is non-null and the query still
                // matches the search text. Responses arrive in whatever order the requests complete.
                if (schoolResponse.getRows() != null && s.equals(mEd.getText().toString())) {
                    mGradeDatas.clear();
                    mGradeDatas.addAll(schoolResponse.getRows());
                    Greadints = new Integer[mGradeDatas.size()];
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(TResult mTResult, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void clickMyRightImageView1() {
        super.clickMyRightImageView1();
        finish();
    }

    /**
     * 防止快速点击
     */
    private static long lastClickTime;

    /**
     * Returns true when called within 1000 ms of the last call that returned false, and only false
     * results update lastClickTime. Example: calls at t, t+400 and t+1100 ms return false, true,
     * false. The time is static, so all instances share it.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private class GradeAdatper extends BaseAdapter {
        private List<SchoolName> mData;

        public GradeAdatper(List mData) {
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mData != null ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rebuilt on every call; each button gets its own listener bound to its position.
            View view = View.inflate(SelectShoolActivity.this, R.layout.classinfo_glist, null);
            final Button bt = (Button) view.findViewById(R.id.classinfo_list_button);
            bt.setText(mData.get(position).getName());
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is read from mData at click time, so the result matches the list as
                    // it stands when tapped.
                    String name = mData.get(position).getName();
                    String id = mData.get(position).getId();
                    String TenantId = mData.get(position).getTenantId();
                    Intent intent = new Intent();
                    intent.putExtra("schoolName", name);
                    intent.putExtra("schoolId", id);
                    intent.putExtra("tenantId", TenantId);
                    setResult(RESULTS_SCHOOL_CODE, intent);
                    finish();
                }
            });
            return view;
        }
    }
}
