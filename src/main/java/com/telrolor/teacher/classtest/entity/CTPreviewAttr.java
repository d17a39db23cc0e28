/*
 * Holds one test's scan-preview counts for one class. Every field, counts included, is a String.
 * The class has room for options A to D only, so a question with more choices needs new fields
 * here.
 */
package com.telrolor.teacher.classtest.entity;

/**
 * 扫描预览的统计：测验、班级和选各选项的人数
 */
public class CTPreviewAttr {
    private String ceId;
    private String ceTitle;
    private String classId;
    private String className;
    /**
     * Counts arrive as text. Summing them for a total or a percentage needs Integer parsing and a
     * null check, since unset counts are null.
     */
    private String a;//选A人数
    private String b;//选B人数
    private String c;//选C人数
    private String d;//选D人数

    public String getCeId() {
        return ceId;
    }

    public void setCeId(String ceId) {
        this.ceId = ceId;
    }

    public String getCeTitle() {
        return ceTitle;
    }

    public void setCeTitle(String ceTitle) {
        this.ceTitle = ceTitle;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }
}
