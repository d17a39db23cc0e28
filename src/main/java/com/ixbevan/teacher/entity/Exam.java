/*
 * Holds one past-paper exam as strings for its id, name, time and type, plus the list of Course
 * subjects it covers. Time and type stay raw text, so any date parsing or type matching happens in
 * the caller; courses is null until set, and getCourses returns that same list.
 */
package com.ixbevan.teacher.entity;

import java.util.List;

/**
 * 一次真题考试：名称、时间、类别和各学科
 */
public class Exam {
    private String exam_id;
    private String exam_name;
    private String exam_time;
    private String exam_type;
    private List<Course> courses;

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public String getExam_time() {
        return exam_time;
    }

    public void setExam_time(String exam_time) {
        this.exam_time = exam_time;
    }

    public String getExam_type() {
        return exam_type;
    }

    public void setExam_type(String exam_type) {
        this.exam_type = exam_type;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }
}
