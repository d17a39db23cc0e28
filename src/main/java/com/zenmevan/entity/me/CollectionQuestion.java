/*
 * Holds the question part of a collected entry as three strings; type is text, so it is compared
 * with "1" or "2" as strings, not numbers.
 */
package com.zenmevan.entity.me;

/**
 * The question of a collection: id, its number in the paper and its type ("1" choice, "2" fill
 * in, other written answer).
 */
public class CollectionQuestion {
    private String id;
    private String questionNo;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
}
