/*
 * Holds one homework question as strings with plain accessors. question_no and resource_url keep
 * snake_case names, so their bean properties are named the same way.
 */
package com.zenmevan.entity.wrongbook;

/**
 * 作业中的一道题：编号、题型（"1" 选择，"2" 填空，其他问答）、题号、题图路径和解析条数
 */
public class WorkAnalysisQuestion {
    private String id;
    private String type;
    private String question_no;
    /**
     * A path string that nothing here resolves against a host or checks.
     */
    private String resource_url;
    /**
     * Text, so parse it before counting.
     */
    private String analysisTotalNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestion_no() {
        return question_no;
    }

    public void setQuestion_no(String question_no) {
        this.question_no = question_no;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public String getAnalysisTotalNum() {
        return analysisTotalNum;
    }

    public void setAnalysisTotalNum(String analysisTotalNum) {
        this.analysisTotalNum = analysisTotalNum;
    }
}
