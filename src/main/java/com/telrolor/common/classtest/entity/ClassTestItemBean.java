/*
 * Carries one class test's data as strings and also serves as the response wrapper for a list of
 * them through rows. ClassTestListAdapter reads the title, option, creation time, course name,
 * question count and the book, chapter and section names. The other fields (class, book and course
 * ids, test id and status, joined student count) are only stored and exposed through plain getters
 * and setters.
 */
package com.telrolor.common.classtest.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class ClassTestItemBean extends BaseResponseParams {

    /**
     * This field has no access modifier, so it is visible inside the entity package as well as
     * through its accessors, unlike the private fields below.
     */
    String queryStartId;
    private String baseClassId;
    private String baseClassName;
    private String baseBookId;
    private String baseBookName;
    /**
     * ClassTestListAdapter shows only the first ten characters of this value.
     */
    private String createTime;
    private String baseCourseName;
    private String baseCourseId;
    private String ceTitle;
    private String baseBookChapterName;
    /**
     * Unlike its neighbours this field starts with a capital letter; getBookChapterId and
     * setBookChapterId are its accessors.
     */
    private String BookChapterId;
    private String ceId;
    private String ceStatus;
    private String baseBookSectionId;
    private String baseBookSectionName;
    /**
     * Kept as text, but ClassTestListAdapter parses it with Integer.parseInt, so any non-empty
     * value must be integer text.
     */
    private String questionNumber;
    private String joinStudentNumber;

    public List<ClassTestItemBean> getRows() {
        return rows;
    }

    public void setRows(List<ClassTestItemBean> rows) {
        this.rows = rows;
    }

    /**
     * Nested items of the same type, so one instance can hold a page of tests while each element
     * holds a single test.
     */
    List<ClassTestItemBean> rows;

    /**
     * Shown by ClassTestListAdapter after the score label.
     */
    private String option;

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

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

    public String getJoinStudentNumber() {
        return joinStudentNumber;
    }

    public void setJoinStudentNumber(String joinStudentNumber) {
        this.joinStudentNumber = joinStudentNumber;
    }

    public String getCeStatus() {
        return ceStatus;
    }

    public void setCeStatus(String ceStatus) {
        this.ceStatus = ceStatus;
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

    public String getBookChapterId() {
        return BookChapterId;
    }

    /**
     * The parameter's lower-case name differs from the field, so the assignment needs no "this."
     * qualifier.
     */
    public void setBookChapterId(String bookChapterId) {
        BookChapterId = bookChapterId;
    }

    public String getBaseBookChapterName() {
        return baseBookChapterName;
    }

    public void setBaseBookChapterName(String baseBookChapterName) {
        this.baseBookChapterName = baseBookChapterName;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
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
}
