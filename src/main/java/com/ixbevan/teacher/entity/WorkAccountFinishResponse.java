/*
 * Response extending BaseResponseParams whose attributes field holds one WorkAccountFinishList,
 * and so both the finished and unfinished lists; attributes stays null until set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.base.BaseResponseParams;

/**
 * 统计信息
 */

public class WorkAccountFinishResponse extends BaseResponseParams {

    private WorkAccountFinishList attributes;

    public WorkAccountFinishList getAttributes() {
        return attributes;
    }

    public void setAttributes(WorkAccountFinishList attributes) {
        this.attributes = attributes;
    }

}
