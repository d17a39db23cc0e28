/*
 * Plain holder of six string values with a getter and setter each; nothing is converted or checked
 * on the way in or out.
 */
package com.ixbevan.teacher.entity.check;

public class GradePreviewAttributes {
    /**
     * The average and count values are kept as text, so any arithmetic on them needs parsing by
     * the caller first.
     */
    private String average;
    private String count;
    /**
     * termid, gradeid, examtype and examlevel are plain strings as well, stored and returned
     * exactly as set.
     */
    private String termid;
    private String gradeid;
    private String examtype;
    private String examlevel;

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    public String getGradeid() {
        return gradeid;
    }

    public void setGradeid(String gradeid) {
        this.gradeid = gradeid;
    }

    public String getExamtype() {
        return examtype;
    }

    public void setExamtype(String examtype) {
        this.examtype = examtype;
    }

    public String getExamlevel() {
        return examlevel;
    }

    public void setExamlevel(String examlevel) {
        this.examlevel = examlevel;
    }
}
