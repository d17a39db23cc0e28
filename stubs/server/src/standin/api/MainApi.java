package standin.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.Response;
import standin.StandInServer;
import standin.Store;

/**
 * The main screen and the home tab: the head teacher's classes, the banners, the latest
 * publishes (the teacher's published guides and the school's exams), an exam's state, the real
 * exams by region, the questions that challenge the teacher, and the update check.
 */
public class MainApi {

    public static void register(final StandInServer server) {
        final Store store = server.store;

        // the classes the teacher heads
        server.routeSignedIn("/userController/getClassesByClassTeacher.do", (request, account) -> {
            JSONArray classIds = new JSONArray();
            for (JSONObject taught : store.where("teacherClasses", "teacherId", request.param("accountId"))) {
                if ("true".equals(taught.getString("isHeader"))) {
                    classIds.add(taught.getString("classId"));
                }
            }
            return Response.ok("classIds", classIds);
        });

        server.route("/bannerController/queryBannerList.do", request -> {
            JSONArray banners = new JSONArray();
            banners.addAll(store.where("banners", "app_type", request.param("app_type")));
            return Response.ok("banners", banners, "bathUrl", "http://api.school-platform.example/images/banner");
        });

        // the teacher's published guides, newest first, and the exams of the teacher's school
        server.routeSignedIn("/previewController/getTeacherNewPublish.do", (request, account) -> {
            List<JSONObject> guides = new ArrayList<JSONObject>();
            for (JSONObject preview : store.where("previews", "teacherId", account.getString("id"))) {
                if (!"0".equals(preview.getString("state"))) {
                    guides.add(preview);
                }
            }
            guides.sort(Comparator.comparing((JSONObject preview) -> preview.getString("showTimeStr")).reversed());
            JSONArray newpublishes = new JSONArray();
            for (JSONObject preview : guides) {
                JSONObject publish = new JSONObject(true);
                publish.put("id", preview.getString("id"));
                publish.put("type", "1");
                publish.put("name", preview.getString("name"));
                publish.put("from_name", account.getString("name"));
                newpublishes.add(publish);
            }
            JSONArray exams = new JSONArray();
            exams.addAll(store.where("publishedExams", "schoolId", account.getString("orgid")));
            return Response.ok("newpublishes", newpublishes, "exams", exams);
        });

        // .../get_exam_state/{examId}
        server.routeSignedIn("/exam/api/query/get_exam_state/", (request, account) -> {
            JSONObject exam = store.find("publishedExams", "id", request.lastSegment());
            if (exam == null) {
                return Response.fail("考试不存在");
            }
            JSONObject state = new JSONObject();
            state.put("state", exam.getIntValue("state"));
            return Response.data(state);
        });

        // exam_type -1: all; 0: the city's; 1: the county's (records keep 1 and 2)
        server.routeSignedIn("/questionController/queryRealQuestion.do", (request, account) -> {
            int type = request.intParam("exam_type", -1);
            List<JSONObject> exams = new ArrayList<JSONObject>();
            for (JSONObject exam : store.all("realExams")) {
                if (type < 0 || String.valueOf(type + 1).equals(exam.getString("exam_type"))) {
                    exams.add(exam);
                }
            }
            exams.sort(Comparator.comparing((JSONObject exam) -> exam.getString("exam_time")).reversed());
            JSONObject attributes = new JSONObject();
            attributes.put("exams", Store.page(exams, request));
            return Response.ok("attributes", attributes, "total", String.valueOf(exams.size()));
        });

        // the questions students challenged the teacher with
        server.routeSignedIn("/questionController/queryAtme.do", (request, account) -> {
            List<JSONObject> questions = store.where("challenges", "atAccountId", account.getString("id"));
            JSONObject attributes = new JSONObject();
            attributes.put("questions", Store.page(questions, request));
            return Response.ok("attributes", attributes, "total", String.valueOf(questions.size()));
        });

        // the newest version of the app that asks
        server.route("/autoupdate/update/check", request -> {
            JSONObject latest = null;
            for (JSONObject version : store.where("appVersions", "appKey", request.param("appKey"))) {
                if (latest == null || version.getIntValue("versionCode") > latest.getIntValue("versionCode")) {
                    latest = version;
                }
            }
            return latest == null ? Response.fail("没有这个应用") : Response.data(latest);
        });
    }
}
