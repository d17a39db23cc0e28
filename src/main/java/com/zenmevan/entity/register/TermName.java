/*
 * Holds a term's id and display name as strings; the name property is termName, not name.
 */
package com.zenmevan.entity.register;

/**
 * A school term: id and name.
 */
public class TermName {
    private String id;
    private String termName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }
}
