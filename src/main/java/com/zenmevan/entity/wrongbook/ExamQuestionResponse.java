/*
 * Wraps one page as a list of ExamQuestions; nothing here records which page it is.
 */
package com.zenmevan.entity.wrongbook;

import java.util.List;

/**
 * 一门考试科目的试题（分页）
 */
public class ExamQuestionResponse {
    private List<ExamQuestions> questions;

    public List<ExamQuestions> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ExamQuestions> questions) {
        this.questions = questions;
    }
}
