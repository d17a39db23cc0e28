/*
 * Response extending BaseResponseParams that carries a single ExamScore object in attributes,
 * which is null until set.
 */
package com.ixbevan.teacher.entity.check;

import com.zenmevan.base.BaseResponseParams;

public class ExamScoreResponse extends BaseResponseParams {
    private ExamScore attributes;

    public ExamScore getAttributes() {
        return attributes;
    }

    public void setAttributes(ExamScore attributes) {
        this.attributes = attributes;
    }
}
