/*
 * Pairs an exam object with a boolean flag, exposed through plain getters and setters that store
 * and return values with no other logic.
 */
package com.telrolor.common.superstu.entity;

import com.zenmevan.entity.IResponse;

public class SuperHasOneBean implements IResponse {
    /**
     * exam : {"id":8,"name":"初中数学","takeInNum":807}
     * hasOne : true
     */

    private SuperHasOneExam exam;
    private boolean hasOne;

    public SuperHasOneExam getExam() {
        return exam;
    }

    public void setExam(SuperHasOneExam exam) {
        this.exam = exam;
    }

    /**
     * A boolean getter with the is-prefix; it returns false until setHasOne stores true, because a
     * boolean field starts as false.
     */
    public boolean isHasOne() {
        return hasOne;
    }

    public void setHasOne(boolean hasOne) {
        this.hasOne = hasOne;
    }

}
