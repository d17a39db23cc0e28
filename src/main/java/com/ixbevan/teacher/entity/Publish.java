/*
 * Carries one Publish record as strings: identifying fields plus exam type, term, grade, class and
 * exam level details. Some fields have both getters and setters, while others have getters only.
 */
package com.ixbevan.teacher.entity;

public class Publish {
    private String id;
    private String type;
    private String name;
    private String fromName;
    private String examtype;//考试类型
    private String termid;//学期id
    private String gradeid;//年级
    private String base_class_id;//班级
    private String examlevel;//考试等级
    /**
     * getExamType and setExamType read and write the examtype field, despite the different case in
     * the accessor names.
     */
    public String getExamType() {
        return examtype;
    }

    public void setExamType(String examtype) {
        this.examtype = examtype;
    }
    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }
    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }
    public String getBase_class_id() {
        return base_class_id;
    }

    public void setBase_class_id(String base_class_id) {
        this.base_class_id = base_class_id;
    }
    public String getExamlevel() {
        return examlevel;
    }

    public void setExamlevel(String examlevel) {
        this.examlevel = examlevel;
    }
    /**
     * examLevel and baseClassId are separate fields from examlevel and base_class_id. getExamLevel
     * and getBaseClassId read only these two, and no setter in this class writes them.
     */
    private String examLevel;//考试级别
    private String baseClassId;
    private String time;

    /**
     * id, type, name, fromName and time have getters only; this class gives them no setter.
     */
    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getFromName() {
        return fromName;
    }

    public String getExamLevel() {
        return examLevel;
    }

    public String getBaseClassId() {
        return baseClassId;
    }

    public String getTime() {
        return time;
    }
}
