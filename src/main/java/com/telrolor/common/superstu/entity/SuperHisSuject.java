/*
 * Holds the fields of one history entry as plain properties and computes nothing, so each getter
 * returns what its setter last stored, or null or 0 if it was never set.
 */
package com.telrolor.common.superstu.entity;

/**
 * Description: SuperStuHisBean中的子对象
 */

public class SuperHisSuject {
    /**
     * examTime : 近3场
     * id : 2
     * name : 初中数学
     * scoreExamId : 1,2
     * takeInNum : 806
     * type : 1
     */

    private String examTime;
    private String id;
    private String name;
    /**
     * Kept as a String because, as the sample above shows, it can hold several ids joined by
     * commas; nothing in this class splits it.
     */
    private String scoreExamId;
    /**
     * Both int fields start at 0 when never set, so a stored 0 cannot be told apart from a missing
     * value.
     */
    private int takeInNum;
    private int type;

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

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

    public String getScoreExamId() {
        return scoreExamId;
    }

    public void setScoreExamId(String scoreExamId) {
        this.scoreExamId = scoreExamId;
    }

    public int getTakeInNum() {
        return takeInNum;
    }

    public void setTakeInNum(int takeInNum) {
        this.takeInNum = takeInNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
