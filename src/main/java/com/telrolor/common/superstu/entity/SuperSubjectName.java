/*
 * The middle level between SuperSubjectBean and SuperProgramsaName, pairing a subject's id and
 * name with its column list.
 */
package com.telrolor.common.superstu.entity;

import java.util.List;

/**
 * SuperSubjectBean中的一个科目及其栏目
 */
public class SuperSubjectName {
    private String subjectId;
    private String subjectName;
    /**
     * Nothing here initialises this list, so it stays null until set; code that iterates it should
     * check for null first.
     */
    private List<SuperProgramsaName> programas;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<SuperProgramsaName> getProgramas() {
        return programas;
    }

    public void setProgramas(List<SuperProgramsaName> programas) {
        this.programas = programas;
    }
}
