package standin.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Random;

import standin.Response;
import standin.StandInServer;
import standin.Store;

/**
 * Registration of a teacher and the password reset: the lookup of a name and ID card among the
 * accounts, the registrations held for audit and the teacher records schools have imported
 * ("teacherRecords", found again by the phone number the school gave); schools by name, a
 * tenant's terms, a school's classes and subjects; SMS codes (kept in the store as the phone
 * receives them; a checked code marks the phone verified, which a registration or a reset then
 * spends); a registration from a confirmed record (an account at once) or held for audit
 * ("registrations", not an account, so the login refuses it); and the reset of a password.
 */
public class RegisterApi {
    private static final Random RANDOM = new Random();

    public static void register(final StandInServer server) {
        final Store store = server.store;

        // state 1 nothing found, 2 a record to confirm, 3 registered already, 4 refused (resultmsg)
        server.route("/registerController/searchAccountInfo.do", request -> {
            String name = request.param("name", "");
            String idnumber = request.param("idnumber", "");
            JSONObject record = store.find("teacherRecords", "idnumber", idnumber);
            if (store.find("accounts", "idnumber", idnumber) != null) {
                return lookup(3, null, "该身份证号已注册");
            } else if (store.find("registrations", "idnumber", idnumber) != null) {
                return lookup(4, null, "您的注册信息正在审核中，请耐心等待");
            } else if (record != null && !name.equals(record.getString("name"))) {
                return lookup(4, null, "姓名与身份证号不匹配");
            } else if (record != null) {
                JSONObject teacher = new JSONObject(true);
                JSONObject school = store.find("schools", "id", record.getString("schoolId"));
                teacher.put("name", record.getString("name"));
                teacher.put("idnumber", idnumber);
                teacher.put("schoolName", school == null ? "" : school.getString("name"));
                teacher.put("classNames", names(store, "schoolClasses", record.getJSONArray("classIds"), "classname"));
                teacher.put("subjectNames", names(store, "schoolSubjects", record.getJSONArray("subjectIds"), "name"));
                return lookup(2, teacher, "");
            }
            return lookup(1, null, "");
        });

        server.route("/registerController/searchSchoolByName.do", request -> {
            String name = request.param("schoolName", "");
            JSONArray rows = new JSONArray();
            for (JSONObject school : store.all("schools").toArray(new JSONObject[0])) {
                if (!name.isEmpty() && school.getString("name").contains(name)) {
                    rows.add(pick(school, "id", "name", "tenantId"));
                }
            }
            return Response.ok("rows", rows);
        });

        server.route("/registerController/loadTerm.do", request -> {
            JSONArray terms = new JSONArray();
            for (JSONObject term : store.where("schoolTerms", "tenantId", request.param("tenantId", ""))) {
                terms.add(pick(term, "id", "termName"));
            }
            return Response.ok("term", terms);
        });

        server.route("/registerController/searchClassBySchoolId.do", request -> {
            JSONArray rows = new JSONArray();
            for (JSONObject schoolClass : store.where("schoolClasses", "schoolId", request.param("schoolId", ""))) {
                rows.add(pick(schoolClass, "id", "classname", "phase"));
            }
            return Response.ok("rows", rows);
        });

        server.route("/registerController/searchSchoolSubjectBySchoolId.do", request -> {
            String phase = request.param("phase", "");
            JSONArray rows = new JSONArray();
            for (JSONObject subject : store.where("schoolSubjects", "schoolId", request.param("schoolId", ""))) {
                if (phase.isEmpty() || phase.equals(subject.getString("phase"))) {
                    rows.add(pick(subject, "id", "name"));
                }
            }
            return Response.ok("rows", rows);
        });

        server.route("/uic/api/sms/send_auth_code", request -> {
            String phone = request.param("phoneNumber", "");
            if (!phone.matches("1\\d{10}")) {
                return Response.fail("手机号格式不正确");
            }
            store.putSmsCode(phone, String.format("%06d", RANDOM.nextInt(1000000)));
            return Response.data("true");
        });

        server.route("/uic/api/sms/valid_auth_code", request -> {
            String phone = request.param("phoneNumber", "");
            String code = store.smsCode(phone);
            if (code == null || !code.equals(request.param("authCode"))) {
                return Response.fail("验证码错误或已失效");
            }
            store.remove("smsChecks", "phonenumber", phone);
            JSONObject check = new JSONObject();
            check.put("phonenumber", phone);
            store.insert("smsChecks", check);
            return Response.data("true");
        });

        // a confirmed record becomes an account: the record the school gave this phone number
        server.route("/registerController/register.do", request -> {
            String phone = request.param("phonenumber", "");
            Response refused = refuseUnverifiedOrTaken(store, phone);
            if (refused != null) {
                return refused;
            }
            JSONObject record = store.find("teacherRecords", "phonenumber", phone);
            if (record == null) {
                return Response.fail("学校没有登记这个手机号，请修改信息后提交审核");
            }
            JSONObject school = store.find("schools", "id", record.getString("schoolId"));
            JSONObject account = new JSONObject(true);
            account.put("name", record.getString("name"));
            account.put("phonenumber", phone);
            account.put("password", request.param("pwd", ""));
            account.put("idnumber", record.getString("idnumber"));
            account.put("orgid", record.getString("schoolId"));
            account.put("tenantid", school == null ? "" : school.getString("tenantId"));
            account.put("portraitPath", "");
            account.put("type", "2");
            account.put("roles", new JSONArray(Arrays.<Object>asList("XXLS")));
            account.put("appCodes", new JSONArray(Arrays.<Object>asList("CJFX")));
            account.put("subjectIds", record.getJSONArray("subjectIds"));
            account.put("classIds", record.getJSONArray("classIds"));
            store.insert("accounts", account);
            store.remove("teacherRecords", "id", record.getString("id"));
            store.remove("smsChecks", "phonenumber", phone);
            return Response.ok("account", pick(account, "phonenumber", "idnumber"));
        });

        // new or changed information is held for audit, with the certificate photos' paths
        server.route("/registerController/submitRegister.do", request -> {
            String phone = request.param("phonenumber", "");
            Response refused = refuseUnverifiedOrTaken(store, phone);
            if (refused != null) {
                return refused;
            }
            String idnumber = request.param("idnumber", "");
            if (store.find("accounts", "idnumber", idnumber) != null) {
                return Response.fail("该身份证号已注册");
            }
            JSONObject school = store.find("schools", "id", request.param("schoolId"));
            JSONObject registration = new JSONObject(true);
            registration.put("name", request.param("name", ""));
            registration.put("idnumber", idnumber);
            registration.put("phonenumber", phone);
            registration.put("password", request.param("pwd", ""));
            registration.put("schoolId", request.param("schoolId", ""));
            registration.put("tenantId", school == null ? "" : school.getString("tenantId"));
            registration.put("termId", request.param("termId", ""));
            registration.put("classIds", list(request.param("classIds", "")));
            registration.put("subjectIds", list(request.param("schoolSubjectId", "")));
            registration.put("pictureUrls", list(request.param("pictureUrl", "")));
            registration.put("inSource", request.param("inSource", ""));
            registration.put("state", "audit");
            store.remove("registrations", "idnumber", idnumber);
            store.insert("registrations", registration);
            store.remove("smsChecks", "phonenumber", phone);
            return Response.ok("msg", "注册信息已提交，请等待审核");
        });

        server.route("/userController/resetPwd.do", request -> {
            String phone = request.param("username", "");
            JSONObject account = store.find("accounts", "phonenumber", phone);
            if (account == null) {
                return Response.fail("该手机号未注册");
            } else if (store.find("smsChecks", "phonenumber", phone) == null) {
                return Response.fail("请先验证手机号");
            }
            account.put("password", request.param("password", ""));
            store.remove("smsChecks", "phonenumber", phone);
            return Response.ok();
        });
    }

