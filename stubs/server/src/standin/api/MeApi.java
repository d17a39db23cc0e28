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
 * The Me tab: the account's profile and portrait, its phone number, its collected questions and
 * its own analyses, the unread grade comments, the unread received comments and likes, and a
 * teacher's application to change classes and subject.
 */
public class MeApi {

    public static void register(final StandInServer server) {
        final Store store = server.store;

        server.routeSignedIn("/commonController/getMyInfo.do", (request, account) -> {
            JSONObject school = store.find("schools", "id", account.getString("orgid"));
            JSONObject info = new JSONObject(true);
            info.put("accountId", account.getString("id"));
            info.put("accountName", account.getString("name"));
            info.put("schoolName", school == null ? "" : school.getString("name"));
            info.put("collectionTotal", String.valueOf(store.where("collections", "accountId", account.getString("id")).size()));
            return Response.attributes("myInfo", info);
        });

        // the path of an object put in the storage before (bucket "teacher")
        server.routeSignedIn("/userController/setPortraitPath.do", (request, account) -> {
            String path = request.param("portraitPath", "");
            if (store.getObject("/teacher/" + path) == null) {
                return Response.fail("头像文件不存在");
            }
            account.put("portraitPath", path);
            return action();
        });

        // the new number must have passed the SMS check (uic/api/sms/valid_auth_code) first
        server.routeSignedIn("/userController/updatePhoneNumber.do", (request, account) -> {
            String phone = request.param("changePhoneNumber", "");
            if (store.find("smsChecks", "phonenumber", phone) == null) {
                return Response.fail("请先验证手机号");
            } else if (store.find("accounts", "phonenumber", phone) != null) {
                return Response.fail("该手机号已注册");
            }
            account.put("phonenumber", phone);
            store.remove("smsChecks", "phonenumber", phone);
            return action();
        });

        // newest first, paged; attributes {collections}, total
        server.routeSignedIn("/commonController/getCollections.do", (request, account) -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject collection : store.where("collections", "accountId", account.getString("id"))) {
                JSONObject question = store.find("examQuestions", "id", collection.getString("questionId"));
                JSONObject row = new JSONObject(true);
                row.put("id", collection.getString("id"));
                row.put("collect_time", collection.getString("collect_time"));
                row.put("from", examName(store, question));
                JSONObject about = new JSONObject(true);
                about.put("id", question.getString("id"));
                about.put("questionNo", question.getString("question_no"));
                about.put("type", question.getString("type"));
                row.put("question", about);
                rows.add(row);
            }
            rows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("collect_time")).reversed());
            return Response.ok("attributes", Response.fields("collections", Store.page(rows, request)), "rows", new JSONArray(),
                    "total", String.valueOf(rows.size()));
        });

        server.routeSignedIn("/commonController/deleteCollectionByID.do", (request, account) -> {
            JSONObject collection = store.find("collections", "id", request.param("collection_id"));
            if (collection == null || !collection.getString("accountId").equals(account.getString("id"))) {
                return Response.fail("收藏不存在");
            }
            store.remove("collections", "id", collection.getString("id"));
            return action();
        });

        // the account's own analyses (saved by the grades tab), newest first, paged; rows, total
        server.routeSignedIn("/commonController/getAnalysises2.do", (request, account) -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject analysis : store.where("analyses", "anlyticId", account.getString("id"))) {
                JSONObject question = store.find("examQuestions", "id", analysis.getString("questionId"));
                JSONObject row = new JSONObject(true);
                row.put("id", analysis.getString("id"));
                row.put("questionId", analysis.getString("questionId"));
                row.put("resourceType", analysis.getString("catagory"));
                row.put("questionNo", question == null ? "" : question.getString("question_no"));
                row.put("type", question == null ? "" : question.getString("type"));
                row.put("time", analysis.getString("anlyticTime"));
                // a challenge's question is in no exam: it comes from the challenge's source
                JSONObject challenge = store.find("challenges", "question_id", analysis.getString("questionId"));
                row.put("from", question == null && challenge != null ? challenge.getString("source") : examName(store, question));
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JSONObject row) -> row.getString("time")).reversed());
            return Response.ok("attributes", new JSONObject(), "rows", Store.page(rows, request), "total", String.valueOf(rows.size()));
        });

        server.routeSignedIn("/commonController/deleteAnalysisByID.do", (request, account) -> {
            JSONObject analysis = store.find("analyses", "id", request.param("analysis_id"));
            if (analysis == null || !analysis.getString("anlyticId").equals(account.getString("id"))) {
                return Response.fail("解析不存在");
            }
            store.remove("analyses", "id", analysis.getString("id"));
            return action();
        });

        // the analysis service's grade comments to a user of a category that the user has not read
        server.routeSignedIn("/restful/queryMessageCount.do", (request, account) -> {
            int unread = 0;
            for (JSONObject comment : store.where("gradeComments", "userid", request.param("userid"))) {
                if (comment.getString("category").equals(request.param("category")) && !"1".equals(comment.getString("isRead"))) {
                    unread++;
                }
            }
            return Response.ok("attributes", new JSONObject(), "total", String.valueOf(unread));
        });

        // ---- notifications: the received comments and likes not yet read ----
        server.routeSignedIn("/xbController/getUnReadMsgTotal.do", (request, account) -> {
            String id = account.getString("id");
            return Response.attributes("commentUnReadNumber", String.valueOf(unread(store, id, "comment", RemarkApi.receivedComments(store, id))),
                    "thumbsUpUnReadNumber", String.valueOf(unread(store, id, "thumbsUp", receivedLikes(store, id))));
        });

        server.routeSignedIn("/xbController/setUnReadCommentReadedOfAccount.do", (request, account) ->
                markRead(store, account.getString("id"), "comment", RemarkApi.receivedComments(store, account.getString("id"))));

        server.routeSignedIn("/xbController/setUnReadThumbsUpReadedOfAccount.do", (request, account) ->
                markRead(store, account.getString("id"), "thumbsUp", receivedLikes(store, account.getString("id"))));

        // ---- a teacher's change of classes and subject, held for the school's audit ----
        server.routeSignedIn("/commonController/searchThisTerm.do", (request, account) -> {
            List<JSONObject> terms = store.where("schoolTerms", "tenantId", account.getString("tenantid"));
            if (terms.isEmpty()) {
                return Response.fail("学校没有设置学期");
            }
            // the school's terms run in the order they were set up: the last one is this term
            JSONObject term = terms.get(terms.size() - 1);
            JSONObject current = new JSONObject(true);
            current.put("id", term.getString("id"));
            current.put("termName", term.getString("termName"));
            return Response.attributes("term", current);
        });

        server.routeSignedIn("/registerController/courseChangeApply.do", (request, account) -> {
            List<String> classIds = new ArrayList<String>();
            for (String classId : request.param("classesIds", "").split(",")) {
                if (!classId.trim().isEmpty()) {
                    classIds.add(classId.trim());
                }
            }
            JSONObject subject = store.find("schoolSubjects", "id", request.param("schoolSubjectId"));
            if (store.find("schoolTerms", "id", request.param("termId")) == null) {
                return Response.fail("学期不存在");
            } else if (classIds.isEmpty()) {
                return Response.fail("请选择任教班级");
            } else if (subject == null || !subject.getString("schoolId").equals(account.getString("orgid"))) {
                return Response.fail("请选择任教学科");
            }
            JSONObject apply = new JSONObject(true);
            apply.put("accountId", account.getString("id"));
            apply.put("termId", request.param("termId"));
            apply.put("classIds", new JSONArray(new ArrayList<Object>(classIds)));
            apply.put("subjectId", subject.getString("id"));
            apply.put("state", "audit");
            store.remove("courseChangeApplies", "accountId", account.getString("id"));
            store.insert("courseChangeApplies", apply);
            return action();
        });
    }

    /** The likes others gave the account's speeches, by the like's id. */
    private static List<JSONObject> receivedLikes(Store store, String accountId) {
        List<JSONObject> likes = new ArrayList<JSONObject>();
        for (JSONObject like : store.all("xbThumbsUps")) {
            JSONObject speak = store.find("xbSpeaks", "speakId", like.getString("speakId"));
            if (speak != null && speak.getString("accountId").equals(accountId) && !like.getString("accountId").equals(accountId)) {
                likes.add(like);
            }
        }
        return likes;
    }

    private static boolean read(Store store, String accountId, String kind, String itemId) {
        for (JSONObject mark : store.where("readMarks", "accountId", accountId)) {
            if (mark.getString("kind").equals(kind) && mark.getString("itemId").equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    private static int unread(Store store, String accountId, String kind, List<JSONObject> items) {
        int unread = 0;
        for (JSONObject item : items) {
            if (!read(store, accountId, kind, item.getString("id"))) {
                unread++;
            }
        }
        return unread;
    }

    private static Response markRead(Store store, String accountId, String kind, List<JSONObject> items) {
        for (JSONObject item : items) {
            if (!read(store, accountId, kind, item.getString("id"))) {
                JSONObject mark = new JSONObject(true);
                mark.put("accountId", accountId);
                mark.put("kind", kind);
                mark.put("itemId", item.getString("id"));
                store.all("readMarks").add(mark);
            }
        }
        return action();
    }

    /** The name of the exam the question was set in. */
    private static String examName(Store store, JSONObject question) {
        JSONObject exam = question == null ? null : store.find("exams", "id", question.getString("examId"));
        return exam == null ? "" : exam.getString("name");
    }

    /** An action's answer: nothing to hand on, and the screen's success path runs. */
    private static Response action() {
        return Response.ok("attributes", new JSONObject(), "rows", new JSONArray());
    }

}
