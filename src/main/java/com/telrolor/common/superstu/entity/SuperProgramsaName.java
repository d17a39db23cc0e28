/*
 * An id and name pair for one column, nested in SuperSubjectName.programas; both are plain strings
 * with no validation.
 */
package com.telrolor.common.superstu.entity;

/**
 * 科目下的一个栏目
 */
public class SuperProgramsaName {
    private String programaId;
    private String programaName;

    public String getProgramaId() {
        return programaId;
    }

    public void setProgramaId(String programaId) {
        this.programaId = programaId;
    }

    public String getProgramaName() {
        return programaName;
    }

    public void setProgramaName(String programaName) {
        this.programaName = programaName;
    }
}
