/*
 * Extends TResult with a list of ChallengingQuestion entries. The list stays null until
 * setQuestions is called, so check it before iterating.
 */
package com.zenmevan.entity.wrongbook;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.TResult;

import java.util.List;

public class ChallengeResponse extends TResult implements IResponse {

    private List<ChallengingQuestion> questions;

    public List<ChallengingQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<ChallengingQuestion> questions) {
        this.questions = questions;
    }
}
