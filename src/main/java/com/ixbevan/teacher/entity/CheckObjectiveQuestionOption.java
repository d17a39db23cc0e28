/*
 * Mutable holder for one option, made of its answer string, its content string and a checked flag.
 */
package com.ixbevan.teacher.entity;

public class CheckObjectiveQuestionOption {
    /**
     * Starts false; the accessors follow the boolean bean pattern isChecked/setChecked, so the
     * property name is checked.
     */
    private boolean isChecked;
    private String option_answer;
    private String option_content;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getOption_answer() {
        return option_answer;
    }

    public void setOption_answer(String option_answer) {
        this.option_answer = option_answer;
    }

    public String getOption_content() {
        return option_content;
    }

    public void setOption_content(String option_content) {
        this.option_content = option_content;
    }
}
