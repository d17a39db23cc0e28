/*
 * Response model whose attributes object wraps a single CheckStudent; both stay null until set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.base.BaseResponseParams;

public class CheckStudentsResponse extends BaseResponseParams{
    private Inner attributes;

    public Inner getAttributes() {
        return attributes;
    }

    public void setAttributes(Inner attributes) {
        this.attributes = attributes;
    }

    /**
     * Inner is not static, so building it in code needs an enclosing CheckStudentsResponse
     * instance.
     */
    public class Inner{
        private CheckStudent student;

        public CheckStudent getStudent() {
            return student;
        }

        public void setStudent(CheckStudent student) {
            this.student = student;
        }
    }
}
