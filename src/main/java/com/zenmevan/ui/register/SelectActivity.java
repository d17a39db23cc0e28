/*
 * Lets the user pick one or more classes of a school and hands them back to the calling activity.
 * initParam reads the school id from the intent and posts a class-list query. The success callback
 * fills mGradeDatas and allocates the selection arrays to the same length. Each grid button
 * toggles its own slot in Greadints between its position and -1, and the confirm button turns the
 * selected slots into names, ids and a phase in the result intent before finishing.
 */
package com.zenmevan.ui.register;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.entity.register.SchoolClassName;
import com.zenmevan.entity.register.SchoolClassesResponse;
import com.zenmevan.net.HttpXUtilsManager;
import com.sxw.common.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 选择年级班级信息的界面
 */
public class SelectActivity extends BaseActionBarActivity implements View.OnClickListener {
    private GridView gradeinfo_gv;//年级信息
    private Button gradeinfo_alter, gradeinfo_sure;
    private List<SchoolClassName> mGradeDatas;

    private View mRootView;
    /**
     * One slot per class: null until touched, the item's own position once selected, -1 once
     * deselected. GreadintIds is written in step with it by the click handler.
     */
    private Integer[] Greadints;//班级选择标示--->存的是选中项的位置，未选为-1
    private Integer[] GreadintIds;//班级选择标示--->存的是选中项的位置，未选为-1

    /**
     * Result code sent with confirmed classes; the cancel button and the right icon finish without
     * setting any result.
     */
    public static final int RESULTS_CODE = 2000;//结果码
    private GradeAdatper myAdaptet;

    private LinearLayout linearLayout_button;
    private String SchoolID;
    private String mPhase;

    @Override
    protected View setMyContentView() {
        mRootView = getLayoutInflater().inflate(R.layout.dialog_gradeinfo, null);
        // initView runs here so the grid and buttons exist when initContentView attaches the
        // adapter.
        initView(mRootView);
        return mRootView;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        setMyActionBarTitle(getString(R.string.grade_choosing));
        mGradeDatas = new ArrayList<>();
        // The adapter keeps the same list instance, so refilling mGradeDatas in place and
        // notifying is enough to refresh the grid.
        myAdaptet = new GradeAdatper(mGradeDatas);
        gradeinfo_gv.setAdapter(myAdaptet);

    }

    /**
     * 组件初始化
     */
    private void initView(View view) {
        gradeinfo_gv = (GridView) view.findViewById(R.id.gradeinfo_gv);
        gradeinfo_alter = (Button) view.findViewById(R.id.gradeinfo_alter);
        gradeinfo_sure = (Button) view.findViewById(R.id.gradeinfo_sure);
        linearLayout_button = (LinearLayout) view.findViewById(R.id.linearLayout_button);
        gradeinfo_alter.setOnClickListener(this);
        gradeinfo_sure.setOnClickListener(this);
    }

    @Override
    protected void initParam() {
        super.initParam();
        //从上一个Activity获取的值
        SchoolID = getIntent().getStringExtra("schoolid");
        // The success callback fills mGradeDatas and notifies myAdaptet, both created in
        // initContentView.
        getSchoolData();

    }

