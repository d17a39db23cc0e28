/*
 * Holds one question with nested lists of options and knowledge points. All fields are strings or
 * lists with plain accessors, and nothing is parsed or checked here.
 */
package com.zenmevan.entity.wrongbook;

import java.util.List;

/**
 * 一道试题：题号、类型（1 选择，2 填空，其他问答）、题干（HTML）、选项、知识点、完成率和解析数
 */
public class ExamQuestions {
    private String id;
    private String type;
    /**
     * Keeps a snake_case name, so its bean property is question_no while the others are camelCase.
     */
    private String question_no;
    /**
     * The stem is markup text, so displaying it needs a view that renders HTML, such as a WebView
     * or text built with Html.fromHtml.
     */
    private String trunkName;
    /**
     * Check for null before iterating, since the list is only filled when the reply carries it.
     */
    private List<QuestionOptions> questionOptions;
    private List<QuestionPoints> questionPoints;
    /**
     * ratio and analysisTotalNum are strings, so parse them before any arithmetic and expect null
     * when they are absent.
     */
    private String ratio;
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

    public String getTrunkName() {
        return trunkName;
    }

    public void setTrunkName(String trunkName) {
        this.trunkName = trunkName;
    }

    public List<QuestionOptions> getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(List<QuestionOptions> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public List<QuestionPoints> getQuestionPoints() {
        return questionPoints;
    }

    public void setQuestionPoints(List<QuestionPoints> questionPoints) {
        this.questionPoints = questionPoints;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getAnalysisTotalNum() {
        return analysisTotalNum;
    }

    public void setAnalysisTotalNum(String analysisTotalNum) {
        this.analysisTotalNum = analysisTotalNum;
    }
}
