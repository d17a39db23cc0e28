/*
 * Plain String data holder for one question with its answer text, answer URL, trunk name, number,
 * id, result and type. Two pairs of accessors are aliases: the student_answer accessors and the
 * answer_content accessors share one field, and the url accessors and the answer_url accessors
 * share another. Writing through either name replaces the value that the other name reads.
 */
package com.ixbevan.teacher.entity;

public class ResourceAnswerQuestion {
    private String answer_content;
    private String answer_url;
    private String trunk_name;
    private String question_no;
    private String question_id;
    private String result;
    private String type;

    public String getAnswer_content() {
        return answer_content;
    }

    public void setAnswer_content(String answer_content) {
        this.answer_content = answer_content;
    }

    public String getAnswer_url() {
        return answer_url;
    }

    public void setAnswer_url(String answer_url) {
        this.answer_url = answer_url;
    }

    public String getTrunk_name() {
        return trunk_name;
    }

    public void setTrunk_name(String trunk_name) {
        this.trunk_name = trunk_name;
    }

    /**
     * Alias of getAnswer_content, reading the same answer_content field.
     */
    public String getStudent_answer() {
        return answer_content;
    }

    /**
     * Writes answer_content, so it overwrites whatever setAnswer_content stored, and the reverse
     * also holds.
     */
    public void setStudent_answer(String student_answer) {
        this.answer_content = student_answer;
    }

    public String getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(String question_no) {
        this.question_no = question_no;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Alias of getAnswer_url; setUrl and setAnswer_url both write the same field.
     */
    public String getUrl() {
        return answer_url;
    }

    public void setUrl(String url) {
        this.answer_url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
