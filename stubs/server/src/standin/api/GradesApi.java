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
 * The grades tab's native screens: an exam subject's questions with their analysis counts, a
 * teacher's own analysis of a question, inviting another teacher to analyse one, and the score
 * remarks a teacher wrote, with their reply threads.
 */
public class GradesApi {

    public static void register(final StandInServer server) {
        final Store store = server.store;

        // questions of one exam subject, in question order, paged; attributes {questions}, total
        server.routeSignedIn("/questionController/queryOneCourseRealQuestions.do", (request, account) -> {
            List<JSONObject> questions = new ArrayList<JSONObject>();
            for (JSONObject question : store.where("examQuestions", "examId", request.param("exam_id"))) {
                if (String.valueOf(question.get("courseId")).equals(request.param("courseid"))) {
                    JSONObject row = (JSONObject) question.clone();
                    row.put("analysisTotalNum", String.valueOf(store.where("analyses", "questionId", question.get("id")).size()));
                    questions.add(row);
                }
            }
            questions.sort(Comparator.comparingInt(question -> question.getIntValue("question_no")));
            return Response.ok("attributes", Response.fields("questions", Store.page(questions, request)), "total", String.valueOf(questions.size()));
        });

        // an analysis: 1 image, 2 video, 3 voice (answer_resource_url: the uploaded object), 4 text only
        server.routeSignedIn("/assignmentController/saveMyResolution.do", (request, account) -> {
            if (request.param("question_id", "").isEmpty()) {
                return Response.fail("试题编号为空");
            }
            JSONObject analysis = new JSONObject(true);
            analysis.put("questionId", request.param("question_id"));
            analysis.put("anlyticId", account.getString("id"));
            analysis.put("anlyticName", account.getString("name"));
            analysis.put("catagory", request.param("answer_resource_type"));
            analysis.put("resourceUrl", request.param("answer_resource_url", ""));
            analysis.put("content", request.param("answer_text", ""));
            analysis.put("anlyticTime", Store.now());
            store.insert("analyses", analysis);
            return Response.ok();
        });

        // teachers of the subject whose name holds the search, the asker aside; attributes {persons}
        server.routeSignedIn("/commonController/getInviteesInfo.do", (request, account) -> {
            List<JSONObject> persons = new ArrayList<JSONObject>();
            for (JSONObject teacher : store.where("accounts", "type", "2")) {
                JSONArray subjects = teacher.getJSONArray("subjectIds");
                if (!teacher.getString("id").equals(account.getString("id"))
                        && subjects != null && subjects.contains(request.param("subject_id"))
                        && teacher.getString("name").contains(request.param("name", ""))) {
                    JSONObject person = new JSONObject(true);
                    person.put("id", teacher.getString("id"));
                    person.put("name", teacher.getString("name"));
                    person.put("type", teacher.getString("type"));
                    persons.add(person);
                }
            }
            return Response.ok("attributes", Response.fields("persons", Store.page(persons, request)), "total", String.valueOf(persons.size()));
        });

        server.routeSignedIn("/commonController/saveInviteeInfo.do", (request, account) -> {
            if (store.find("accounts", "id", request.param("invitee_id")) == null) {
                return Response.fail("被邀请的老师不存在");
            }
            JSONObject invitation = new JSONObject(true);
            invitation.put("questionId", request.param("question_id"));
            invitation.put("inviterId", account.getString("id"));
            invitation.put("inviteeId", request.param("invitee_id"));
            invitation.put("inviteeName", request.param("invitee_name"));
            invitation.put("type", request.param("type"));
            invitation.put("createTime", Store.now());
            store.insert("invitations", invitation);
            return Response.ok();
        });

        // the remarks the teacher wrote for the parents, newest first, paged; rows, total
        server.routeSignedIn("/scoreRemarkController/getScoreRemarksForParent.do", (request, account) -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject remark : store.where("scoreRemarks", "accountId", account.getString("id"))) {
                rows.add(remark(store, remark));
            }
            rows.sort(Comparator.comparing((JSONObject remark) -> remark.getString("createTime")).reversed());
            return Response.ok("rows", Store.page(rows, request), "total", String.valueOf(rows.size()));
        });

        server.routeSignedIn("/scoreRemarkController/getOneScoreRemarkDetail.do", (request, account) -> {
            JSONObject remark = store.find("scoreRemarks", "id", request.param("id"));
            if (remark == null) {
                return Response.fail("点评不存在");
            }
            return Response.ok("attributes", Response.fields("scoreRemark", remark(store, remark)));
        });

        // replies in floor order, pageSize of them after the reply queryStartId names (from the
        // first when it names none); queryStartId of the answer: where the next page starts
        server.routeSignedIn("/scoreRemarkController/getComments.do", (request, account) -> {
            List<JSONObject> comments = comments(store, request.param("scoreRemarkId"));
            int from = 0;
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).getString("id").equals(request.param("queryStartId"))) {
                    from = i + 1;
                }
            }
            List<JSONObject> rows = new ArrayList<JSONObject>(comments.subList(from, Math.min(comments.size(), from + request.intParam("pageSize", 10))));
            String next = rows.isEmpty() ? request.param("queryStartId", "") : rows.get(rows.size() - 1).getString("id");
            return Response.ok("rows", rows, "queryStartId", next);
        });

        server.routeSignedIn("/scoreRemarkController/saveComment.do", (request, account) -> {
            String remarkId = request.param("scoreRemarkId");
            if (store.find("scoreRemarks", "id", remarkId) == null) {
                return Response.fail("点评不存在");
            }
            if (request.param("content", "").trim().isEmpty()) {
                return Response.fail("内容不能为空");
            }
            JSONObject comment = new JSONObject(true);
            comment.put("scoreRemarkId", remarkId);
            comment.put("accountId", account.getString("id"));
            comment.put("accountName", account.getString("name"));
            comment.put("portraitPath", account.getString("portraitPath"));
            comment.put("floor", String.valueOf(comments(store, remarkId).size() + 1));
            comment.put("content", request.param("content"));
            comment.put("createTime", Store.now());
            store.insert("scoreRemarkComments", comment);
            return Response.ok();
        });
    }

    /** A remark as the app reads it: remarkId beside id, the number of its parents and the count of its replies. */
    private static JSONObject remark(Store store, JSONObject stored) {
        JSONObject remark = (JSONObject) stored.clone();
        remark.put("remarkId", stored.getString("id"));
        remark.put("studentNum", String.valueOf(stored.getJSONArray("studentAccountIds").size()));
        remark.remove("studentAccountIds");
        remark.put("commentTotal", String.valueOf(comments(store, stored.getString("id")).size()));
        return remark;
    }

    private static List<JSONObject> comments(Store store, String remarkId) {
        List<JSONObject> comments = store.where("scoreRemarkComments", "scoreRemarkId", remarkId);
        comments.sort(Comparator.comparingInt(comment -> comment.getIntValue("floor")));
        return comments;
    }


}
