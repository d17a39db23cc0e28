package standin.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Request;
import standin.Response;
import standin.StandInServer;
import standin.Store;

/**
 * Class tests: a teacher's tests (scanned answers, publishing, analysis, deleting), the textbooks
 * and chapters a test is filed under, the weekly reports with class, student and group rankings and
 * their comparisons, the school leader's completion rates by subject and teacher, and the education
 * bureau's completion rates by school. Rankings are worked out from the points in the reports, and
 * a rank change against the teacher's previous report. Lists are paged by queryStartId, the offset
 * of the next page (a missing, empty or "-1" cursor is the first page); the student ranking alone
 * answers null after its last page.
 */
public class ClassTestApi {
    private static final String PATH = "/mobile/evaluationController/";
    private static final int PAGE_SIZE = 10;
    private static final String[] OPTIONS = {"A", "B", "C", "D"};

    public static void register(final StandInServer server) {
        final Store store = server.store;

        server.routeSignedIn(PATH + "getEvaluationList.do", (request, account) -> {
            List<JSONObject> tests = sorted(store.where("classTests", "teacherId", account.getString("id")), "createTime", true);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject test : page(tests, request, PAGE_SIZE)) {
                rows.add(fields(test(store, test), "ceId", "ceTitle", "ceStatus", "joinStudentNumber", "createTime", "baseClassId", "baseClassName"));
            }
            return Response.ok("rows", rows, "queryStartId", next(tests, request, rows, false));
        });

        // a test, or a report row (its id), of the signed-in teacher
        server.routeSignedIn(PATH + "deleteEvaluationById.do", (request, account) -> {
            String id = request.param("ceId");
            JSONObject test = store.find("classTests", "ceId", id);
            JSONObject report = store.find("classTestReports", "id", id);
            if (test != null && account.getString("id").equals(test.getString("teacherId"))) {
                store.remove("classTests", "ceId", id);
                store.remove("classTestAnswers", "ceId", id);
            } else if (report != null && account.getString("id").equals(report.getString("teacherId"))) {
                store.remove("classTestReports", "id", id);
            } else {
                return Response.fail("测验不存在");
            }
            return Response.ok("rows", new JSONArray());
        });

