/*
 * Read-only pair of a question count and a score per question, both fixed by the constructor
 * because there are no setters.
 */
package com.dalnovex.check.entity;

/**
 * 一批题目：题目个数及每题分数
 */
public class CheckQuestion {

    private int count;
    private float score;

    public CheckQuestion(int count, float score) {
        this.count = count;
        this.score = score;
    }

    public int getCount() {
        return count;
    }

    public float getScore() {
        return score;
    }
}