    @Override
    public void clickMyRightImageView1() {
        super.clickMyRightImageView1();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == gradeinfo_alter) {//取消
            finish();
        }
        if (v == gradeinfo_sure) {//选择
            if (Greadints == null) {//班级列表尚未加载
                return;
            }
            // mflag becomes 1 if any slot holds a real position; with nothing selected the click
            // does nothing and the screen stays open.
            int mflag = 0;
            for (int x = 0; x < Greadints.length; x++) {
                if (Greadints[x] != null && Greadints[x] != -1)
                    mflag = 1;
            }
            if (mflag != 1) {
            } else {
                StringBuffer sb = new StringBuffer();
                StringBuffer ints = new StringBuffer();//--->classeId

                //凑数返回值---》年级名称
                //classIdStr-->String类型的classId    例如---》"123,456,789,"
                StringBuffer classIdStr = new StringBuffer();
                // Walks the slots in grid order, appending each selected class's name and id
                // followed by "_", and the id again followed by ",". Example: positions 0 and 2
                // with ids 12 and 34 and names A and B give "A_B_", "12_34_" and "12,34,".
                for (int x = 0; x < Greadints.length; x++) {
                    if (Greadints[x] != null)
                        if (Greadints[x] != -1) {
                            int num = Greadints[x];
                            String sbu = mGradeDatas.get(num).classname;
                            String ids = String.valueOf(mGradeDatas.get(num).getId());
                            // Overwritten for each selected class, so the phase returned is the
                            // one of the last selected class in grid order.
                            mPhase = mGradeDatas.get(num).getPhase();
                            sb.append(sbu + "_");
                            ints.append(ids + "_");
                            classIdStr.append(ids + ",");
                        }
                }

                String s = sb.toString();
                String classIds = ints.toString();

                // String.split drops trailing empty strings, so "A_B_" yields just [A, B] with no
                // empty last element.
                String[] str = s.split("_");

                String[] strids = classIds.split("_");
                StringBuffer idSb = new StringBuffer();
                // Rejoins the ids with commas and no trailing separator: [12, 34] becomes "12,34",
                // the value sent as gradesids.
                for (int x = 0; x < strids.length; x++) {
                    if (x == strids.length - 1)
                        idSb.append(strids[x]);
                    else
                        idSb.append(strids[x] + ",");
                }
                String gradeidS = idSb.toString().trim();
                //发送结果给Activity
                Intent intent = new Intent();
                intent.putExtra("grades", str);//---->选中的班级名称
                intent.putExtra("gradesids", gradeidS);//---->选中的班级id以逗号分隔的字符串返回
                intent.putExtra("classids", classIdStr.toString());//---->选中的班级id{类似"123,345,567,"}
                intent.putExtra("phase", mPhase);//---->所选班级对应的学部
                setResult(RESULTS_CODE, intent);
                sb.delete(0, sb.length());
                ints.delete(0, ints.length());
                idSb.delete(0, idSb.length());
                finish();
            }
        }
    }

    //根据学校的Id获取班级列表
    public void getSchoolData() {
        RequestParams params = new RequestParams(BizInterface.QUERY_CLASSES_URL);//请求班级列表的地址
        params.addQueryStringParameter("schoolId", SchoolID + "");//请求参数
        HttpXUtilsManager.postHttpRequest(this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The list is replaced only when rows is non-null; a null rows field or an error
                // leaves the grid as it was. The selection arrays are allocated fresh here, so
                // every earlier selection is cleared on each reload.
                SchoolClassesResponse schoolClassesResponse = JSON.parseObject(result, SchoolClassesResponse.class);
                if (schoolClassesResponse.getRows() != null) {
                    mGradeDatas.clear();
                    mGradeDatas.addAll(schoolClassesResponse.getRows());
                    Greadints = new Integer[mGradeDatas.size()];
                    GreadintIds = new Integer[mGradeDatas.size()];
                    myAdaptet.notifyDataSetChanged();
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

    /**
     * 年级选择GriditView适配器
     * (需要保存状态)
     */
    private class GradeAdatper extends BaseAdapter {
        private List<SchoolClassName> mData;

        /**
         * Keeps a reference to the activity's list, so changes made to mGradeDatas show up here.
         */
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
            // A fresh row view is inflated on every call, so each button's look is set again from
            // Greadints.
            View view = View.inflate(SelectActivity.this, R.layout.classinfo_glist, null);
            final Button bt = (Button) view.findViewById(R.id.classinfo_list_button);
            bt.setText(mData.get(position).getClassname());
            // Greadints has the list's length whenever rows exist, because both are set in the
            // same callback. A null slot keeps the layout's default background.
            if (Greadints[position] != null) {
                if (Greadints[position] == position) {
                    bt.setBackground(getResources().getDrawable(R.drawable.login_button_bg));
                } else if (Greadints[position] == -1) {
                    bt.setBackground(getResources().getDrawable(R.drawable.login_button_mormal_bg));
                }
            }
            bt.setOnClickListener(new View.OnClickListener() {
                // flag alternates between 0 and 1 on each click: 0 selects and records the
                // position, 1 records -1. It starts at 0 for each newly created view.
                int flag = 0;

                @Override
                public void onClick(View v) {
                    if (flag == 0) {
                        bt.setBackground(getResources().getDrawable(R.drawable.login_button_bg));
                        Greadints[position] = position;
                        GreadintIds[position] = position;
                    }
                    if (flag == 1) {
                        bt.setBackground(getResources().getDrawable(R.drawable.login_button_mormal_bg));
                        Greadints[position] = -1;
                        GreadintIds[position] = -1;
                    }
                    flag = (flag + 1) % 2;
                }
            });
            return view;
        }
    }
}
