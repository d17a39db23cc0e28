/*
 * One Serializable class models two levels. The exam-level object holds subjects, a list of this
 * same class, and each element uses the subject fields plus a list of Student. Flag-like fields
 * are Strings, so their allowed values are never checked here. Because the whole tree is
 * serialized together, every nested Student must stay Serializable, or serialization fails.
 */
package com.telrolor.common.superstu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一次考试的超绩数据：整场考试（考试名、各科、当前用户是否学霸）与其中每一科（科目、参与人数、学生）
 */
public class Subject implements Serializable {
    private String examId;
    private String examName;
    /**
     * Elements are Subject objects too; in them, the subject fields below carry the data, not the
     * exam-level ones.
     */
    private List<Subject> subjects;
    /**
     * Stored as a String rather than a boolean, so callers must compare its text instead of
     * testing truth.
     */
    private String isXb;
    private String isTakeIn;
    private String isParentClick;
    /**
     * A single student, separate from the students list held by each subject.
     */
    private Student student;
    private String subjectId;
    private String subjectName;
    private String takeInNum;
    private List<Student> students;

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

    public List<Subject> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    public String getIsXb() {
        return isXb;
    }

    public void setIsXb(String isXb) {
        this.isXb = isXb;
    }

    public String getIsTakeIn() {
        return isTakeIn;
    }

    public void setIsTakeIn(String isTakeIn) {
        this.isTakeIn = isTakeIn;
    }

    public String getIsParentClick() {
        return isParentClick;
    }

    public void setIsParentClick(String isParentClick) {
        this.isParentClick = isParentClick;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTakeInNum() {
        return takeInNum;
    }

    public void setTakeInNum(String takeInNum) {
        this.takeInNum = takeInNum;
    }

    public List<Student> getStudents() {
        return students;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }
}
