/*
 * Holds two strings, an exam id and an identity card value, each with a getter and a setter and no
 * validation.
 */
package com.ixbevan.teacher.entity.check;

public class ScanResultData {
    private String examId;
    private String identityCard;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

}
