/*
 * Holds one option as its letter and its content, both kept as received strings and never checked
 * here.
 */
package com.zenmevan.entity.wrongbook;

/**
 * 选择题的一个选项：选项字母和内容
 */
public class QuestionOptions {
    private String answerOption;
    private String content;

    public String getAnswerOption() {
        return answerOption;
    }

    public void setAnswerOption(String answerOption) {
        this.answerOption = answerOption;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
