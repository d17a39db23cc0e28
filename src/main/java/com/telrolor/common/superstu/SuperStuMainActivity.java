/*
 * Main screen for one exam: it loads the exam's subjects and the user's status for that exam, then
 * routes the action button to follow-up screens. getData requests the subjects for examId,
 * rebuilds one item view per subject and, on success, chains into getInfo. getInfo fills the
 * avatar, name and school and sets the flags isXB, isTakeIn and isParentClick that onClick reads.
 * Constants.ROLE_TYPE picks both the layout and the branch taken: "1" uses activity_superstu_main,
 * "3" uses the _for_parent layout with an extra label. The exam is reloaded for history intents,
 * on resume after a history launch, and on a local publish broadcast.
 */
package com.telrolor.common.superstu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseActionBarActivity;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.ImageLoaderUtil;
import com.zenmevan.widgets.image.SYNCCircleImageView;
import com.telrolor.R;
import com.telrolor.common.superstu.entity.Subject;
import com.telrolor.common.superstu.widgets.SuperStuSubjectItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 主页面
 */
public class SuperStuMainActivity extends BaseActionBarActivity implements View.OnClickListener {
    private SYNCCircleImageView iv_portrait;
    private TextView textview_name;
    private TextView textview_school;
    private Button button_my_show;

    /**
     * Set from getInfo's response and null until that succeeds. It is passed on to the talk list
     * for ROLE_TYPE "1".
     */
    String isXB;//是否当前考试学霸
    /**
     * These flags are Strings compared with "true" and "1", not booleans. getInfo overwrites
     * isTakeIn on each success.
     */
    String isTakeIn = "false";//学生是否加入考试，默认否
    String isHis = "0";//是否为历史记录，默认不是

    private LinearLayout linearlayout_subjectlist;
    private RelativeLayout relativelayout_is_xb;

    private TextView textview_other_superstu;

    String studentName;

    PublishBroadcastReceiver publishBroadcastReceiver;
    String examName;
    String examId;
    /**
     * Defaults to "true", so a ROLE_TYPE "3" tap made before getInfo answers follows the talk-list
     * or become branch instead of the child screen.
     */
    String isParentClick = "true";
    /**
     * Each getData success replaces this list rather than refilling it. The viewAll handlers read
     * the field at click time, so they always send the latest list.
     */
    List<Subject> listSubject = new ArrayList<>();

    @Override
    protected View setMyContentView() {
        View view = null;

        // DUAN_TYPE "1" and "2" choose between the same two layouts; only ROLE_TYPE decides which
        // one.
        if ("1".equals(Constants.DUAN_TYPE)) {
            if ("1".equals(Constants.ROLE_TYPE)) {
                view = this.getLayoutInflater().inflate(R.layout.activity_superstu_main, null);
            } else if ("3".equals(Constants.ROLE_TYPE)) {
                view = this.getLayoutInflater().inflate(R.layout.activity_superstu_main_for_parent, null);
            }
        } else if ("2".equals(Constants.DUAN_TYPE)) {
            if ("1".equals(Constants.ROLE_TYPE)) {
                view = this.getLayoutInflater().inflate(R.layout.activity_superstu_main, null);
            } else if ("3".equals(Constants.ROLE_TYPE)) {
                view = this.getLayoutInflater().inflate(R.layout.activity_superstu_main_for_parent, null);
            }
        }
        // Views are bound before getData runs, because its callbacks write into them.
        initView(view);

        // The right-hand action-bar text opens the history list through clickMyRightTextView.
        setMyRightTextView(getString(R.string.exams_list));

        // examId from the launching intent is sent with every request this screen makes.
        examId = getIntent().getStringExtra("examId");
        examName = getIntent().getStringExtra("examName");

        getData();

        //注册广播
        IntentFilter intentFilter = new IntentFilter("ACTION_SUPERSTU_PUBLISH_SUCCESSFULLY");
        // Registered here and unregistered in onDestroy. Any local broadcast with this action
        // reloads the exam through getData.
        publishBroadcastReceiver = new PublishBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(publishBroadcastReceiver, intentFilter);

        return view;
    }

