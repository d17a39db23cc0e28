/*
 * Carries one analysis record on top of whatever BaseResponseParams holds: its text content,
 * category, type, URL, portrait path, class and school names, the question it belongs to, the
 * account behind it and a creation time. Every value is a String with a matching getter and setter
 * that do no checks or conversion. A field therefore stays null until its setter runs, and
 * whatever the setter receives, null or empty included, comes back unchanged.
 */
package com.zenmevan.entity;

import com.zenmevan.base.BaseResponseParams;

public class AnalysisBean extends BaseResponseParams {
    /**
     * These fields have no access modifier, so any class in com.zenmevan.entity can read or
     * overwrite them directly without going through the setters.
     */
    String analysisCatagory;
    String analysisClassName;
    String analysisContent;
    String analysisId;
    String analysisSchoolName;
    String analysisType;
    String analysisPortraitPath;
    String questionId;
    /**
     * Kept as a String rather than a date, so callers that sort or compare by creation time must
     * parse it themselves and handle null.
     */
    String analysisCreateTime;
    String accountName;
    String accountId;
    String analysisUrl;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnalysisSchoolName() {
        return analysisSchoolName;
    }

    public void setAnalysisSchoolName(String analysisSchoolName) {
        this.analysisSchoolName = analysisSchoolName;
    }

    public String getAnalysisCatagory() {
        return analysisCatagory;
    }

    public void setAnalysisCatagory(String analysisCatagory) {
        this.analysisCatagory = analysisCatagory;
    }

    public String getAnalysisCreateTime() {
        return analysisCreateTime;
    }

    public void setAnalysisCreateTime(String analysisCreateTime) {
        this.analysisCreateTime = analysisCreateTime;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAnalysisPortraitPath() {
        return analysisPortraitPath;
    }

    public void setAnalysisPortraitPath(String analysisPortraitPath) {
        this.analysisPortraitPath = analysisPortraitPath;
    }

    public String getAnalysisClassName() {
        return analysisClassName;
    }

    public void setAnalysisClassName(String analysisClassName) {
        this.analysisClassName = analysisClassName;
    }

    public String getAnalysisContent() {
        return analysisContent;
    }

    public void setAnalysisContent(String analysisContent) {
        this.analysisContent = analysisContent;
    }

    public String getAnalysisId() {
        return analysisId;
    }

    public void setAnalysisId(String analysisId) {
        this.analysisId = analysisId;
    }

    public String getAnalysisUrl() {
        return analysisUrl;
    }

    public void setAnalysisUrl(String analysisUrl) {
        this.analysisUrl = analysisUrl;
    }

    public String getAnalysisType() {
        return analysisType;
    }

    public void setAnalysisType(String analysisType) {
        this.analysisType = analysisType;
    }
}
