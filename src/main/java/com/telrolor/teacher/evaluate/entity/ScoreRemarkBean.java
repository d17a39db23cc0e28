/*
 * Carries one remark record and its exam, class, account and count details, all held as plain
 * strings. The same type also acts as a wrapper. It can hold a single nested record in
 * scoreRemark, or a list of records in rows, so one response shape can carry a single item or a
 * page of items. Apart from rows, every field starts as null and is only filled through its
 * setter, and no getter or setter checks or converts anything. toString prints every field, each
 * on its own line, to help with logging and debugging.
 */
package com.telrolor.teacher.evaluate.entity;

import com.zenmevan.base.BaseResponseParams;
import com.zenmevan.entity.IResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评语
 */
public class ScoreRemarkBean extends BaseResponseParams implements IResponse, Serializable {

    /**
     * Nested record of the same type, so a wrapper instance can carry one remark inside it. Its
     * toString output is printed inside this object's output.
     */
    ScoreRemarkBean scoreRemark;
    /**
     * Starts as an empty ArrayList, so getRows returns an empty list rather than null until
     * setRows replaces it. If setRows(null) is called, getRows returns null from then on.
     */
    List<ScoreRemarkBean> rows = new ArrayList<>();
    /**
     * Both id and remarkId are kept. Nothing here links them or requires them to match.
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
    /**
     * viewTotal and commentTotal are counts kept as text, so callers must parse them before doing
     * arithmetic. A missing value stays null, not zero.
     */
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
    /**
     * Kept as a string like the other counts, so nothing here parses or range-checks it.
     */
    String studentNum;
    String subjectId;
    /**
     * The name is plural but the value is a single string, so any list of ids inside it is packed
     * into one value whose format is set by the sender.
     */
    String studentAccountIds; //学生id
    /**
     * Unlike rows, this list has no initializer, so getSelectedNames returns null until
     * setSelectedNames is called.
     */
    List<String> selectedNames;

    public ScoreRemarkBean getScoreRemark() {
        return scoreRemark;
    }

    public void setScoreRemark(ScoreRemarkBean scoreRemark) {
        this.scoreRemark = scoreRemark;
    }

    public List<ScoreRemarkBean> getRows() {
        // Returns the live list, not a copy, so callers that add or remove items change this
        // object's own rows.
        return rows;
    }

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
        // Each field starts on a new line, and string fields are wrapped in single quotes, so a
        // null field prints as 'null'. scoreRemark and rows are added through their own toString,
        // so nested records are printed in full inside this output.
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
                "\n, selectedNames=" + selectedNames +
                '}';
    }
}
