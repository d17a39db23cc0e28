/*
 * Holds one row of a test report as plain strings: report and class identifiers, class name, rank
 * and its comparison value, participant count, average score, and correct-rate values for options
 * A to D with a matching comparison value for each. The accessors only read and write fields and
 * do no parsing, range checks or cross-field validation. So numeric-looking values such as rank or
 * average score stay text, and a caller that needs numbers must convert them itself.
 */
package com.telrolor.teacher.classtest.entity;

public class ReportDetail {

    private String classReportId;		//班级报告ID
    private String classId;				//班级ID,仅班级报告有效
    private String className;			//班级名称,仅班级报告有效
    /**
     * Like every other field here it is a String, so nothing in this class guarantees the value is
     * numeric, in order, or non-null.
     */
    private String rank;
    private String rankCompare;			//排名对比值（如获比测试类型不同仅参考值，非对比值。）
    private String ceNumber;			//班级报告的参测学生人数
    private String atPoints;			//班级平均得分
    private String optionA;			//正确率A
    private String optionB;			//正确率B
    private String optionC;			//正确率C
    private String optionD;			//正确率D
    /**
     * Each comparison field is paired only by its letter with the option field of the same letter;
     * the class never links or checks the two, so one may be set without the other.
     */
    private String optionCompareA;	//A选项的正确率对比值
    private String optionCompareB;	//B选项的正确率对比值
    private String optionCompareC;	//C选项的正确率对比值
    private String optionCompareD;	//D选项的正确率对比值

    /**
     * Each getter returns its field directly, so a field never set reads back as null.
     */
    public String getClassReportId() {
        return classReportId;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getRank() {
        return rank;
    }

    public String getRankCompare() {
        return rankCompare;
    }

    public String getCeNumber() {
        return ceNumber;
    }

    public String getAtPoints() {
        return atPoints;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionCompareA() {
        return optionCompareA;
    }

    public String getOptionCompareB() {
        return optionCompareB;
    }

    public String getOptionCompareC() {
        return optionCompareC;
    }

    public String getOptionCompareD() {
        return optionCompareD;
    }

    /**
     * Each setter stores the argument as given, with no trimming, copying or null check, so a null
     * from the JSON parser or a caller becomes the stored value.
     */
    public void setClassReportId(String classReportId) {
        this.classReportId = classReportId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRankCompare(String rankCompare) {
        this.rankCompare = rankCompare;
    }

    public void setCeNumber(String ceNumber) {
        this.ceNumber = ceNumber;
    }

    public void setAtPoints(String atPoints) {
        this.atPoints = atPoints;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public void setOptionCompareA(String optionCompareA) {
        this.optionCompareA = optionCompareA;
    }

    public void setOptionCompareB(String optionCompareB) {
        this.optionCompareB = optionCompareB;
    }

    public void setOptionCompareC(String optionCompareC) {
        this.optionCompareC = optionCompareC;
    }

    public void setOptionCompareD(String optionCompareD) {
        this.optionCompareD = optionCompareD;
    }
}
