/*
 * Holds a public TermName list that is null until set; the field is named term, but the accessors
 * say terms.
 */
package com.zenmevan.entity.register;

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
