/*
 * Turns a push notification carried in an activity's launch intent into navigation. The entry
 * method reads the parcelled notification and picks a handler by its message type. Depending on
 * the type, a handler opens a screen directly, asks the server which screen to open, or builds a
 * web URL for the grades fragment. Only three message types lead anywhere; any other type is just
 * printed. The exam-detail path starts no activity and depends on the shared grades fragment
 * already existing.
 */
package com.telrolor.common.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.zenmevan.BizInterface;
import com.zenmevan.CommonConstants;
import com.zenmevan.Constants;
import com.zenmevan.base.BaseApplication;
import com.zenmevan.entity.TResult;
import com.zenmevan.net.HttpXUtilsManager;
import com.zenmevan.util.PrefUtils;
import com.telrolor.common.me.EvaluateDetailActivity;
import com.telrolor.common.querygrade.QueryGradeFragment;
import com.telrolor.common.superstu.SuperStuMainActivity;
import com.telrolor.common.superstu.SuperStuUnpublishedActivity;
import com.telrolor.common.superstu.entity.SuperHasOneBean;
import com.telrolor.teacher.evaluate.entity.ScoreRemarkBean;

import org.xutils.http.RequestParams;

/**
 * description:(推送的工具类)
 */

public class PushUtils {


    /**
     * 当收到推送的时候,（判断当前类型,做出对应的动作）
     *
     * @param context：上下文
     */
    public static void whenReceivedPushNotification(Activity context) {


        // Extras come from the intent that started the given activity, so this must be called on
        // the activity launched from the notification; with no extras nothing happens.
        Bundle bundle = context.getIntent().getExtras();


        if (bundle != null) {

            // The notification travels as a Parcelable under the key "notification"; a missing
            // entry yields null and ends processing.
            NotificationBean notificationBean = bundle.getParcelable("notification");

            if (notificationBean != null) {


                //成绩点评推送
                if (notificationBean.getMsgType().equals("TEACHER_SAVE_SCORE_REMARK")) {

                    // The remark screen expects a ScoreRemarkBean, so one is filled from the
                    // notification: its id becomes the remark id, alongside the exam id and name.
                    ScoreRemarkBean scoreRemarkBean = new ScoreRemarkBean();

                    scoreRemarkBean.setRemarkId(notificationBean.getId());
                    scoreRemarkBean.setExamId(notificationBean.getExamId());
                    scoreRemarkBean.setExamName(notificationBean.getExamName());


                    enterExamEvaluateDetail(context, scoreRemarkBean);


                }
                //名校自测推送
                else if (notificationBean.getMsgType().equals("RELEASE_XBS_EXAM")) {

                    enterSuperStu(context);

                }

                //考试发布推送
                else if (notificationBean.getMsgType().equals("EXAM_PUBLISH")) {

                    enterExamDetail(context, notificationBean);

                }


                // Printed for every received notification, whether or not its type matched one of
                // the branches above.
                System.out.print("---------------------->" + notificationBean.getMsgType()

                        + "<---->" + notificationBean.getText());

            }

        }

    }

    /**
     * 名校自测推送
     */
    private static void enterSuperStu(final Activity context) {

        // The server decides which screen opens: the latest self-test exam is requested, and the
        // branch is taken only when the reply arrives.
        RequestParams params = new RequestParams(BizInterface.SUPER_LATEAST_EXAM);

        HttpXUtilsManager.postHttpRequest(context, params, new HttpXUtilsManager.XUtils3Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                // The response body is parsed as JSON into SuperHasOneBean, and its hasOne flag
                // chooses between the exam screen and the unpublished screen.
                final SuperHasOneBean superHasOneBean = JSON.parseObject(result, SuperHasOneBean.class);


                if (superHasOneBean.isHasOne()) {

                    Intent intent = new Intent(context, SuperStuMainActivity.class);

                    // String.valueOf makes the exam id a String extra, so the receiving screen has
                    // to read it as a String.
                    intent.putExtra("examId", String.valueOf(superHasOneBean.getExam().getId()));

                    intent.putExtra("examName", superHasOneBean.getExam().getName());

                    context.startActivity(intent);


                } else {

                    Intent intent = new Intent(context, SuperStuUnpublishedActivity.class);

                    context.startActivity(intent);

                }

            }

            @Override
            public void onError(TResult mTResult, String message) {

                // On failure no screen opens; the message supplied by the HTTP layer is shown
                // instead.
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * 推送成绩点评时候直接跳转到考试评价详情界面
     */
    private static void enterExamEvaluateDetail(Activity context, ScoreRemarkBean scoreRemarkBean) {


        Intent intent = new Intent(context, EvaluateDetailActivity.class);

        Bundle bundle = new Bundle();
        // Passed as a Serializable under "data", the key EvaluateDetailActivity has to read.
        bundle.putSerializable("data", scoreRemarkBean);

        intent.putExtras(bundle);

        context.startActivity(intent);
    }


    /**
     * 如果是考试发布推送，直接跳转到考试详情
     *
     * @param notificationBean
     */
    private static void enterExamDetail(Activity context, NotificationBean notificationBean) {

        PrefUtils.putString(context, "false", "true");
        String url = null;
        // Role type "2" selects the teacher URL; every other role, including an unset one, gets
        // the student URL.
        if ("2".equals(Constants.ROLE_TYPE)) {//老师
            // Teacher URL: user id, org, tenant and role come from the web user info, and the exam
            // fields come from the notification. The classid parameter is left empty, and the
            // saved TOKEN and refreshToken close the query. For example, exam id 7 adds
            // "&examid=7".
            url = CommonConstants.WEB_EXAM_TEA_DETAIL_URL + "?id=" + BaseApplication.getInstance().getUserInfoToWeb().getId() +
                    "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=" + BaseApplication.getInstance().getUserInfoToWeb().getTenantid() +
                    "&roletype=" + BaseApplication.getInstance().getUserInfoToWeb().getRoletype() + "&examid=" + notificationBean.getExamId() + "&examlevel=" + notificationBean.getExamlevel() +
                    "&gradeid=" + notificationBean.getGradeid() + "&termid=" + notificationBean.getTermid() + "&examtype=" +
                    notificationBean.getExamtype() + "&classid=&examname=" + notificationBean.getExamName() + "&token=" +
                    PrefUtils.getString(context, "TOKEN") + "&refreshToken=" +
                    PrefUtils.getString(context, "refreshToken");

        } else {
            // Student URL: exam id and name come from the notification, and student id and org
            // from the web user info. The tenantid parameter is sent empty, roletype is the global
            // role constant, and the same two stored tokens close the query.
            url = CommonConstants.WEB_EXAM_STU_DETAIL_URL + "?examid=" + notificationBean.getExamId() + "&studentid=" + BaseApplication.getInstance().getUserInfoToWeb().getStudentid() +
                    "&orgid=" + BaseApplication.getInstance().getUserInfoToWeb().getOrgid() + "&tenantid=&roletype=" + Constants.ROLE_TYPE +
                    "&exam_name=" + notificationBean.getExamName()
                    + "&token=" + PrefUtils.getString(context, "TOKEN") + "&refreshToken=" +
                    PrefUtils.getString(context, "refreshToken");

        }

        // This only hands the URL to the shared fragment and starts no activity, so it shows only
        // where that fragment is displayed; a leader's main screen has no grades tab.
        if (QueryGradeFragment.getInstance() != null) {
            QueryGradeFragment.getInstance().setUrl(url);
        }
    }

}
