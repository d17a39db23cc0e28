/*
 * Plain data holder, carried by CTAnalyseResponse as its attributes next to the per-option rows.
 * Every field is a String with a getter and setter and no checks. Counts, flags, state and
 * createTime therefore all arrive as text, and whoever reads them has to parse them.
 */
package com.telrolor.teacher.classtest.entity;

/**
 * Only the implicit no-argument constructor exists, so every field starts null until its setter is
 * called.
 */
public class CTAnalyseAttr {

    /**
     * The same key also appears on CTAnalyseOptionInfo, CTPublishParam and ClassTesItem.
     */
    private String ceId;
    private String ceTitle;
    /**
     * Kept as plain text; no date type or format is enforced here.
     */
    private String createTime;
    /**
     * Ids and names come in separate pairs for class, course, book, chapter, section, school and
     * grade. Each pair is set on its own, so nothing here keeps a name in step with its id.
     */
    private String baseClassId;
    private String baseClassName;
    private String baseCourseId;
    private String baseCourseName;
    private String baseBookId;
    private String baseBookName;
    private String baseBookChapterId;
    private String baseBookChapterName;
    private String baseBookSectionId;
    private String baseBookSectionName;
    /**
     * Counts are held as Strings and are null if never set, so readers must check for null and
     * parse before doing any arithmetic.
     */
    private String questionNumber;
    private String joinStudentNumber;
    private String baseSchoolId;
    private String baseSchoolName;//base_school_name
    private String baseGradeId;
    private String baseGradeName;
    private String teacherName;
    /**
     * isDelete and ceStatus are raw strings; this class gives their values no meaning and checks
     * no allowed set.
     */
    private String isDelete;
    private String ceStatus;
    private String teacherId;
    /**
     * tenantId also appears on CTAnalyseOptionInfo.
     */
    private String tenantId;
    /**
     * Stored apart from ceId; the class does not tie the two together.
     */
    private String primaryKey;

    public String getCeId() {
        return ceId;
    }

    public void setCeId(String ceId) {
        this.ceId = ceId;
    }

    public String getCeTitle() {
        return ceTitle;
    }

    public void setCeTitle(String ceTitle) {
        this.ceTitle = ceTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBaseClassId() {
        return baseClassId;
    }

    public void setBaseClassId(String baseClassId) {
        this.baseClassId = baseClassId;
    }

    public String getBaseClassName() {
        return baseClassName;
    }

    public void setBaseClassName(String baseClassName) {
        this.baseClassName = baseClassName;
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

    public String getBaseBookId() {
        return baseBookId;
    }

    public void setBaseBookId(String baseBookId) {
        this.baseBookId = baseBookId;
    }

    public String getBaseBookName() {
        return baseBookName;
    }

    public void setBaseBookName(String baseBookName) {
        this.baseBookName = baseBookName;
    }

    public String getBaseBookChapterId() {
        return baseBookChapterId;
    }

    public void setBaseBookChapterId(String baseBookChapterId) {
        this.baseBookChapterId = baseBookChapterId;
    }

    public String getBaseBookChapterName() {
        return baseBookChapterName;
    }

    public void setBaseBookChapterName(String baseBookChapterName) {
        this.baseBookChapterName = baseBookChapterName;
    }

    public String getBaseBookSectionId() {
        return baseBookSectionId;
    }

    public void setBaseBookSectionId(String baseBookSectionId) {
        this.baseBookSectionId = baseBookSectionId;
    }

    public String getBaseBookSectionName() {
        return baseBookSectionName;
    }

    public void setBaseBookSectionName(String baseBookSectionName) {
        this.baseBookSectionName = baseBookSectionName;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getJoinStudentNumber() {
        return joinStudentNumber;
    }

    public void setJoinStudentNumber(String joinStudentNumber) {
        this.joinStudentNumber = joinStudentNumber;
    }

    public String getBaseSchoolId() {
        return baseSchoolId;
    }

    public void setBaseSchoolId(String baseSchoolId) {
        this.baseSchoolId = baseSchoolId;
    }

    public String getBaseGradeId() {
        return baseGradeId;
    }

    public void setBaseGradeId(String baseGradeId) {
        this.baseGradeId = baseGradeId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getCeStatus() {
        return ceStatus;
    }

    public void setCeStatus(String ceStatus) {
        this.ceStatus = ceStatus;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getBaseGradeName() {
        return baseGradeName;
    }

    public void setBaseGradeName(String baseGradeName) {
        this.baseGradeName = baseGradeName;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getBaseSchoolName() {
        return baseSchoolName;
    }

    public void setBaseSchoolName(String baseSchoolName) {
        this.baseSchoolName = baseSchoolName;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }
}