    private static Response refuseUnverifiedOrTaken(Store store, String phone) {
        if (store.find("smsChecks", "phonenumber", phone) == null) {
            return Response.fail("请先验证手机号");
        } else if (store.find("accounts", "phonenumber", phone) != null) {
            return Response.fail("该手机号已注册");
        }
        return null;
    }

    /** The lookup's answer, its fields at the top of the older services' envelope. */
    private static Response lookup(int state, JSONObject teacher, String message) {
        return teacher == null ? Response.ok("state", state, "resultmsg", message)
                : Response.ok("state", state, "teacher", teacher, "resultmsg", message);
    }

    /** The named field of the records with the given ids, joined by commas. */
    private static String names(Store store, String collection, JSONArray ids, String field) {
        StringBuilder names = new StringBuilder();
        for (Object id : ids == null ? new JSONArray() : ids) {
            JSONObject record = store.find(collection, "id", id);
            if (record != null) {
                names.append(names.length() == 0 ? "" : ",").append(record.getString(field));
            }
        }
        return names.toString();
    }

    private static JSONObject pick(JSONObject record, String... fields) {
        JSONObject picked = new JSONObject(true);
        for (String field : fields) {
            picked.put(field, record.get(field));
        }
        return picked;
    }

    private static JSONArray list(String commaSeparated) {
        JSONArray items = new JSONArray();
        for (String item : commaSeparated.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }
}
