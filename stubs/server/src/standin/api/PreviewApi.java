package standin.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.Request;
import standin.Response;
import standin.StandInServer;
import standin.Store;

/**
 * The learning guides (previews) of the older mobile services: a teacher's subjects and classes,
 * the guides with their pictures, classes and micro-course, drafts, publishing and finishing, the
 * students' questions and study statistics, the micro-course list, and the statistics of an
 * assignment. Answers are the older services' envelope with the payload under attributes (and
 * total for lists). Guide states: "0" draft, "1" running, "2" finished.
 */
public class PreviewApi {
    private static final String DRAFT = "0";
    private static final String RUNNING = "1";
    private static final String FINISHED = "2";

    public static void register(final StandInServer server) {
        final Store store = server.store;

        server.routeSignedIn("commonController/getOneTeacherAllSubjects.do", (request, teacher) -> {
            JSONArray subjects = new JSONArray();
            for (String id : teacherSet(store, teacher, null, "baseCourseId")) {
                subjects.add(pick(store.find("baseCourses", "id", id), "id", "name"));
            }
            return Response.ok("attributes", Response.fields("subjects", subjects));
        });

        server.routeSignedIn("commonController/getOneTeacherAllClasses.do", (request, teacher) -> {
            JSONArray classes = new JSONArray();
            for (String id : teacherSet(store, teacher, request.param("subjectId", ""), "baseClassId")) {
                classes.add(pick(store.find("baseClasses", "id", id), "id", "classname"));
            }
            return Response.ok("attributes", Response.fields("classes", classes));
        });

        server.routeSignedIn("previewController/getOneTeacherPreviews.do", (request, teacher) -> {
            String course = request.param("baseCourseId", "");
            String state = request.param("state", "");
            List<JSONObject> hits = new ArrayList<JSONObject>();
            for (JSONObject preview : store.where("previews", "teacherId", teacher.getString("id"))) {
                boolean stateFits = state.isEmpty() ? !DRAFT.equals(preview.getString("state")) : state.equals(preview.getString("state"));
                if (stateFits && (course.isEmpty() || course.equals(preview.getString("baseCourseId")))) {
                    hits.add(preview);
                }
            }
            hits.sort(Comparator.comparing((JSONObject p) -> p.getString("showTimeStr")).reversed());
            JSONArray previews = new JSONArray();
            for (JSONObject preview : Store.page(hits, request)) {
                previews.add(pick(preview, "id", "name", "baseCourseName", "showTimeStr", "state"));
            }
            return list("previews", previews, hits.size());
        });

        server.routeSignedIn("previewController/finishPreview.do", (request, teacher) -> {
            JSONObject preview = ownPreview(store, request, teacher);
            if (preview == null || !RUNNING.equals(preview.getString("state"))) {
                return Response.fail("导学指南不在进行中");
            }
            preview.put("state", FINISHED);
            return Response.ok();
        });

        server.routeSignedIn("previewController/getPreviewResourcesAndMicroCourse.do", (request, teacher) -> {
            JSONObject preview = ownPreview(store, request, teacher);
            if (preview == null) {
                return Response.fail("导学指南不存在");
            }
            JSONObject answer = Response.fields("resources", resources(store, preview.getString("id")));
            answer.put("microCourseSection", microCourse(store, preview, "id", "name", "url", "firstFrameUrl"));
            return Response.ok("attributes", answer);
        });

        server.routeSignedIn("previewController/getPreviewProblems.do", (request, teacher) -> {
            JSONObject preview = ownPreview(store, request, teacher);
            if (preview == null) {
                return Response.fail("导学指南不存在");
            }
            List<JSONObject> problems = store.where("previewProblems", "previewId", preview.getString("id"));
            Set<String> askers = new LinkedHashSet<String>();
            JSONArray rows = new JSONArray();
            for (JSONObject problem : problems) {
                askers.add(problem.getString("creatorId"));
            }
            for (JSONObject problem : Store.page(problems, request)) {
                rows.add(pick(problem, "creatorName", "textContent", "pictureUrl"));
            }
            JSONObject answer = Response.fields("problems", rows);
            answer.put("studentNum", String.valueOf(askers.size()));
            return Response.ok("attributes", answer, "total", String.valueOf(problems.size()));
        });

        server.routeSignedIn("previewController/getPreviewClasses.do", (request, teacher) -> {
            JSONObject preview = ownPreview(store, request, teacher);
            if (preview == null) {
                return Response.fail("导学指南不存在");
            }
            return Response.ok("attributes", Response.fields("previewClasses", previewClasses(store, preview)));
        });

        server.routeSignedIn("previewController/getPreviewStatistics.do", (request, teacher) -> {
            JSONObject preview = ownPreview(store, request, teacher);
            if (preview == null) {
                return Response.fail("导学指南不存在");
            }
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject study : store.where("previewStudies", "previewId", preview.getString("id"))) {
                JSONObject student = store.find("students", "id", study.getString("studentId"));
                if (student == null || !student.getString("baseClassId").equals(request.param("classId"))) {
                    continue;
                }
                int seconds = study.getIntValue("previewDuration");
                int asked = 0;
                for (JSONObject problem : store.where("previewProblems", "previewId", preview.getString("id"))) {
                    asked += student.getString("id").equals(problem.getString("creatorId")) ? 1 : 0;
                }
                JSONObject row = Response.fields("name", student.getString("name"));
                row.put("previewDuration", String.valueOf(seconds));
                row.put("previewDurationStr", seconds / 60 + "分" + seconds % 60 + "秒");
                row.put("problemNum", String.valueOf(asked));
                rows.add(row);
            }
            String key = "PROBLEM_NUM_DESC".equals(request.param("orderSign")) ? "problemNum" : "previewDuration";
            rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue(key)).reversed());
            return list("statistics", new JSONArray(new ArrayList<Object>(Store.page(rows, request))), rows.size());
        });

        server.routeSignedIn("previewController/createPreview.do", (request, teacher) -> {
            if (request.param("previewName", "").isEmpty()) {
                return Response.fail("导学指南名称不能为空");
            }
            JSONObject preview = new JSONObject(true);
            preview.put("teacherId", teacher.getString("id"));
            preview.put("state", request.param("state", DRAFT));
            preview.put("showTimeStr", now());
            write(preview, request);
            store.insert("previews", preview);
            JSONArray urls = JSON.parseArray(request.param("resources", "[]"));
            for (int i = 0; i < urls.size(); i++) {
                JSONObject resource = Response.fields("previewId", preview.getString("id"));
                resource.put("url", urls.getString(i));
                resource.put("sort", i);
                store.insert("previewResources", resource);
            }
            JSONObject answer = Response.fields("previewId", preview.getString("id"));
            answer.put("resources", resources(store, preview.getString("id")));
            return Response.ok("attributes", answer);
        });

        server.routeSignedIn("previewController/getOnePreviewInfo.do", (request, teacher) -> {
            JSONObject preview = ownPreview(store, request, teacher);
            if (preview == null) {
                return Response.fail("导学指南不存在");
            }
            JSONObject answer = pick(preview, "id", "name", "baseCourseName");
            answer.put("classes", previewClasses(store, preview));
            answer.put("microCourseSection", microCourse(store, preview, "id", "name"));
            answer.put("resources", resources(store, preview.getString("id")));
            return Response.ok("attributes", answer);
        });

        server.routeSignedIn("previewController/updatePreview.do", (request, teacher) -> {
            JSONObject preview = ownPreview(store, request, teacher);
            if (preview == null) {
                return Response.fail("导学指南不存在");
            }
            write(preview, request);
            preview.put("state", request.param("state", preview.getString("state")));
            preview.put("showTimeStr", now());
            return Response.ok();
        });

        server.routeSignedIn("previewController/getMicroCourses.do", (request, teacher) -> {
            JSONObject baseClass = store.find("baseClasses", "id", request.param("classId"));
            String like = request.param("likeName", "");
            List<JSONObject> hits = new ArrayList<JSONObject>();
            for (JSONObject course : store.where("microCourses", "baseCourseId", request.param("baseCourseId"))) {
                if ((baseClass == null || baseClass.getString("grade").equals(course.getString("grade")))
                        && course.getString("name").contains(like)) {
                    hits.add(course);
                }
            }
            JSONArray rows = new JSONArray();
            for (JSONObject course : Store.page(hits, request)) {
                rows.add(pick(course, "id", "name", "url"));
            }
            return list("courseSections", rows, hits.size());
        });

        server.routeSignedIn("previewController/removePreview.do", (request, teacher) -> {
            JSONObject preview = ownPreview(store, request, teacher);
            if (preview == null) {
                return Response.fail("导学指南不存在");
            }
            store.remove("previews", "id", preview.getString("id"));
            store.remove("previewResources", "previewId", preview.getString("id"));
            return Response.ok();
        });

        server.routeSignedIn("previewController/addPreviewResource.do", (request, teacher) -> {
            JSONObject preview = ownPreview(store, request, teacher);
            if (preview == null || request.param("url", "").isEmpty()) {
                return Response.fail("导学指南不存在");
            }
            List<JSONObject> resources = sorted(store, preview.getString("id"));
            int at = resources.size();
            for (int i = 0; i < resources.size(); i++) {
                at = resources.get(i).getString("id").equals(request.param("beforeResourceId")) ? i + 1 : at;
            }
            JSONObject resource = Response.fields("previewId", preview.getString("id"));
            resource.put("url", request.param("url"));
            resources.add(at, resource);
            store.insert("previewResources", resource);
            renumber(resources);
            return Response.ok("attributes", pick(resource, "id", "url"));
        });

        server.routeSignedIn("previewController/removePreviewResource.do", (request, teacher) -> {
            JSONObject resource = ownResource(store, request, teacher);
            if (resource == null) {
                return Response.fail("资料不存在");
            }
            store.remove("previewResources", "id", resource.getString("id"));
            return Response.ok();
        });

        server.routeSignedIn("previewController/movePreviewResourceSort.do", (request, teacher) -> {
            JSONObject resource = ownResource(store, request, teacher);
            if (resource == null) {
                return Response.fail("资料不存在");
            }
            List<JSONObject> resources = sorted(store, resource.getString("previewId"));
            int from = resources.indexOf(resource);
            int to = "LEFT".equals(request.param("direction")) ? from - 1 : from + 1;
            if (to < 0 || to >= resources.size()) {
                return Response.fail("无法移动");
            }
            resources.set(from, resources.get(to));
            resources.set(to, resource);
            renumber(resources);
            return Response.ok();
        });

        server.routeSignedIn("previewController/publishPreview.do", (request, teacher) -> {
            JSONObject preview = ownPreview(store, request, teacher);
            if (preview == null) {
                return Response.fail("导学指南不存在");
            }
            preview.put("state", RUNNING);
            preview.put("showTimeStr", now());
            return Response.ok();
        });

        server.routeSignedIn("assignmentController/getAssignmentClasses.do", (request, teacher) -> {
            JSONObject assignment = store.find("assignments", "id", request.param("assignment_id"));
            JSONArray classes = new JSONArray();
            for (Object id : assignment == null ? new JSONArray() : assignment.getJSONArray("classIds")) {
                JSONObject baseClass = store.find("baseClasses", "id", id);
                JSONObject row = Response.fields("baseClassId", id);
                row.put("name", baseClass.getString("classname"));
                classes.add(row);
            }
            return Response.ok("attributes", Response.fields("assignment_classes", classes));
        });

        server.routeSignedIn("assignmentController/getScoreStatisticses.do", (request, teacher) -> {
            List<JSONObject> answers = classAnswers(store, request);
            JSONArray questions = questions(store, request);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int q = 0; q < questions.size(); q++) {
                JSONObject question = questions.getJSONObject(q);
                JSONObject row = pick(question, "resource_url", "question_no");
                row.put("rate", rate(answers, q, question.getString("answer")));
                rows.add(row);
            }
            order(rows, request, "rate");
            return list("assignment_score_statisticses", new JSONArray(new ArrayList<Object>(Store.page(rows, request))), rows.size());
        });

        server.routeSignedIn("assignmentController/getAnswerDistributionStatisticses.do", (request, teacher) -> {
            List<JSONObject> answers = classAnswers(store, request);
            JSONArray questions = questions(store, request);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (int q = 0; q < questions.size(); q++) {
                JSONObject question = questions.getJSONObject(q);
                JSONObject row = pick(question, "question_type", "resource_url", "question_no");
                JSONArray distributions = new JSONArray();
                if ("2".equals(question.getString("question_type"))) {
                    // a true-or-false question: the share answering right, then the share answering wrong
                    String right = rate(answers, q, question.getString("answer"));
                    distributions.add(Response.fields("rate", right));
                    distributions.add(Response.fields("rate", answers.isEmpty() ? "0" : String.valueOf(1 - Double.parseDouble(right))));
                } else {
                    for (Object option : question.getJSONArray("options")) {
                        JSONObject distribution = Response.fields("option", option);
                        distribution.put("rate", rate(answers, q, (String) option));
                        distributions.add(distribution);
                    }
                }
                row.put("distributions", distributions);
                rows.add(row);
            }
            return list("answer_distribution_statisticses", new JSONArray(new ArrayList<Object>(Store.page(rows, request))), rows.size());
        });

        server.routeSignedIn("assignmentController/getSudentScoreStatisticses.do", (request, teacher) -> {
            JSONArray questions = questions(store, request);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject answer : classAnswers(store, request)) {
                JSONObject student = store.find("students", "id", answer.getString("studentId"));
                int right = 0;
                for (int q = 0; q < questions.size(); q++) {
                    right += questions.getJSONObject(q).getString("answer").equals(answer.getJSONArray("answers").getString(q)) ? 1 : 0;
                }
                JSONObject row = Response.fields("student_name", student.getString("name"));
                row.put("student_portraitpath", student.getString("portraitPath"));
                row.put("rate", questions.isEmpty() ? "0" : String.valueOf((double) right / questions.size()));
                rows.add(row);
            }
            order(rows, request, "rate");
            return list("student_score_statisticses", new JSONArray(new ArrayList<Object>(Store.page(rows, request))), rows.size());
        });
    }

    /** A list answer: the rows under attributes, their full count as total. */
    private static Response list(String key, JSONArray rows, int total) {
        return Response.ok("attributes", Response.fields(key, rows), "total", String.valueOf(total));
    }


    private static JSONObject pick(JSONObject record, String... fields) {
        JSONObject object = new JSONObject(true);
        for (String field : fields) {
            object.put(field, record == null ? null : record.get(field));
        }
        return object;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The distinct values of a field over the teacher's teaching records (of one subject when given). */
    private static Set<String> teacherSet(Store store, JSONObject teacher, String subjectId, String field) {
        Set<String> ids = new LinkedHashSet<String>();
        for (JSONObject teaching : store.where("teaching", "teacherId", teacher.getString("id"))) {
            if (subjectId == null || subjectId.equals(teaching.getString("baseCourseId"))) {
                ids.add(teaching.getString(field));
            }
        }
        return ids;
    }

    private static JSONObject ownPreview(Store store, Request request, JSONObject teacher) {
        JSONObject preview = store.find("previews", "id", request.param("previewId"));
        return preview != null && teacher.getString("id").equals(preview.getString("teacherId")) ? preview : null;
    }

    private static JSONObject ownResource(Store store, Request request, JSONObject teacher) {
        JSONObject resource = store.find("previewResources", "id", request.param("resourceId"));
        JSONObject preview = resource == null ? null : store.find("previews", "id", resource.getString("previewId"));
        return preview != null && teacher.getString("id").equals(preview.getString("teacherId")) ? resource : null;
    }

    /** Takes name, subject, micro-course and classes (baseClassStr) from a create or update request. */
    private static void write(JSONObject preview, Request request) {
        preview.put("name", request.param("previewName"));
        preview.put("baseCourseId", request.param("baseCourseId"));
        preview.put("baseCourseName", request.param("baseCourseName"));
        preview.put("microCourseSectionId", request.param("microCourseSectionId", ""));
        JSONArray classIds = new JSONArray();
        for (Object item : JSON.parseArray(request.param("baseClassStr", "[]"))) {
            classIds.add(((JSONObject) item).getString("baseClassId"));
        }
        preview.put("classIds", classIds);
    }

    private static List<JSONObject> sorted(Store store, String previewId) {
        List<JSONObject> resources = store.where("previewResources", "previewId", previewId);
        resources.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("sort")));
        return resources;
    }

    private static void renumber(List<JSONObject> resources) {
        for (int i = 0; i < resources.size(); i++) {
            resources.get(i).put("sort", i);
        }
    }

    private static JSONArray resources(Store store, String previewId) {
        JSONArray rows = new JSONArray();
        for (JSONObject resource : sorted(store, previewId)) {
            rows.add(pick(resource, "id", "url"));
        }
        return rows;
    }

    /** The guide's micro-course, or an empty one when it has none. */
    private static JSONObject microCourse(Store store, JSONObject preview, String... fields) {
        JSONObject course = store.find("microCourses", "id", preview.getString("microCourseSectionId"));
        return course == null ? Response.fields("url", "") : pick(course, fields);
    }

    private static JSONArray previewClasses(Store store, JSONObject preview) {
        JSONArray rows = new JSONArray();
        for (Object id : preview.getJSONArray("classIds")) {
            JSONObject row = Response.fields("baseClassId", id);
            row.put("baseClassName", store.find("baseClasses", "id", id).getString("classname"));
            rows.add(row);
        }
        return rows;
    }

    private static JSONArray questions(Store store, Request request) {
        JSONObject assignment = store.find("assignments", "id", request.param("assignment_id"));
        return assignment == null ? new JSONArray() : assignment.getJSONArray("questions");
    }

    /** The answer sheets of the assignment from the students of the requested class. */
    private static List<JSONObject> classAnswers(Store store, Request request) {
        List<JSONObject> hits = new ArrayList<JSONObject>();
        for (JSONObject answer : store.where("assignmentAnswers", "assignmentId", request.param("assignment_id"))) {
            JSONObject student = store.find("students", "id", answer.getString("studentId"));
            if (student != null && student.getString("baseClassId").equals(request.param("assignment_class_id"))) {
                hits.add(answer);
            }
        }
        return hits;
    }

    /** The share (a fraction) of the sheets whose answer to question q is the given one. */
    private static String rate(List<JSONObject> answers, int q, String answer) {
        int hits = 0;
        for (JSONObject sheet : answers) {
            hits += answer.equals(sheet.getJSONArray("answers").getString(q)) ? 1 : 0;
        }
        return answers.isEmpty() ? "0" : String.valueOf((double) hits / answers.size());
    }

    /** Sorts by a numeric field, ascending when order is "asc", else descending. */
    private static void order(List<JSONObject> rows, Request request, String field) {
        Comparator<JSONObject> comparator = Comparator.comparingDouble((JSONObject r) -> r.getDoubleValue(field));
        rows.sort("asc".equals(request.param("order")) ? comparator : comparator.reversed());
    }
}
