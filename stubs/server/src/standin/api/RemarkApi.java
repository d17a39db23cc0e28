package standin.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import standin.Request;
import standin.Response;
import standin.StandInServer;
import standin.Store;

/**
 * Score remarks to parents (a teacher's classes and their exams, the parents grouped by the
 * exam's scores, the remarks written and the lists of them), the super-student wall (exams,
 * subjects and columns, speeches with plays, comments, likes and reports, and each account's
 * received comments and likes), parents' topics and the exam comment walls.
 */
public class RemarkApi {
    /** Score bands the parents are grouped by, best first, with their lowest score. */
    private static final String[] BANDS = {"优秀", "合格", "待提高"};
    private static final int[] BAND_FLOORS = {85, 60, 0};

    public static void register(final StandInServer server) {
        final Store store = server.store;

        // ---- score remarks ----
        server.routeSignedIn("/commonController/getOneTeacherAllClassesAndHeader.do", (request, account) -> {
            JSONArray classes = new JSONArray();
            for (JSONObject taught : store.where("teacherClasses", "teacherId", account.getString("id"))) {
                JSONObject row = copy(taught);
                row.remove("teacherId");
                classes.add(row);
            }
            return Response.attributes("classes", classes);
        });

        server.routeSignedIn("/scoreRemarkController/getExamList.do", (request, account) -> {
            List<JSONObject> exams = new ArrayList<JSONObject>();
            for (JSONObject exam : store.all("classExams")) {
                if (exam.getJSONArray("classIds").contains(request.param("baseClassId"))) {
                    JSONObject row = copy(exam);
                    row.remove("classIds");
                    exams.add(row);
                }
            }
            newestFirst(exams, "examTime");
            return page(request, exams);
        });

        StandInServer.Handler parents = server.signedIn((request, account) -> {
            String subjectId = request.param("baseSubjectId");
            List<List<JSONObject>> bands = new ArrayList<List<JSONObject>>();
            for (int i = 0; i < BANDS.length; i++) {
                bands.add(new ArrayList<JSONObject>());
            }
            for (JSONObject student : store.where("classStudents", "classId", request.param("baseClassId"))) {
                int count = 0;
                int sum = 0;
                for (JSONObject score : store.where("examScores", "studentAccountId", student.getString("studentAccountId"))) {
                    if (score.getString("examId").equals(request.param("examId"))
                            && (subjectId == null || subjectId.equals(score.getString("subjectId")))) {
                        count++;
                        sum += score.getIntValue("score");
                    }
                }
                if (count == 0) {
                    continue;
                }
                int band = 0;
                while (sum / count < BAND_FLOORS[band]) {
                    band++;
                }
                bands.get(band).add(copy(student, "studentAccountId", "studentName", "reg", "rollno"));
            }
            JSONArray catagories = new JSONArray();
            for (int i = 0; i < BANDS.length; i++) {
                if (!bands.get(i).isEmpty()) {
                    JSONObject group = new JSONObject(true);
                    group.put("catagroyName", BANDS[i]);
                    group.put("parents", bands.get(i));
                    catagories.add(group);
                }
            }
            return Response.attributes("catagories", catagories);
        });
        server.route("/scoreRemarkController/getParentSeletesForTotal.do", parents);
        server.route("/scoreRemarkController/getParentSeletesForSingle.do", parents);

        server.routeSignedIn("/scoreRemarkController/saveScoreRemark.do", (request, account) -> {
            List<String> students = new ArrayList<String>();
            for (String id : request.param("studentAccountIds", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    students.add(id.trim());
                }
            }
            int degree = request.intParam("satisfactionDegree", 0);
            if (students.isEmpty()) {
                return Response.fail("请选择家长");
            }
            if (request.param("content", "").trim().isEmpty()) {
                return Response.fail("点评内容不能为空");
            }
            if (degree < 1 || degree > 5) {
                return Response.fail("满意度应为1到5星");
            }
            JSONObject remark = new JSONObject(true);
            remark.put("accountId", account.getString("id"));
            for (String field : new String[]{"examId", "examName", "examLevel", "examTime", "classId", "className", "subjectId",
                    "subjectName", "content", "classPhaseName"}) {
                remark.put(field, request.param(field));
            }
            remark.put("satisfactionDegree", String.valueOf(degree));
            remark.put("studentAccountIds", students);
            remark.put("createTime", Store.now());
            remark.put("viewTotal", "0");
            remark.put("commentTotal", "0");
            store.insert("scoreRemarks", remark);
            return Response.ok();
        });

        server.routeSignedIn("/scoreRemarkController/getScoreRemarksForTeacher.do",
                (request, account) -> remarks(store, request, store.where("scoreRemarks", "accountId", account.getString("id"))));

        // ---- super-student wall ----
        server.routeSignedIn("/xbController/getTheLatestExam.do", (request, account) -> {
            List<JSONObject> exams = new ArrayList<JSONObject>(store.all("xbExams"));
            newestFirst(exams, "examTime");
            JSONObject latest = new JSONObject(true);
            latest.put("hasOne", !exams.isEmpty());
            if (!exams.isEmpty()) {
                JSONObject exam = copy(exams.get(0), "id", "name");
                exam.put("takeInNum", store.where("xbStudents", "examId", exam.getString("id")).size());
                latest.put("exam", exam);
            }
            return Response.ok("attributes", latest, "rows", new JSONArray());
        });

        server.routeSignedIn("/xbController/getOneExamAllSubjectSpeaks.do", (request, account) -> {
            JSONObject exam = store.find("xbExams", "id", request.param("examId"));
            if (exam == null) {
                return Response.fail("考试不存在");
            }
            JSONArray subjects = new JSONArray();
            for (JSONObject subject : store.where("xbSubjects", "examId", exam.getString("id"))) {
                JSONObject row = copy(subject, "subjectId", "subjectName");
                JSONArray students = new JSONArray();
                for (JSONObject student : xbStudents(store, exam.getString("id"), subject.getString("subjectId"))) {
                    students.add(copy(student, "accountId", "accountName", "portraitPath"));
                }
                row.put("takeInNum", String.valueOf(students.size()));
                row.put("students", students);
                subjects.add(row);
            }
            return Response.attributes("examName", exam.getString("name"), "subjects", subjects);
        });

        server.routeSignedIn("/xbController/getIsXb.do", (request, account) -> {
            String examId = request.param("examId");
            String studentId = account.getString("childId") != null ? account.getString("childId") : account.getString("id");
            JSONObject student = null;
            for (JSONObject xb : store.where("xbStudents", "accountId", studentId)) {
                if (xb.getString("examId").equals(examId)) {
                    student = copy(xb, "accountName", "portraitPath", "schoolName");
                }
            }
            boolean isXb = student != null;
            if (student == null) {
                student = new JSONObject(true);
                student.put("accountName", account.getString("name"));
                student.put("portraitPath", account.getString("portraitPath"));
                student.put("schoolName", schoolName(store, account));
            }
            boolean takenIn = false;
            for (JSONObject speak : store.where("xbSpeaks", "accountId", studentId)) {
                takenIn |= speak.getString("examId").equals(examId);
            }
            boolean clicked = false;
            for (JSONObject click : store.where("xbParentClicks", "accountId", account.getString("id"))) {
                clicked |= click.getString("examId").equals(examId);
            }
            return Response.attributes("isXb", String.valueOf(isXb), "isTakeIn", String.valueOf(takenIn),
                    "isParentClick", String.valueOf(clicked), "student", student);
        });

        server.routeSignedIn("/xbController/getExamList.do", (request, account) -> {
            List<JSONObject> exams = new ArrayList<JSONObject>();
            for (JSONObject exam : store.all("xbExams")) {
                JSONObject row = copy(exam);
                row.put("takeInNum", store.where("xbStudents", "examId", exam.getString("id")).size());
                exams.add(row);
            }
            newestFirst(exams, "examTime");
            return page(request, exams);
        });

        server.routeSignedIn("/xbController/updateParentClick.do", (request, account) -> {
            JSONObject click = new JSONObject(true);
            click.put("examId", request.param("examId"));
            click.put("accountId", account.getString("id"));
            store.insert("xbParentClicks", click);
            return Response.ok();
        });

        server.routeSignedIn("/xbController/getSubjectsAndProgramas.do", (request, account) -> {
            JSONObject exam = store.find("xbExams", "id", request.param("examId"));
            if (exam == null) {
                return Response.fail("考试不存在");
            }
            JSONArray subjects = new JSONArray();
            for (JSONObject subject : store.where("xbSubjects", "examId", exam.getString("id"))) {
                subjects.add(copy(subject, "subjectId", "subjectName", "programas"));
            }
            return Response.attributes("examId", exam.getString("id"), "examName", exam.getString("name"), "subjects", subjects);
        });

        server.routeSignedIn("/xbController/saveSpeak.do", (request, account) -> {
            JSONObject subject = null;
            for (JSONObject candidate : store.where("xbSubjects", "examId", request.param("examId"))) {
                if (candidate.getString("subjectId").equals(request.param("subjectId"))) {
                    subject = candidate;
                }
            }
            boolean programa = false;
            if (subject != null) {
                for (Object column : subject.getJSONArray("programas")) {
                    programa |= ((JSONObject) column).getString("programaId").equals(request.param("programaId"));
                }
            }
            if (!programa) {
                return Response.fail("请选择考试科目和栏目");
            }
            if (request.param("url", "").isEmpty()) {
                return Response.fail("请先上传超绩说");
            }
            JSONObject speak = new JSONObject(true);
            speak.put("speakId", store.newId());
            for (String field : new String[]{"examId", "subjectId", "programaId", "url"}) {
                speak.put(field, request.param(field));
            }
            speak.put("type", request.intParam("type", 2));
            speak.put("firstFrameUrl", "");
            speak.put("duration", request.param("duration", ""));
            speak.put("createTime", Store.now());
            speak.put("accountId", account.getString("id"));
            speak.put("accountName", account.getString("name"));
            speak.put("portraitPath", account.getString("portraitPath"));
            speak.put("schoolName", schoolName(store, account));
            speak.put("playTotal", 0);
            store.insert("xbSpeaks", speak);
            return Response.ok();
        });

        server.routeSignedIn("/xbController/getSpeaksByOneExam.do", (request, account) -> {
            List<JSONObject> speaks = new ArrayList<JSONObject>();
            for (JSONObject speak : store.where("xbSpeaks", "examId", request.param("examId"))) {
                if (request.param("subjectId") == null || request.param("subjectId").equals(speak.getString("subjectId"))) {
                    speaks.add(speak);
                }
            }
            return speaks(store, request, account, speaks);
        });

        server.routeSignedIn("/xbController/getOneStudentSpeaks.do", (request, account) -> {
            List<JSONObject> speaks = new ArrayList<JSONObject>();
            for (JSONObject speak : store.where("xbSpeaks", "examId", request.param("examId"))) {
                if (speak.getString("accountId").equals(request.param("accountId"))) {
                    speaks.add(speak);
                }
            }
            return speaks(store, request, account, speaks);
        });

        server.routeSignedIn("/xbController/savePlayRecord.do", (request, account) -> {
            JSONObject speak = store.find("xbSpeaks", "speakId", request.param("speakId"));
            if (speak == null) {
                return Response.fail("超绩说不存在");
            }
            speak.put("playTotal", speak.getIntValue("playTotal") + 1);
            return Response.ok();
        });

        server.routeSignedIn("/xbController/getOneSpeakComments.do", (request, account) -> {
            List<JSONObject> comments = store.where("xbComments", "speakId", request.param("speakId"));
            JSONArray rows = new JSONArray();
            for (JSONObject comment : Store.page(withFloors(comments, "commentId"), request)) {
                JSONObject row = copy(comment);
                row.remove("parentCommentId");
                row.put("parent", parentOf(store, "xbComments", "commentId", comment));
                rows.add(row);
            }
            return Response.ok("attributes", new JSONObject(), "rows", rows, "total", String.valueOf(comments.size()));
        });

        server.routeSignedIn("/xbController/saveComment.do", (request, account) -> {
            JSONObject speak = store.find("xbSpeaks", "speakId", request.param("speakId"));
            String error = commentError(store, request, speak, "xbComments", "commentId", "speakId");
            if (error != null) {
                return Response.fail(error);
            }
            JSONObject comment = comment(store, request, account, "commentId");
            comment.put("speakId", speak.getString("speakId"));
            comment.put("accountType", account.getIntValue("type"));
            store.insert("xbComments", comment);
            return Response.ok();
        });

        server.routeSignedIn("/xbController/saveThumbsUp.do", (request, account) -> {
            String speakId = request.param("speakId");
            if (store.find("xbSpeaks", "speakId", speakId) == null) {
                return Response.fail("超绩说不存在");
            }
            JSONObject like = thumbsUp(store, speakId, account.getString("id"));
            if ("false".equals(request.param("isAgree"))) {
                if (like == null) {
                    return Response.fail("还没有点赞");
                }
                store.all("xbThumbsUps").remove(like);
                return Response.ok();
            }
            if (like != null) {
                return Response.fail("已经点过赞了");
            }
            like = new JSONObject(true);
            like.put("id", store.newId());
            like.put("speakId", speakId);
            like.put("accountId", account.getString("id"));
            like.put("createTime", Store.now());
            store.insert("xbThumbsUps", like);
            return Response.ok();
        });

        server.routeSignedIn("/xbController/saveReport.do", (request, account) -> {
            if (store.find("xbSpeaks", "speakId", request.param("speakId")) == null) {
                return Response.fail("超绩说不存在");
            }
            JSONObject report = new JSONObject(true);
            report.put("speakId", request.param("speakId"));
            report.put("accountId", account.getString("id"));
            report.put("content", request.param("content"));
            store.insert("xbReports", report);
            return Response.ok();
        });

        server.routeSignedIn("/xbController/v2/getOneAccountSpeakComments.do",
                (request, account) -> cursorPage(request, receivedComments(store, account.getString("id")), "id"));

        server.routeSignedIn("/xbController/v2/getOneAccountThumbsUps.do", (request, account) -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject like : store.all("xbThumbsUps")) {
                JSONObject speak = store.find("xbSpeaks", "speakId", like.getString("speakId"));
                if (speak.getString("accountId").equals(account.getString("id")) && !like.getString("accountId").equals(account.getString("id"))) {
                    JSONObject liker = store.find("accounts", "id", like.getString("accountId"));
                    JSONObject row = new JSONObject(true);
                    row.put("id", like.getString("id"));
                    row.put("comment_target_type", "xb_speak");
                    row.put("thumbsUpName", name(store, like.getString("accountId")));
                    row.put("thumbsUpMsg", "赞了这条超绩说");
                    row.put("thumbsUpSchoolName", liker == null ? speak.getString("schoolName") : schoolName(store, liker));
                    row.put("thumbsUpCreateTime", like.getString("createTime"));
                    row.put("thumbsUpPortraitPath", liker == null ? "" : liker.getString("portraitPath"));
                    row.put("thumbsUpCatagory", liker == null ? "1" : liker.getString("type"));
                    row.put("speak", speakOf(store, speak));
                    row.put("parent", speakAuthor(speak));
                    rows.add(row);
                }
            }
            return cursorPage(request, rows, "id");
        });

        // ---- parents' topics ----
        server.routeSignedIn("/parentTopicController/getSingleParentTopic.do", (request, account) -> {
            JSONObject topic = store.find("parentTopics", "id", request.param("topicId"));
            return topic == null ? Response.fail("主题不存在") : Response.attributes("parentTopic", topic);
        });

        server.routeSignedIn("/parentTopicController/getParentTopicComments.do", (request, account) -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject comment : withFloors(store.where("topicComments", "topicId", request.param("topicId")), "id")) {
                JSONObject row = copy(comment, "id", "accountName", "accountSchoolName", "createTime", "floor", "content", "portraitPath");
                row.put("parent", parentOf(store, "topicComments", "id", comment));
                rows.add(row);
            }
            return cursorPage(request, rows, "id");
        });

        server.routeSignedIn("/parentTopicController/saveParentTopicComment.do", (request, account) -> {
            JSONObject topic = store.find("parentTopics", "id", request.param("topicId"));
            String error = commentError(store, request, topic, "topicComments", "id", "topicId");
            if (error != null) {
                return Response.fail(error);
            }
            JSONObject comment = comment(store, request, account, "id");
            comment.put("topicId", topic.getString("id"));
            store.insert("topicComments", comment);
            topic.put("commentTotal", String.valueOf(store.where("topicComments", "topicId", topic.getString("id")).size()));
            return Response.ok();
        });

        // ---- exam comment walls: students complain, parents support ----
        for (final String wall : new String[]{"Student", "Parent"}) {
            server.routeSignedIn("/examCommentController/get" + wall + "Comment.do", (request, account) -> {
                List<JSONObject> rows = new ArrayList<JSONObject>();
                for (JSONObject comment : withFloors(wallComments(store, request.param("examId"), wall), "commentId")) {
                    JSONObject row = copy(comment);
                    row.remove("wall");
                    row.remove("parentCommentId");
                    row.put("parent", parentOf(store, "examComments", "commentId", comment));
                    rows.add(row);
                }
                return cursorPage(request, rows, "commentId");
            });
            server.routeSignedIn("/examCommentController/save" + wall + "Comment.do", (request, account) -> {
                String examId = request.param("examId");
                JSONObject exam = store.find("wallExams", "id", examId);
                String error = commentError(store, request, exam, "examComments", "commentId", "examId");
                if (error != null) {
                    return Response.fail(error);
                }
                JSONObject comment = comment(store, request, account, "commentId");
                comment.put("examId", examId);
                comment.put("wall", wall.toLowerCase());
                comment.put("accountType", account.getString("type"));
                store.insert("examComments", comment);
                return Response.ok("msg", "发表成功");
            });
        }
    }

    // ---- helpers ----

    /** An object payload, handed to the screen as the attributes. */

    /** One page (pageNumber from 1, pageSize) of a list, with its total. */
    private static Response page(Request request, List<JSONObject> items) {
        return Response.ok("attributes", new JSONObject(), "rows",
                Store.page(items, request),
                "total", String.valueOf(items.size()));
    }

    /**
     * A page of rows newest first, by numeric id: the first page without queryStartId, later ones
     * after the queryStartId the previous page answered (its last id; "" once nothing follows).
     */
    private static Response cursorPage(Request request, List<JSONObject> rows, final String idField) {
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(idField), a.getLongValue(idField));
            }
        });
        String start = request.param("queryStartId", "");
        int size = request.intParam("pageSize", 10);
        JSONArray page = new JSONArray();
        for (JSONObject row : rows) {
            if (page.size() < size && (start.isEmpty() || row.getLongValue(idField) < Long.parseLong(start))) {
                page.add(row);
            }
        }
        String next = page.isEmpty() ? "" : ((JSONObject) page.get(page.size() - 1)).getString(idField);
        return Response.ok("attributes", new JSONObject(), "rows", page, "total", String.valueOf(rows.size()), "queryStartId", next);
    }

    /** The remarks as the remark lists show them, with the count of their replies, newest first, one page. */
    private static Response remarks(Store store, Request request, List<JSONObject> remarks) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject remark : remarks) {
            JSONObject row = copy(remark);
            row.put("remarkId", remark.getString("id"));
            row.put("studentNum", String.valueOf(remark.getJSONArray("studentAccountIds").size()));
            row.remove("studentAccountIds");
            row.put("commentTotal", String.valueOf(store.where("scoreRemarkComments", "scoreRemarkId", remark.getString("id")).size()));
            rows.add(row);
        }
        newestFirst(rows, "createTime");
        return page(request, rows);
    }

    /** Speeches as the speech lists show them, newest first, one page. */
    private static Response speaks(Store store, Request request, JSONObject account, List<JSONObject> speaks) {
        newestFirst(speaks, "createTime");
        JSONArray rows = new JSONArray();
        for (JSONObject speak : Store.page(speaks, request)) {
            JSONObject row = copy(speak);
            row.put("thumbsUpTotal", store.where("xbThumbsUps", "speakId", speak.getString("speakId")).size());
            row.put("commentTotal", store.where("xbComments", "speakId", speak.getString("speakId")).size());
            row.put("isThumbsUp", String.valueOf(thumbsUp(store, speak.getString("speakId"), account.getString("id")) != null));
            rows.add(row);
        }
        return Response.ok("attributes", new JSONObject(), "rows", rows, "total", String.valueOf(speaks.size()));
    }

    private static List<JSONObject> xbStudents(Store store, String examId, String subjectId) {
        List<JSONObject> students = new ArrayList<JSONObject>();
        for (JSONObject student : store.where("xbStudents", "examId", examId)) {
            if (student.getString("subjectId").equals(subjectId)) {
                students.add(student);
            }
        }
        return students;
    }

    private static JSONObject thumbsUp(Store store, String speakId, String accountId) {
        for (JSONObject like : store.where("xbThumbsUps", "speakId", speakId)) {
            if (like.getString("accountId").equals(accountId)) {
                return like;
            }
        }
        return null;
    }

    private static List<JSONObject> wallComments(Store store, String examId, String wall) {
        List<JSONObject> comments = new ArrayList<JSONObject>();
        for (JSONObject comment : store.where("examComments", "examId", examId)) {
            if (comment.getString("wall").equalsIgnoreCase(wall)) {
                comments.add(comment);
            }
        }
        return comments;
    }

    /** Why a comment on the target can't be posted, or null: no target, no text, or a reply to another target's comment. */
    private static String commentError(Store store, Request request, JSONObject target, String collection, String idField, String targetField) {
        if (target == null) {
            return "评论的对象不存在";
        }
        if (request.param("content", "").trim().isEmpty()) {
            return "评论内容不能为空";
        }
        String parentId = request.param("parentCommentId");
        if (parentId != null) {
            JSONObject parent = store.find(collection, idField, parentId);
            if (parent == null || !parent.getString(targetField).equals(request.param(targetField))) {
                return "回复的评论不存在";
            }
        }
        return null;
    }

    /** A new comment by the account, from the request's content and parentCommentId. */
    private static JSONObject comment(Store store, Request request, JSONObject account, String idField) {
        JSONObject comment = new JSONObject(true);
        comment.put(idField, store.newId());
        comment.put("accountId", account.getString("id"));
        comment.put("accountName", account.getString("name"));
        comment.put("portraitPath", account.getString("portraitPath"));
        comment.put("accountSchoolName", schoolName(store, account));
        comment.put("createTime", Store.now());
        comment.put("content", request.param("content").trim());
        comment.put("parentCommentId", request.param("parentCommentId"));
        return comment;
    }

    /** Copies of a target's comments, newest first, each with its floor (1 for the first posted). */
    private static List<JSONObject> withFloors(List<JSONObject> comments, final String idField) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject comment : comments) {
            rows.add(copy(comment));
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.getLongValue(idField), b.getLongValue(idField));
            }
        });
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("floor", i + 1);
        }
        Collections.reverse(rows);
        return rows;
    }

    /** The replied-to comment's name and text, or an empty object. */
    private static JSONObject parentOf(Store store, String collection, String idField, JSONObject comment) {
        JSONObject parent = comment.getString("parentCommentId") == null ? null
                : store.find(collection, idField, comment.getString("parentCommentId"));
        return parent == null ? new JSONObject() : copy(parent, "accountName", "content");
    }

    /**
     * Comments others made on the account's speeches or in reply to its comments on the wall, the
     * topics and the exam walls, as the notification rows show them.
     */
    static List<JSONObject> receivedComments(Store store, String accountId) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject comment : store.all("xbComments")) {
            JSONObject speak = store.find("xbSpeaks", "speakId", comment.getString("speakId"));
            JSONObject parent = comment.getString("parentCommentId") == null ? null
                    : store.find("xbComments", "commentId", comment.getString("parentCommentId"));
            boolean toMe = parent != null ? parent.getString("accountId").equals(accountId) : speak.getString("accountId").equals(accountId);
            if (toMe && !comment.getString("accountId").equals(accountId)) {
                JSONObject row = message(comment, "commentId", "xb_speak", parent == null ? speakAuthor(speak) : message(parent, "commentId", null, null));
                row.put("commentCatagory", String.valueOf(comment.getIntValue("accountType")));
                row.put("speak", speakOf(store, speak));
                rows.add(row);
            }
        }
        for (JSONObject comment : store.all("topicComments")) {
            JSONObject parent = comment.getString("parentCommentId") == null ? null
                    : store.find("topicComments", "id", comment.getString("parentCommentId"));
            if (parent != null && parent.getString("accountId").equals(accountId) && !comment.getString("accountId").equals(accountId)) {
                JSONObject row = message(comment, "id", "parent_topic", message(parent, "id", null, null));
                row.put("topic", store.find("parentTopics", "id", comment.getString("topicId")));
                rows.add(row);
            }
        }
        for (JSONObject comment : store.all("examComments")) {
            JSONObject parent = comment.getString("parentCommentId") == null ? null
                    : store.find("examComments", "commentId", comment.getString("parentCommentId"));
            if (parent != null && parent.getString("accountId").equals(accountId) && !comment.getString("accountId").equals(accountId)) {
                JSONObject row = message(comment, "commentId", "exam_comment", message(parent, "commentId", null, null));
                row.put("exam", store.find("wallExams", "id", comment.getString("examId")));
                rows.add(row);
            }
        }
        return rows;
    }

    /** A comment as a notification row's comment fields. */
    private static JSONObject message(JSONObject comment, String idField, String targetType, JSONObject parent) {
        JSONObject row = new JSONObject(true);
        row.put("id", comment.getString(idField));
        row.put("comment_target_type", targetType);
        row.put("commentName", comment.getString("accountName"));
        row.put("commentContent", comment.getString("content"));
        row.put("commentSchoolName", comment.getString("accountSchoolName"));
        row.put("commentCreateTime", comment.getString("createTime"));
        row.put("commentPortraitPath", comment.getString("portraitPath"));
        row.put("parent", parent);
        return row;
    }

    /** A speech's author as the row a comment on the speech answers. */
    private static JSONObject speakAuthor(JSONObject speak) {
        JSONObject author = new JSONObject(true);
        author.put("commentName", speak.getString("accountName"));
        author.put("commentSchoolName", speak.getString("schoolName"));
        author.put("commentContent", "");
        author.put("commentCreateTime", speak.getString("createTime"));
        author.put("commentPortraitPath", speak.getString("portraitPath"));
        return author;
    }

    private static JSONObject speakOf(Store store, JSONObject speak) {
        JSONObject row = new JSONObject(true);
        row.put("speakId", speak.getString("speakId"));
        row.put("speakType", speak.getString("type"));
        row.put("speakUrl", speak.getString("url"));
        row.put("speakFirstFrameUrl", speak.getString("firstFrameUrl"));
        row.put("speakName", speak.getString("accountName"));
        row.put("speakSchoolName", speak.getString("schoolName"));
        row.put("speakCreateTime", speak.getString("createTime"));
        row.put("speakDuration", speak.getString("duration"));
        row.put("speakCommentTotal", store.where("xbComments", "speakId", speak.getString("speakId")).size());
        row.put("speakThumbsUpTotal", store.where("xbThumbsUps", "speakId", speak.getString("speakId")).size());
        row.put("speakPlayTotal", speak.getIntValue("playTotal"));
        return row;
    }

    private static String name(Store store, String accountId) {
        JSONObject account = store.find("accounts", "id", accountId);
        if (account != null) {
            return account.getString("name");
        }
        JSONObject student = store.find("classStudents", "studentAccountId", accountId);
        return student == null ? "" : student.getString("studentName");
    }

    private static String schoolName(Store store, JSONObject account) {
        JSONObject school = store.find("schools", "id", account.getString("orgid"));
        return school == null ? "" : school.getString("name");
    }

    private static void newestFirst(List<JSONObject> items, final String timeField) {
        Collections.sort(items, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return b.getString(timeField).compareTo(a.getString(timeField));
            }
        });
    }

    private static JSONObject copy(JSONObject record, String... fields) {
        JSONObject copy = new JSONObject(true);
        for (String field : fields.length == 0 ? record.keySet().toArray(new String[0]) : fields) {
            copy.put(field, record.get(field));
        }
        return copy;
    }

}
