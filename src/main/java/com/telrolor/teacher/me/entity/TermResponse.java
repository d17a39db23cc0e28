/*
 * Holds a single TermName in the public field term, which getTerms and setTerms also read and
 * write.
 */
package com.telrolor.teacher.me.entity;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.register.TermName;

public class TermResponse implements IResponse {
    public TermName term;

    public TermName getTerms() {
        return term;
    }

    public void setTerms(TermName term) {
        this.term = term;
    }
}
