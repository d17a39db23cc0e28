/*
 * One student's parent as a target for a remark: the student's account id and name, the
 * registration flag and the roll number.
 */
package com.telrolor.teacher.evaluate.entity;

import java.io.Serializable;

/**
 * 可被点评的一位家长（按学生）：学生帐号、姓名、家长是否已注册（"true"/"false"）与学号
 */
public class ParentNameBean implements Serializable {
    /**
     * Serializable lets a list of these travel in an Intent or Bundle; every field is a String.
     */
    private String studentAccountId;
    private String studentName;
    /**
     * reg is text, so it is compared with "true" rather than read as a boolean.
     */
    private String reg;
    private String rollno;

    public String getStudentAccountId() {
        return studentAccountId;
    }

    public void setStudentAccountId(String studentAccountId) {
        this.studentAccountId = studentAccountId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getReg() {
        return reg;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }
}
