/*
 * Holds one exam's numeric state.
 */
package com.zenmevan.entity;

/**
 * 考试的状态（7 为已发布）
 */
public class ExamState {
    /**
     * An absent state reads 0.
     */
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
