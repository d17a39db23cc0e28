/*
 * Holds one guide entry as text with plain accessors. showTimeStr is kept as received and is never
 * parsed as a time here, and state is a code string whose values this class does not define.
 */
package com.zenmevan.entity.preview;

/**
 * One learning guide of a teacher: id, name, subject, the time shown and its state.
 */
public class Previews {
    private String id;
    private String name;
    private String baseCourseName;
    private String showTimeStr;
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBaseCourseName() {
        return baseCourseName;
    }

    public void setBaseCourseName(String baseCourseName) {
        this.baseCourseName = baseCourseName;
    }

    public String getShowTimeStr() {
        return showTimeStr;
    }

    public void setShowTimeStr(String showTimeStr) {
        this.showTimeStr = showTimeStr;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
