/*
 * Response model extending TResult and implementing IResponse that carries a list of
 * ChallengingQuestion items, null until the setter is called.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.TResult;

import java.util.List;

/**
 * @function 挑战题目list
 */

public class ChallengeResponse extends TResult implements IResponse {
    private List<ChallengingQuestion> questions;

    public List<ChallengingQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ChallengingQuestion> questions) {
        this.questions = questions;
    }
}
