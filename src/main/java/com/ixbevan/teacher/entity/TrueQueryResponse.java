/*
 * Response type that adds a list of Exam entries to the TResult fields; getExams returns null
 * until the list is set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.TResult;
import java.util.List;

/**
 * 真题查询的考试列表
 */
public class TrueQueryResponse extends TResult implements IResponse {
    private List<Exam> exams;

    public List<Exam> getExams() {
        return exams;
    }

    public void setExams(List<Exam> exams) {
        this.exams = exams;
    }
}
