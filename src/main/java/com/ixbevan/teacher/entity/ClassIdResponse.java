/*
 * Response type that adds a list of class id strings to whatever TResult holds; the list stays
 * null until it is set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.TResult;
import java.util.List;

/**
 * 班主任所带班级的id
 */
public class ClassIdResponse extends TResult implements IResponse {
    private List<String> classIds;

    public List<String> getClassIds() {
        return classIds;
    }

    public void setClassIds(List<String> classIds) {
        this.classIds = classIds;
    }
}
