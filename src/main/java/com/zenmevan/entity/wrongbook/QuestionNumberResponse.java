/*
 * Extends BaseResponseParams with a single error_no value, held as a string rather than a number.
 */
package com.zenmevan.entity.wrongbook;

import com.zenmevan.base.BaseResponseParams;

public class QuestionNumberResponse extends BaseResponseParams {

    private String error_no;

    public String getError_no() {
        return error_no;
    }

    public void setError_no(String error_no) {
        this.error_no = error_no;
    }
}
