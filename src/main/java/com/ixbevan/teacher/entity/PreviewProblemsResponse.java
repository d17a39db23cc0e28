/*
 * Response model extending TResult and implementing IResponse that carries a student count and a
 * list of PreviewProblem items.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.TResult;

import java.util.List;

public class PreviewProblemsResponse extends TResult implements IResponse {

    /**
     * The count is kept as a String; convert it before any arithmetic, and expect null if it was
     * never set.
     */
    private String studentNum;
    private List<PreviewProblem> problems;

    public List<PreviewProblem> getProblems() {
        return problems;
    }

    public void setProblems(List<PreviewProblem> problems) {
        this.problems = problems;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }
}
