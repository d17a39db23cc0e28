/*
 * Holds the latest exam as three strings. The example shows a numeric id and takeInNum, but both
 * are kept as String, so any counting needs parsing.
 */
package com.telrolor.common.superstu.entity;

/**
 * 最新一场超绩考试，如 {"id":8,"name":"初中数学","takeInNum":807}
 */
public class SuperHasOneExam {
    private String id;
    private String name;
    private String takeInNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTakeInNum() {
        return takeInNum;
    }

    public void setTakeInNum(String takeInNum) {
        this.takeInNum = takeInNum;
    }
}