        server.routeSignedIn(PATH + "getEvaluationReportList.do", (request, account) -> {
            List<JSONObject> reports = sorted(store.where("classTestReports", "teacherId", account.getString("id")), "createTime", true);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject report : page(reports, request, PAGE_SIZE)) {
                rows.add(fields(report, "id", "reportId", "reportName", "createTime"));
            }
            return Response.ok("rows", rows, "queryStartId", next(reports, request, rows, false));
        });

        server.routeSignedIn(PATH + "getScanStudentList.do", (request, account) -> {
            JSONObject test = store.find("classTests", "ceId", request.param("ceId"));
            if (test == null) {
                return Response.fail("测验不存在");
            }
            test = test(store, test);
            JSONObject attributes = fields(test, "ceId", "ceTitle");
            attributes.put("classId", test.getString("baseClassId"));
            attributes.put("className", test.getString("baseClassName"));
            List<JSONObject> rows = new ArrayList<>();
            int[] counts = new int[OPTIONS.length];
            for (JSONObject answer : store.where("classTestAnswers", "ceId", test.getString("ceId"))) {
                JSONObject row = new JSONObject(true);
                row.put("studentName", name(store, "classTestStudents", answer.getString("studentId")));
                row.put("option", answer.getString("option"));
                rows.add(row);
                int option = Arrays.asList(OPTIONS).indexOf(answer.getString("option"));
                if (option >= 0) {
                    counts[option]++;
                }
            }
            for (int i = 0; i < OPTIONS.length; i++) {
                attributes.put(OPTIONS[i].toLowerCase(), String.valueOf(counts[i]));
            }
            return Response.ok("attributes", attributes, "rows", rows);
        });

        // the textbooks of the teacher's subjects
        server.routeSignedIn(PATH + "getTeachMaterials.do", (request, account) -> {
            List<JSONObject> rows = new ArrayList<>();
            JSONArray subjects = account.getJSONArray("subjectIds");
            for (JSONObject material : store.all("classTestMaterials")) {
                if (subjects != null && subjects.contains(material.getString("courseId"))) {
                    rows.add(fields(material, "teachMaterialId", "name"));
                }
            }
            return Response.ok("rows", rows);
        });

        // the chapters of a textbook, each with its sections as children
        server.routeSignedIn(PATH + "getMaterialChaptersByTeachMaterialId.do", (request, account) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject chapter : sorted(store.where("classTestChapters", "teachMaterialId", request.param("teachMaterialId")), "sort", false)) {
                if (chapter.getString("parentId") == null) {
                    JSONObject row = chapter(chapter, "1");
                    for (JSONObject section : sorted(store.where("classTestChapters", "parentId", chapter.getString("chapterId")), "sort", false)) {
                        row.getJSONArray("children").add(chapter(section, "2"));
                    }
                    rows.add(row);
                }
            }
            return Response.ok("rows", rows);
        });

        // publishing (or editing) a scanned test of the signed-in teacher
        server.routeSignedIn(PATH + "saveEvaluation.do", (request, account) -> {
            JSONObject param = JSON.parseObject(request.param("jsonParam", "{}"));
            JSONObject test = store.find("classTests", "ceId", param.getString("ceId"));
            if (test == null || !account.getString("id").equals(test.getString("teacherId"))) {
                return Response.fail("测验不存在");
            }
            for (String field : new String[]{"ceTitle", "questionNumber", "baseBookId", "baseBookName", "baseBookChapterId",
                    "baseBookChapterName", "baseBookSectionId", "baseBookSectionName"}) {
                test.put(field, param.getString(field));
            }
            test.put("ceStatus", "2");
            return Response.ok("rows", new JSONArray());
        });

        server.routeSignedIn(PATH + "getEvaluationAnalysis.do", (request, account) -> {
            JSONObject test = store.find("classTests", "ceId", request.param("ceId"));
            if (test == null) {
                return Response.fail("测验不存在");
            }
            test = test(store, test);
            JSONObject attributes = fields(test, "ceId", "ceTitle", "createTime", "questionNumber", "baseClassId", "baseClassName",
                    "baseBookId", "baseBookName", "baseBookChapterId", "baseBookChapterName", "baseBookSectionId",
                    "baseBookSectionName", "joinStudentNumber", "ceStatus", "teacherId");
            List<JSONObject> answers = store.where("classTestAnswers", "ceId", test.getString("ceId"));
            List<JSONObject> rows = new ArrayList<>();
            for (String option : OPTIONS) {
                List<String> names = new ArrayList<>();
                for (JSONObject answer : answers) {
                    if (option.equals(answer.getString("option"))) {
                        names.add(name(store, "classTestStudents", answer.getString("studentId")));
                    }
                }
                JSONObject row = new JSONObject(true);
                row.put("option", option);
                row.put("optionRatio", answers.isEmpty() ? "0" : number((double) names.size() / answers.size()));
                row.put("optionNumber", String.valueOf(names.size()));
                row.put("studentNames", String.join("、", names));
                rows.add(row);
            }
            return Response.ok("attributes", attributes, "rows", rows);
        });

        // the classes of a report, best first
        server.routeSignedIn(PATH + "getReportDetailByClass.do", (request, account) -> {
            JSONObject report = store.find("classTestReports", "reportId", request.param("reportId"));
            if (report == null) {
                return Response.fail("报告不存在");
            }
            List<JSONObject> classes = new ArrayList<>();
            int tests = 0;
            for (JSONObject classReport : store.where("classTestClassReports", "reportId", report.getString("reportId"))) {
                classes.add(classRow(store, classReport));
                tests += classReport.getIntValue("ceNumber");
            }
            classes = sortedByRank(classes);
            JSONObject attributes = fields(report, "reportId", "reportType");
            attributes.put("ceNumber", String.valueOf(tests));
            List<JSONObject> rows = page(classes, request, PAGE_SIZE);
            return whole(attributes, rows, next(classes, request, rows, false));
        });

        // each class's rank in the teacher's reports up to this one
        server.routeSignedIn(PATH + "getCompareClassReport.do", (request, account) -> {
            JSONObject report = store.find("classTestReports", "reportId", request.param("reportId"));
            if (report == null) {
                return Response.fail("报告不存在");
            }
            List<String> classIds = new ArrayList<>();
            for (JSONObject classReport : store.where("classTestClassReports", "reportId", report.getString("reportId"))) {
                classIds.add(classReport.getString("classId"));
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject earlier : reportsUpTo(store, report, request.param("reportType"))) {
                JSONArray classes = new JSONArray();
                for (String classId : classIds) {
                    JSONObject classReport = classReport(store, earlier.getString("reportId"), classId);
                    if (classReport != null) {
                        JSONObject rank = new JSONObject(true);
                        rank.put("className", name(store, "classTestClasses", classId));
                        rank.put("rank", String.valueOf(rank(store.where("classTestClassReports", "reportId", earlier.getString("reportId")), classReport)));
                        classes.add(rank);
                    }
                }
                if (classes.size() == classIds.size()) {
                    rows.add(reportRow(earlier, "classes", classes));
                }
            }
            return Response.ok("rows", rows);
        });

        server.routeSignedIn(PATH + "getStudentRank.do", (request, account) -> {
            JSONObject classReport = store.find("classTestClassReports", "classReportId", request.param("classReportId"));
            if (classReport == null) {
                return Response.fail("报告不存在");
            }
            JSONObject previous = previousClassReport(store, classReport);
            List<JSONObject> students = new ArrayList<>();
            List<JSONObject> points = store.where("classTestStudentReports", "classReportId", classReport.getString("classReportId"));
            for (JSONObject point : points) {
                JSONObject row = new JSONObject(true);
                row.put("studentId", point.getString("studentId"));
                row.put("studentName", name(store, "classTestStudents", point.getString("studentId")));
                ranked(row, points, point, previous == null ? null : store.where("classTestStudentReports", "classReportId", previous.getString("classReportId")), "studentId");
                students.add(row);
            }
            students = sortedByRank(students);
            JSONObject attributes = new JSONObject(true);
            attributes.put("courseId", classReport.getString("courseId"));
            List<JSONObject> rows = page(students, request, PAGE_SIZE);
            return whole(attributes, rows, next(students, request, rows, true));
        });

        // two students' ranks in the reports of their class and course
        server.routeSignedIn(PATH + "getStuContrast.do", (request, account) -> {
            String[] ids = request.param("stuIds", "").split(",");
            JSONObject student = store.find("classTestStudents", "id", ids[0]);
            return Response.ok("rows", contrast(store, student == null ? null : student.getString("classId"), request.param("courseId"), ids, false));
        });

        // the groups of a class report, by their members' mean points
        server.routeSignedIn(PATH + "getGroupRankByTeacher.do", (request, account) -> {
            JSONObject classReport = store.find("classTestClassReports", "classReportId", request.param("classReportId"));
            if (classReport == null) {
                return Response.fail("报告不存在");
            }
            JSONObject previous = previousClassReport(store, classReport);
            List<JSONObject> points = groupPoints(store, classReport);
            List<JSONObject> groups = new ArrayList<>();
            for (JSONObject point : points) {
                JSONObject row = new JSONObject(true);
                row.put("groupId", point.getString("groupId"));
                row.put("groupName", name(store, "classTestGroups", point.getString("groupId")));
                ranked(row, points, point, previous == null ? null : groupPoints(store, previous), "groupId");
                groups.add(row);
            }
            groups = sortedByRank(groups);
            JSONObject attributes = new JSONObject(true);
            attributes.put("courseId", classReport.getString("courseId"));
            List<JSONObject> rows = page(groups, request, PAGE_SIZE);
            return Response.ok("attributes", attributes, "rows", rows, "queryStartId", next(groups, request, rows, false));
        });

        // the members of a group, ranked within it
        server.routeSignedIn(PATH + "getGroupMemberRank.do", (request, account) -> {
            JSONObject classReport = store.find("classTestClassReports", "classReportId", request.param("classReportId"));
            if (classReport == null) {
                return Response.fail("报告不存在");
            }
            String groupId = request.param("groupId");
            JSONObject previous = previousClassReport(store, classReport);
            List<JSONObject> points = memberPoints(store, classReport, groupId);
            List<JSONObject> members = new ArrayList<>();
            for (JSONObject point : points) {
                JSONObject row = new JSONObject(true);
                row.put("studentName", name(store, "classTestStudents", point.getString("studentId")));
                ranked(row, points, point, previous == null ? null : memberPoints(store, previous, groupId), "studentId");
                members.add(row);
            }
            members = sortedByRank(members);
            List<JSONObject> rows = page(members, request, PAGE_SIZE);
            return Response.ok("rows", rows, "queryStartId", next(members, request, rows, false));
        });

        // two groups' ranks in the reports of their class and course
        server.routeSignedIn(PATH + "getGroupContrast.do", (request, account) -> {
            String[] ids = request.param("groupId", "").split(",");
            return Response.ok("rows", contrast(store, request.param("classId"), request.param("courseId"), ids, true));
        });

        // the leader's reports: each subject's completion, the mean of its teachers'
        server.routeSignedIn(PATH + "getSchoolLeaderPercentReport.do", (request, account) -> {
            List<JSONObject> reports = new ArrayList<>();
            for (JSONObject report : store.where("classTestLeaderReports", "schoolId", request.param("schoolId"))) {
                if (matches(report, "gradeId", request.param("gradeId")) && matches(report, "dateType", request.param("dateType"))) {
                    reports.add(report);
                }
            }
            reports = sorted(reports, "createDate", true);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject report : page(reports, request, PAGE_SIZE)) {
                JSONObject row = fields(report, "reportName", "createDate", "startDate", "endDate");
                Map<String, List<Double>> courses = new LinkedHashMap<>();
                for (JSONObject teacher : store.where("classTestTeacherPercents", "reportId", report.getString("reportId"))) {
                    courses.computeIfAbsent(teacher.getString("courseId"), id -> new ArrayList<>()).add(teacher.getDoubleValue("percent"));
                }
                JSONArray subjects = new JSONArray();
                for (Map.Entry<String, List<Double>> course : courses.entrySet()) {
                    JSONObject subject = new JSONObject(true);
                    subject.put("courseName", name(store, "classTestCourses", course.getKey()));
                    subject.put("courseId", course.getKey());
                    subject.put("gradeId", report.getString("gradeId"));
                    subject.put("reportId", report.getString("reportId"));
                    subject.put("percent", number(course.getValue().stream().mapToDouble(Double::doubleValue).average().orElse(0)));
                    subjects.add(subject);
                }
                row.put("schoolGradePercentVos", subjects);
                rows.add(row);
            }
            return Response.ok("rows", rows, "queryStartId", next(reports, request, rows, false));
        });

        // the grades of the school system (tenant)
        server.routeSignedIn("/restful/registerController/searchGradeBySchoolId.do", (request, account) -> {
            JSONArray grades = new JSONArray();
            for (JSONObject grade : store.where("classTestGrades", "tenantId", request.param("tenantId", account.getString("tenantid")))) {
                grades.add(fields(grade, "id", "name"));
            }
            JSONObject attributes = new JSONObject();
            attributes.put("grade", grades);
            return Response.ok("attributes", attributes, "rows", new JSONArray());
        });

        server.routeSignedIn(PATH + "getSchoolTeacherPercent.do", (request, account) -> {
            List<JSONObject> teachers = new ArrayList<>();
            for (JSONObject teacher : store.where("classTestTeacherPercents", "reportId", request.param("reportId"))) {
                if (matches(teacher, "courseId", request.param("courseId"))) {
                    JSONObject row = fields(teacher, "teacherId", "percent", "className");
                    row.put("teacherName", name(store, "accounts", teacher.getString("teacherId")));
                    teachers.add(row);
                }
            }
            List<JSONObject> rows = page(teachers, request, request.intParam("pageSize", PAGE_SIZE));
            return Response.ok("rows", rows, "queryStartId", next(teachers, request, rows, false));
        });

        // two teachers' completion in the leader's reports of the same kind up to this one
        server.routeSignedIn(PATH + "getCompareSchoolTeacherPercent.do", (request, account) -> {
            JSONObject report = store.find("classTestLeaderReports", "reportId", request.param("reportId"));
            if (report == null) {
                return Response.fail("报告不存在");
            }
            String[] ids = request.param("teacherId", "").split(",");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject earlier : sorted(store.where("classTestLeaderReports", "schoolId", report.getString("schoolId")), "startDate", false)) {
                if (!earlier.getString("gradeId").equals(report.getString("gradeId")) || !earlier.getString("dateType").equals(report.getString("dateType"))
                        || earlier.getString("startDate").compareTo(report.getString("startDate")) > 0) {
                    continue;
                }
                JSONArray percents = new JSONArray();
                for (String id : ids) {
                    for (JSONObject teacher : store.where("classTestTeacherPercents", "reportId", earlier.getString("reportId"))) {
                        if (id.equals(teacher.getString("teacherId")) && matches(teacher, "courseId", request.param("courseId"))) {
                            JSONObject percent = new JSONObject(true);
                            percent.put("teacherName", name(store, "accounts", id));
                            percent.put("percent", teacher.getString("percent"));
                            percents.add(percent);
                        }
                    }
                }
                if (percents.size() == ids.length) {
                    JSONObject row = fields(earlier, "startDate", "endDate");
                    row.put("teacherPercents", percents);
                    rows.add(row);
                }
            }
            return Response.ok("rows", rows);
        });

        // the bureau's view: per grade and period, each school of the tenant
        server.routeSignedIn(PATH + "getEvaluationPcByLeader.do", (request, account) -> {
            Map<String, JSONObject> periods = new LinkedHashMap<>();
            String gradeId = request.param("grade_id", "").trim();
            for (JSONObject school : sorted(store.where("classTestSchoolReports", "tenantId", account.getString("tenantid")), "beginTime", true)) {
                if (matches(school, "gradeId", gradeId) && matches(school, "dateType", request.param("dateType"))) {
                    String key = school.getString("gradeId") + "/" + school.getString("beginTime") + "/" + school.getString("endTime");
                    JSONObject period = periods.get(key);
                    if (period == null) {
                        period = fields(school, "gradeId", "beginTime", "endTime");
                        period.put("gradeName", name(store, "classTestGrades", school.getString("gradeId")));
                        period.put("schoolList", new JSONArray());
                        periods.put(key, period);
                    }
                    period.getJSONArray("schoolList").add(fields(school, "schoolId", "schoolName", "percent"));
                }
            }
            List<JSONObject> all = new ArrayList<>(periods.values());
            List<JSONObject> rows = page(all, request, PAGE_SIZE);
            return Response.ok("rows", rows, "queryStartId", next(all, request, rows, false));
        });

        // two schools of a grade, period by period
        server.routeSignedIn(PATH + "getSchoolPcContrastByLeader.do", (request, account) -> {
            String[] ids = request.param("school_id", "").split(",");
            Map<String, JSONObject> periods = new LinkedHashMap<>();
            for (String id : ids) {
                for (JSONObject school : sorted(store.where("classTestSchoolReports", "schoolId", id), "beginTime", false)) {
                    if (matches(school, "gradeId", request.param("grade_id"))) {
                        String key = school.getString("beginTime") + "/" + school.getString("endTime");
                        JSONObject period = periods.get(key);
                        if (period == null) {
                            period = fields(school, "beginTime", "endTime");
                            period.put("schoolList", new JSONArray());
                            periods.put(key, period);
                        }
                        period.getJSONArray("schoolList").add(fields(school, "schoolName", "percent"));
                    }
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject period : sorted(new ArrayList<>(periods.values()), "beginTime", false)) {
                if (period.getJSONArray("schoolList").size() == ids.length) {
                    rows.add(period);
                }
            }
            return Response.ok("rows", rows);
        });
    }

    /**
     * The older services' answer for a screen that reads both attributes and rows: data (the
     * page's row count) makes the app hand over the whole body even for an empty page, where it
     * would otherwise pass the attributes alone.
     */
    private static Response whole(JSONObject attributes, List<JSONObject> rows, String queryStartId) {
        return Response.ok("data", String.valueOf(rows.size()), "attributes", attributes, "rows", rows, "queryStartId", queryStartId);
    }

    /** A test as the screens show it: its class's name and how many students' answers were scanned. */
    private static JSONObject test(Store store, JSONObject test) {
        JSONObject row = new JSONObject(true);
        row.putAll(test);
        row.put("baseClassName", name(store, "classTestClasses", test.getString("baseClassId")));
        row.put("joinStudentNumber", String.valueOf(store.where("classTestAnswers", "ceId", test.getString("ceId")).size()));
        return row;
    }

    private static JSONObject chapter(JSONObject chapter, String level) {
        JSONObject row = fields(chapter, "chapterId", "chaptername", "sort");
        row.put("level", level);
        row.put("children", new JSONArray());
        return row;
    }

    /** A class of a report with its rank, and the changes of rank and option rates since the previous report. */
    private static JSONObject classRow(Store store, JSONObject classReport) {
        JSONObject row = fields(classReport, "classReportId", "classId", "ceNumber", "atPoints", "optionA", "optionB", "optionC", "optionD");
        row.put("className", name(store, "classTestClasses", classReport.getString("classId")));
        JSONObject previous = previousClassReport(store, classReport);
        ranked(row, store.where("classTestClassReports", "reportId", classReport.getString("reportId")), classReport,
                previous == null ? null : store.where("classTestClassReports", "reportId", previous.getString("reportId")), "classId");
        for (String option : OPTIONS) {
            int now = classReport.getIntValue("option" + option);
            row.put("optionCompare" + option, String.valueOf(previous == null ? 0 : now - previous.getIntValue("option" + option)));
        }
        return row;
    }

    /**
     * Puts the entry's rank among its peers (by points, best first), its points, and how many
     * places it rose since its rank among the previous peers (0 when it wasn't there).
     */
    private static void ranked(JSONObject row, List<JSONObject> peers, JSONObject entry, List<JSONObject> previousPeers, String key) {
        int rank = rank(peers, entry);
        JSONObject before = previousPeers == null ? null : find(previousPeers, key, entry.getString(key));
        row.put("rank", String.valueOf(rank));
        row.put("rankCompare", String.valueOf(before == null ? 0 : rank(previousPeers, before) - rank));
        row.put("atPoints", entry.getString("atPoints"));
    }

    /** 1 + the number of peers with more points. */
    private static int rank(List<JSONObject> peers, JSONObject entry) {
        int rank = 1;
        for (JSONObject peer : peers) {
            if (peer.getDoubleValue("atPoints") > entry.getDoubleValue("atPoints")) {
                rank++;
            }
        }
        return rank;
    }

    /** Each group of the class with its members' mean points in the class report. */
    private static List<JSONObject> groupPoints(Store store, JSONObject classReport) {
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject group : store.where("classTestGroups", "classId", classReport.getString("classId"))) {
            List<JSONObject> members = memberPoints(store, classReport, group.getString("id"));
            if (!members.isEmpty()) {
                JSONObject point = new JSONObject();
                point.put("groupId", group.getString("id"));
                point.put("atPoints", number(members.stream().mapToDouble(m -> m.getDoubleValue("atPoints")).average().orElse(0)));
                points.add(point);
            }
        }
        return points;
    }

    /** The points of the group's members in the class report. */
    private static List<JSONObject> memberPoints(Store store, JSONObject classReport, String groupId) {
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject point : store.where("classTestStudentReports", "classReportId", classReport.getString("classReportId"))) {
            JSONObject student = store.find("classTestStudents", "id", point.getString("studentId"));
            if (student != null && String.valueOf(groupId).equals(student.getString("groupId"))) {
                points.add(point);
            }
        }
        return points;
    }

    /** The same class's report in the teacher's report before this one, or null. */
    private static JSONObject previousClassReport(Store store, JSONObject classReport) {
        JSONObject report = store.find("classTestReports", "reportId", classReport.getString("reportId"));
        JSONObject previous = null;
        if (report == null) {
            return null;
        }
        for (JSONObject earlier : reportsUpTo(store, report, report.getString("reportType"))) {
            if (!earlier.getString("reportId").equals(report.getString("reportId"))) {
                previous = earlier;
            }
        }
        return previous == null ? null : classReport(store, previous.getString("reportId"), classReport.getString("classId"));
    }

    /** The teacher's reports of the type, oldest first, up to and with this one. */
    private static List<JSONObject> reportsUpTo(Store store, JSONObject report, String reportType) {
        List<JSONObject> reports = new ArrayList<>();
        for (JSONObject earlier : sorted(store.where("classTestReports", "teacherId", report.getString("teacherId")), "createTime", false)) {
            if (matches(earlier, "reportType", reportType) && earlier.getString("createTime").compareTo(report.getString("createTime")) <= 0) {
                reports.add(earlier);
            }
        }
        return reports;
    }

    private static JSONObject classReport(Store store, String reportId, String classId) {
        return find(store.where("classTestClassReports", "reportId", reportId), "classId", classId);
    }

    /** The class's reports in the course, in the order of their reports. */
    private static List<JSONObject> classReportsInTime(Store store, String classId, String courseId) {
        List<JSONObject> classReports = new ArrayList<>();
        for (JSONObject classReport : store.where("classTestClassReports", "classId", classId)) {
            JSONObject report = store.find("classTestReports", "reportId", classReport.getString("reportId"));
            if (report != null && matches(classReport, "courseId", courseId)) {
                JSONObject row = new JSONObject();
                row.putAll(classReport);
                row.put("createTime", report.getString("createTime"));
                classReports.add(row);
            }
        }
        return sorted(classReports, "createTime", false);
    }

    /** Two students' (or groups') ranks, report by report, in the class's reports of the course. */
    private static List<JSONObject> contrast(Store store, String classId, String courseId, String[] ids, boolean groups) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject classReport : classReportsInTime(store, classId, courseId)) {
            List<JSONObject> points = groups ? groupPoints(store, classReport)
                    : store.where("classTestStudentReports", "classReportId", classReport.getString("classReportId"));
            JSONArray ranks = new JSONArray();
            for (String id : ids) {
                JSONObject point = find(points, groups ? "groupId" : "studentId", id);
                if (point != null) {
                    JSONObject rank = new JSONObject(true);
                    rank.put(groups ? "groupName" : "studentName", name(store, groups ? "classTestGroups" : "classTestStudents", id));
                    rank.put("rank", String.valueOf(rank(points, point)));
                    ranks.add(rank);
                }
            }
            if (ranks.size() == ids.length) {
                rows.add(reportRow(store.find("classTestReports", "reportId", classReport.getString("reportId")), groups ? "groupReportVOs" : "stu", ranks));
            }
        }
        return rows;
    }

    private static JSONObject reportRow(JSONObject report, String listName, JSONArray list) {
        JSONObject row = fields(report, "reportName");
        row.put(listName, list);
        return row;
    }

    /** True when no value is asked for (null or empty) or the record's field holds it. */
    private static boolean matches(JSONObject record, String field, String value) {
        return value == null || value.isEmpty() || value.equals(record.getString(field));
    }

    private static JSONObject find(List<JSONObject> records, String field, String value) {
        for (JSONObject record : records) {
            if (String.valueOf(value).equals(record.getString(field))) {
                return record;
            }
        }
        return null;
    }

    /** The name of a record, found by its id. */
    private static String name(Store store, String collection, String id) {
        JSONObject record = store.find(collection, "id", id);
        return record == null ? null : record.getString("name");
    }

    private static JSONObject fields(JSONObject record, String... names) {
        JSONObject row = new JSONObject(true);
        for (String name : names) {
            row.put(name, record.getString(name) == null ? "" : record.getString(name));
        }
        return row;
    }

    private static List<JSONObject> sorted(List<JSONObject> records, String field, boolean descending) {
        List<JSONObject> list = new ArrayList<>(records);
        Comparator<JSONObject> order = Comparator.comparing(r -> String.valueOf(r.getString(field)));
        list.sort(descending ? order.reversed() : order);
        return list;
    }

    private static List<JSONObject> sortedByRank(List<JSONObject> rows) {
        List<JSONObject> list = new ArrayList<>(rows);
        list.sort(Comparator.comparingInt(r -> r.getIntValue("rank")));
        return list;
    }

    /** A fraction or mean as the app parses it: at most four decimals, no trailing zeros. */
    private static String number(double value) {
        return new BigDecimal(value).setScale(4, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** The offset the request's cursor names. */
    private static int offset(Request request) {
        return Math.max(0, request.intParam("queryStartId", 0));
    }

    private static <T> List<T> page(List<T> items, Request request, int size) {
        int from = Math.min(offset(request), items.size());
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** The cursor of the page after this one; null after the last one when the screen takes null as the end. */
    private static String next(List<?> items, Request request, List<?> page, boolean nullAtEnd) {
        int next = Math.min(offset(request), items.size()) + page.size();
        return nullAtEnd && next >= items.size() ? null : String.valueOf(next);
    }
}