    private void initView(View view) {
        iv_portrait = (SYNCCircleImageView) view.findViewById(R.id.iv_portrait);
        textview_name = (TextView) view.findViewById(R.id.textview_name);
        textview_school = (TextView) view.findViewById(R.id.textview_school);
        button_my_show = (Button) view.findViewById(R.id.button_my_show);
        button_my_show.setOnClickListener(this);
        linearlayout_subjectlist = (LinearLayout) view.findViewById(R.id.linearlayout_subjectlist);
        relativelayout_is_xb = (RelativeLayout) view.findViewById(R.id.relativelayout_is_xb);
        // Only the ROLE_TYPE "3" layout is searched for this view. For other roles the field stays
        // null, and getInfo's role "1" branch never uses it.
        if ("3".equals(Constants.ROLE_TYPE)) {
            textview_other_superstu = (TextView) view.findViewById(R.id.textview_other_superstu);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only intents with isHis "1" switch the exam; other new intents keep the current one.
        // getIntent() is not updated here, so onResume keeps reading the launch intent.
        if (intent.getStringExtra("isHis") != null && intent.getStringExtra("isHis").equals("1")) {
            examId = intent.getStringExtra("examId");
            isHis = intent.getStringExtra("isHis");
            getData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first launch from history this runs after the getData call in setMyContentView,
        // so the same exam is requested twice. As in onNewIntent, isHis is copied here.
        if (getIntent().getStringExtra("isHis") != null && getIntent().getStringExtra("isHis").equals("1")) {
            examId = getIntent().getStringExtra("examId");
            isHis = getIntent().getStringExtra("isHis");
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(publishBroadcastReceiver);
    }


    @Override
    public void clickMyRightTextView() {
        super.clickMyRightTextView();

        // The current examId is passed along to the history list.
        Intent intent = new Intent(this, SuperStuHistoryActivity.class);
        intent.putExtra("examId", examId);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // ROLE_TYPE "1" users who have joined go to the talk list with type 0, and the others go
        // to SuperStuBecomeActivity. For ROLE_TYPE "3", isParentClick "true" applies the same
        // joined/not-joined split; otherwise SuperStuChildActivity receives isTakeIn and the other
        // exam details.
        if (v.getId() == R.id.button_my_show) {
            if ("1".equals(Constants.ROLE_TYPE)) {
                if (isTakeIn.equals("true")) {//已加入考试
                    Intent intent = new Intent(SuperStuMainActivity.this, SuperStuTalkListActivity.class);
                    intent.putExtra("isHis", isHis);
                    intent.putExtra("type", 0);
                    intent.putExtra("examId", examId);
                    intent.putExtra("isXB", isXB);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SuperStuMainActivity.this, SuperStuBecomeActivity.class);
                    intent.putExtra("studentName", studentName);
                    intent.putExtra("isHis", isHis);
                    intent.putExtra("examId", examId);
                    intent.putExtra("examName", examName);
                    startActivity(intent);
                }
            } else if ("3".equals(Constants.ROLE_TYPE)) {
                if (isParentClick.equals("true")) {//家长是否点过学霸
                    if (isTakeIn.equals("true")) {//已加入考试
                        Intent intent = new Intent(SuperStuMainActivity.this, SuperStuTalkListActivity.class);
                        intent.putExtra("type", 0);
                        intent.putExtra("examId", examId);
                        intent.putExtra("studentName", studentName);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SuperStuMainActivity.this, SuperStuBecomeActivity.class);
                        intent.putExtra("examId", examId);
                        intent.putExtra("isHis", isHis);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(SuperStuMainActivity.this, SuperStuChildActivity.class);
                    intent.putExtra("studentName", studentName);
                    intent.putExtra("isHis", isHis);
                    intent.putExtra("examId", examId);
                    intent.putExtra("isTakeIn", isTakeIn);
                    intent.putExtra("examName", examName);
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * Posts examId to the subject endpoint. On success it sets the title, rebuilds the subject
     * views and only then calls getInfo, so the status request always follows a successful subject
     * load. On error nothing on screen changes.
     */
    private void getData() {
        RequestParams params = new RequestParams(BizInterface.SUPER_ONE_EXAM_ALL_SUBJECT_SPEAKS);
        params.addQueryStringParameter("examId", examId);

        HttpXUtilsManager.postHttpRequest(SuperStuMainActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                Subject subject = JSON.parseObject(result, Subject.class);

                listSubject.clear();
                setMyActionBarTitle(subject.getExamName());
                // The field now points at the response's list, which refreshSubjectList and the
                // viewAll handlers read.
                listSubject = subject.getSubjects();
                refreshSubjectList(listSubject);
                getInfo();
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
     * Requests status for the same examId. Both roles parse the response as Subject and update the
     * flags onClick reads; only ROLE_TYPE "3" updates isParentClick.
     */
    private void getInfo() {
        RequestParams params = new RequestParams(BizInterface.SUPER_IS_XB);
        params.addQueryStringParameter("examId", examId);

        HttpXUtilsManager.postHttpRequest(SuperStuMainActivity.this, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if ("1".equals(Constants.ROLE_TYPE)) {
                    Subject subject = JSON.parseObject(result, Subject.class);
                    isXB = subject.getIsXb();
                    // isXB "true" shows the relativelayout_is_xb section; any other value removes
                    // it from layout with GONE.
                    if (isXB.equals("true")) {
                        relativelayout_is_xb.setVisibility(View.VISIBLE);
                    } else {
                        relativelayout_is_xb.setVisibility(View.GONE);
                    }
                    isTakeIn = subject.getIsTakeIn();

                    studentName=subject.getStudent().getAccountName();
                    ImageLoaderUtil.initMainAvatar(SuperStuMainActivity.this, iv_portrait, subject.getStudent().getPortraitPath(), studentName);
                    textview_name.setText(studentName);
                    textview_school.setText(subject.getStudent().getSchoolName());
                } else if ("3".equals(Constants.ROLE_TYPE)) {
                    Subject subject = JSON.parseObject(result, Subject.class);
                    isXB = subject.getIsXb();
                    if (isXB.equals("true")) {
                        relativelayout_is_xb.setVisibility(View.VISIBLE);
                        // The parent layout also shows or hides textview_other_superstu together
                        // with that section.
                        textview_other_superstu.setVisibility(View.VISIBLE);
                    } else {
                        relativelayout_is_xb.setVisibility(View.GONE);
                        textview_other_superstu.setVisibility(View.GONE);
                    }
                    isParentClick = subject.getIsParentClick();
                    isTakeIn = subject.getIsTakeIn();

                    studentName=subject.getStudent().getAccountName();
                    ImageLoaderUtil.initMainAvatar(SuperStuMainActivity.this, iv_portrait, subject.getStudent().getPortraitPath(), studentName);
                    textview_name.setText(studentName);
                    textview_school.setText(subject.getStudent().getSchoolName());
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
     * Clears the container and adds one SuperStuSubjectItemView per subject in list order, so two
     * subjects give two rows. Each subject is stamped with the current examId before it is handed
     * to its view.
     */
    private void refreshSubjectList(List<Subject> subjectList) {
        linearlayout_subjectlist.removeAllViews();
        int len = subjectList.size();
        for (int i = 0; i < len; i++) {
            // Declared final so each click handler keeps its own subject's id, not the id of the
            // last subject in the loop.
            final Subject subject = subjectList.get(i);
            subject.setExamId(examId);
            SuperStuSubjectItemView superStuSubjectItemView = new SuperStuSubjectItemView(this);
            superStuSubjectItemView.setSubject(subject);
            superStuSubjectItemView.setTitle(subject.getSubjectName());
            superStuSubjectItemView.setCount(subject.getTakeInNum());

            superStuSubjectItemView.setOnClickExtendListener(new SuperStuSubjectItemView.OnClickExtendListener() {
                @Override
                public void viewAll() {
                    Intent intent = new Intent(SuperStuMainActivity.this, SuperStuTalkListActivity.class);
                    Bundle bundle = new Bundle();
                    // The whole current list goes in the bundle, cast to Serializable. It travels
                    // with the clicked subjectId and type 1.
                    bundle.putSerializable("list", (Serializable) listSubject);
                    intent.putExtras(bundle);
                    intent.putExtra("isHis", isHis);
                    intent.putExtra("subjectId", subject.getSubjectId());
                    intent.putExtra("type", 1);
                    intent.putExtra("examId", examId);
                    startActivity(intent);
                }
            });

            linearlayout_subjectlist.addView(superStuSubjectItemView);
        }
    }

    class PublishBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the subjects and, through getData's chain, the status as well.
            getData();
        }
    }
}
