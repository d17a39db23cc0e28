/*
 * The top of a three-level tree: this response holds an exam and its subjects, and each
 * SuperSubjectName holds its columns as SuperProgramsaName. It implements IResponse, so it can be
 * used wherever that interface is expected.
 */
package com.telrolor.common.superstu.entity;

import com.zenmevan.entity.IResponse;

import java.util.List;

/**
 * 发表超绩说前可选的考试科目与栏目
 */
public class SuperSubjectBean implements IResponse {
    private String examId;
    private String examName;
    private List<SuperSubjectName> subjects;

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

    public List<SuperSubjectName> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SuperSubjectName> subjects) {
        this.subjects = subjects;
    }
}
