/*
 * Plain holder for one element of CTAnalyseResponse rows: an option with its ratio, count and
 * student names, plus ceId and tenantId, all kept as Strings with getters and setters.
 */
package com.telrolor.teacher.classtest.entity;

public class CTAnalyseOptionInfo {

    /**
     * Ratio and count arrive as text; no numeric format is enforced.
     */
    private String optionRatio;
    private String option;
    private String optionNumber;
    /**
     * A single String, not a list; any splitting into separate names is left to the reader.
     */
    private String studentNames;
    private String ceId;
    private String tenantId;

    public String getOptionRatio() {
        return optionRatio;
    }

    public void setOptionRatio(String optionRatio) {
        this.optionRatio = optionRatio;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getOptionNumber() {
        return optionNumber;
    }

    public void setOptionNumber(String optionNumber) {
        this.optionNumber = optionNumber;
    }

    public String getStudentNames() {
        return studentNames;
    }

    public void setStudentNames(String studentNames) {
        this.studentNames = studentNames;
    }

    public String getCeId() {
        return ceId;
    }

    public void setCeId(String ceId) {
        this.ceId = ceId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
