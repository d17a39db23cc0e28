/*
 * Data bean for a score remark that doubles as its own response wrapper: a response can carry one
 * nested remark in scoreRemark, a list of remarks in rows, or the remark fields directly on the
 * same object. All fields are plain values read and written through getters and setters, with no
 * logic between them. Because it extends BaseResponseParams and implements IResponse and
 * Serializable, one instance can be returned from a request and also passed between screens as a
 * serialized extra.
 */
package com.zenmevan.ui.me.entity;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScoreRemarkBean extends BaseResponseParams implements IResponse, Serializable {

    /**
     * A nested remark of this same type, so one response object can hold a single remark inside
     * itself; null until set.
     */
    ScoreRemarkBean scoreRemark;
    /**
     * Starts as an empty list, so getRows returns a non-null list unless setRows is given null.
     */
    List<ScoreRemarkBean> rows = new ArrayList<>();
    /**
     * Every scalar value here, including counts such as viewTotal, commentTotal and studentNum, is
     * stored as a String, so callers must parse numbers themselves; each one stays null until it
     * is set or filled from a response.
     */
    String id;
    String remarkId;
    String content;
    String accountId;
    String accountName;
    String accountPortraitPath;
    String examId;
    String examName;
    String subjectName;
    String satisfactionDegree;
    String viewTotal;
    String commentTotal;
    String accountSchoolId;
    String accountSchoolName;
    String classId;
    String className;
    String classPhaseName;
    String createTime;
    String examLevel;
    String examTime;
    String isDelete;
    String studentNum;
    String subjectId;
    /**
     * Held as one String rather than a list, unlike selectedNames below.
     */
    String studentAccountIds;
    /**
     * No initializer, so unlike rows this stays null until setSelectedNames is called.
     */
    List<String> selectedNames;

    /**
     * Explicit no-argument constructor; it sets nothing, so only rows starts out non-null.
     */
    public ScoreRemarkBean() {
    }

    public ScoreRemarkBean getScoreRemark() {
        return scoreRemark;
    }

    public void setScoreRemark(ScoreRemarkBean scoreRemark) {
        this.scoreRemark = scoreRemark;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * rows.
     */
    public List<ScoreRemarkBean> getRows() {
        return rows;
    }

    /**
     * Replaces the whole list reference; passing null makes later getRows calls return null.
     */
    public void setRows(List<ScoreRemarkBean> rows) {
        this.rows = rows;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountPortraitPath() {
        return accountPortraitPath;
    }

    public void setAccountPortraitPath(String accountPortraitPath) {
        this.accountPortraitPath = accountPortraitPath;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSatisfactionDegree() {
        return satisfactionDegree;
    }

    public void setSatisfactionDegree(String satisfactionDegree) {
        this.satisfactionDegree = satisfactionDegree;
    }

    public String getViewTotal() {
        return viewTotal;
    }

    public void setViewTotal(String viewTotal) {
        this.viewTotal = viewTotal;
    }

    public String getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(String commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getAccountSchoolId() {
        return accountSchoolId;
    }

    public void setAccountSchoolId(String accountSchoolId) {
        this.accountSchoolId = accountSchoolId;
    }

    public String getAccountSchoolName() {
        return accountSchoolName;
    }

    public void setAccountSchoolName(String accountSchoolName) {
        this.accountSchoolName = accountSchoolName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassPhaseName() {
        return classPhaseName;
    }

    public void setClassPhaseName(String classPhaseName) {
        this.classPhaseName = classPhaseName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExamLevel() {
        return examLevel;
    }

    public void setExamLevel(String examLevel) {
        this.examLevel = examLevel;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getStudentAccountIds() {
        return studentAccountIds;
    }

    public void setStudentAccountIds(String studentAccountIds) {
        this.studentAccountIds = studentAccountIds;
    }

    public List<String> getSelectedNames() {
        return selectedNames;
    }

    public void setSelectedNames(List<String> selectedNames) {
        this.selectedNames = selectedNames;
    }

    @Override
    public String toString() {
        // Builds one line per field by concatenation; the nested scoreRemark and each entry in
        // rows are printed through their own toString, so output grows with the depth and size of
        // the nested data.
        return "ScoreRemarkBean{" +
                "\nscoreRemark=" + scoreRemark +
                "\n, rows=" + rows +
                "\n, id='" + id + '\'' +
                "\n, remarkId='" + remarkId + '\'' +
                "\n, content='" + content + '\'' +
                "\n, accountId='" + accountId + '\'' +
                "\n, accountName='" + accountName + '\'' +
                "\n, accountPortraitPath='" + accountPortraitPath + '\'' +
                "\n, examId='" + examId + '\'' +
                "\n, examName='" + examName + '\'' +
                "\n, subjectName='" + subjectName + '\'' +
                "\n, satisfactionDegree='" + satisfactionDegree + '\'' +
                "\n, viewTotal='" + viewTotal + '\'' +
                "\n, commentTotal='" + commentTotal + '\'' +
                "\n, accountSchoolId='" + accountSchoolId + '\'' +
                "\n, accountSchoolName='" + accountSchoolName + '\'' +
                "\n, classId='" + classId + '\'' +
                "\n, className='" + className + '\'' +
                "\n, classPhaseName='" + classPhaseName + '\'' +
                "\n, createTime='" + createTime + '\'' +
                "\n, examLevel='" + examLevel + '\'' +
                "\n, examTime='" + examTime + '\'' +
                "\n, isDelete='" + isDelete + '\'' +
                "\n, studentNum='" + studentNum + '\'' +
                "\n, subjectId='" + subjectId + '\'' +
                "\n, studentAccountIds='" + studentAccountIds + '\'' +
                "\n, selectedNames=" + selectedNames + '}';
    }

}
