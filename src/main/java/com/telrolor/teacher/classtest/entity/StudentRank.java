/*
 * Adds only studentId to the fields inherited from RankBean, which include studentName and the
 * rank values.
 */
package com.telrolor.teacher.classtest.entity;

import com.telrolor.common.classtest.entity.RankBean;

/**
 * 学生排名：studentId、studentName、rank、rankCompare、atPoints
 */
public class StudentRank extends RankBean {
    private String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
