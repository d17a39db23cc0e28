/*
 * Parameter object for publishing a test, filled field by field through setters. It has no
 * getters, so nothing in this class reads the values back; anything that consumes it must reach
 * the fields some other way. Every field is a String that stays null unless set.
 */
package com.telrolor.teacher.classtest.entity;

/**
 * 发布测验
 */
public class CTPublishParam {

    private String ceId;
    private String ceTitle;
    private String baseClassId;
    private String baseClassName;
    /**
     * Book, chapter and section each have an id and a name set by separate setters, so callers
     * must set both halves of a pair to keep them consistent.
     */
    private String baseBookId; //教材id
    /**
     * 教材名称
     */
    private String baseBookName;
    private String baseBookChapterId; //课本目录 主章id
    /**
     * 教材章节名称
     */
    private String baseBookChapterName;
    private String baseBookSectionId; //附加章id
    /**
     * 教材小节名称
     */
    private String baseBookSectionName;
    /**
     * The count is held as a String, so the caller formats it before setting.
     */
    private String questionNumber; //题目数量

    /**
     * Does nothing, so every field starts null.
     */
    public CTPublishParam() {

    }

    public void setCeId(String ceId) {
        this.ceId = ceId;
    }

    public void setCeTitle(String ceTitle) {
        this.ceTitle = ceTitle;
    }

    public void setBaseClassId(String baseClassId) {
        this.baseClassId = baseClassId;
    }

    public void setBaseClassName(String baseClassName) {
        this.baseClassName = baseClassName;
    }

    public void setBaseBookId(String baseBookId) {
        this.baseBookId = baseBookId;
    }

    public void setBaseBookName(String baseBookName) {
        this.baseBookName = baseBookName;
    }

    public void setBaseBookChapterId(String baseBookChapterId) {
        this.baseBookChapterId = baseBookChapterId;
    }

    public void setBaseBookChapterName(String baseBookChapterName) {
        this.baseBookChapterName = baseBookChapterName;
    }

    public void setBaseBookSectionId(String baseBookSectionId) {
        this.baseBookSectionId = baseBookSectionId;
    }

    public void setBaseBookSectionName(String baseBookSectionName) {
        this.baseBookSectionName = baseBookSectionName;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }
}
