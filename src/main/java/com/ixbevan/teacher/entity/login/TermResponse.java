/*
 * Holds a public list of TermName entries in the field term, which getTerms and setTerms read and
 * write.
 */
package com.ixbevan.teacher.entity.login;

import com.zenmevan.entity.IResponse;

import java.util.List;

public class TermResponse implements IResponse {
    public List<TermName> term;

    public List<TermName> getTerms() {
        return term;
    }

    public void setTerms(List<TermName> term) {
        this.term = term;
    }

}
