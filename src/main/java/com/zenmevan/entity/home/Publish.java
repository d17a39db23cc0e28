/*
 * Serializable record for one published item, with every field held as a String and exposed
 * through a getter and setter. No method converts or validates anything, so counts and times reach
 * callers as raw text that must be parsed there. Several fields come in pairs that differ only in
 * spelling, and each pair is two separate fields with separate accessors.
 */
package com.zenmevan.entity.home;

import java.io.Serializable;

public class Publish implements Serializable {

    private String id;
    private String type;
    private String name;
    private String assignment_state;
    /**
     * from_name and fromName are distinct fields: setting one leaves the other unchanged, so a
     * reader must know which spelling was filled.
     */
    private String from_name;
    private String expectReleaseTime;
    /**
     * A count held as text; any arithmetic needs a parse, and this class offers no fallback for
     * null or non-numeric text.
     */
    private String studentCount;

    /**
     * examlevel and examLevel differ only by case but are two fields, each with its own getter and
     * setter.
     */
    private String examlevel;
    private String examtype;

    private String termid;
    /**
     * time and expectReleaseTime are both free-form strings; nothing here fixes a date format or
     * relates one to the other.
     */
    private String time;

    /**
     * schoolOrClassCount and commentNumber, like studentCount, need a parse before any numeric
     * comparison; compared as strings, "10" sorts before "9".
     */
    private String schoolOrClassCount;
    private String state;
    private String commentNumber;

    /**
     * base_class_id and baseClassId are likewise separate fields; neither is copied into the
     * other.
     */
    private String base_class_id;

    private String baseCourseId;
    private String baseCourseName;
    private String gradeid;

    private String tenantId;

    private String fromName;
    private String examLevel;
    //班级id
    private String baseClassId;


    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAssignment_state() {
        return assignment_state;
    }

    public void setAssignment_state(String assignment_state) {
        this.assignment_state = assignment_state;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getExamlevel() {
        return examlevel;
    }

    public void setExamlevel(String examlevel) {
        this.examlevel = examlevel;
    }

    public String getExamtype() {
        return examtype;
    }

    public void setExamtype(String examtype) {
        this.examtype = examtype;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExpectReleaseTime() {
        return expectReleaseTime;
    }

    public void setExpectReleaseTime(String expectReleaseTime) {
        this.expectReleaseTime = expectReleaseTime;
    }

    public String getSchoolOrClassCount() {
        return schoolOrClassCount;
    }

    public void setSchoolOrClassCount(String schoolOrClassCount) {
        this.schoolOrClassCount = schoolOrClassCount;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }

    public String getBase_class_id() {
        return base_class_id;
    }

    public void setBase_class_id(String base_class_id) {
        this.base_class_id = base_class_id;
    }

    public String getBaseCourseId() {
        return baseCourseId;
    }

    public void setBaseCourseId(String baseCourseId) {
        this.baseCourseId = baseCourseId;
    }

    public String getBaseCourseName() {
        return baseCourseName;
    }

    public void setBaseCourseName(String baseCourseName) {
        this.baseCourseName = baseCourseName;
    }

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getCommentNumber() {
        return commentNumber;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getExamLevel() {
        return examLevel;
    }

    public void setExamLevel(String examLevel) {
        this.examLevel = examLevel;
    }

    public String getBaseClassId() {
        return baseClassId;
    }

    public void setBaseClassId(String baseClassId) {
        this.baseClassId = baseClassId;
    }

}
