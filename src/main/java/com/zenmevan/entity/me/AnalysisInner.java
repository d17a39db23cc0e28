/*
 * Holds one analysis as plain strings with accessors; no code, number or time in it is parsed or
 * validated here.
 */
package com.zenmevan.entity.me;

/**
 * One of the user's own analyses of a question: the resource it was given in ("2" video), the
 * question's number and type, when it was made and where the question came from.
 */
public class AnalysisInner {
    /**
     * id identifies this analysis, while questionId refers to the question it is about, so two
     * analyses of one question share questionId.
     */
    private String id;
    private String questionId;
    private String resourceType;
    private String questionNo;
    /**
     * The question type is a code string, and this class declares no constants for its values.
     */
    private String type;
    /**
     * time is text, and no format is enforced here.
     */
    private String time;
    private String from;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getQuestionNo() {
        return questionNo;
    }

    public void setQuestionNo(String questionNo) {
        this.questionNo = questionNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
