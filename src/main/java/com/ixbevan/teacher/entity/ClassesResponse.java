/*
 * Response wrapper whose only content is a list of Class entries; the list stays null until
 * setClasses runs.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import java.util.List;

/**
 * The teacher's classes of one subject (getOneTeacherAllClasses).
 */
public class ClassesResponse implements IResponse {
    private List<Class> classes;

    public List<Class> getClasses() {
        return classes;
    }

    public void setClasses(List<Class> classes) {
        this.classes = classes;
    }
}
