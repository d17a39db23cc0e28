/*
 * One class holds the ranking response, whose rows field is text still to be parsed, and also each
 * parsed row for a group or a student. GroupRank and StudentRank extend it, and StudentRank adds a
 * student id.
 */
package com.telrolor.common.classtest.entity;

/**
 * 排名：回复中rows是排名行的JSON文本，每行再解析为RankBean（小组或学生）
 */
public class RankBean {
    private String queryStartId;
    /**
     * Typed as String rather than List, so nothing here turns it into rows; until a caller parses
     * it, the rank fields below stay unset.
     */
    private String rows;
    private String groupId;
    private String groupName;
    private String studentName;
    /**
     * The rank, change and points values are all strings, so any arithmetic or sign check needs
     * parsing and a null guard first.
     */
    private String rank;//名次
    private String rankCompare;//名次变化
    private String atPoints;//积分

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRankCompare() {
        return rankCompare;
    }

    public void setRankCompare(String rankCompare) {
        this.rankCompare = rankCompare;
    }

    public String getAtPoints() {
        return atPoints;
    }

    public void setAtPoints(String atPoints) {
        this.atPoints = atPoints;
    }
}
