/*
 * Response model extending BaseResponseParams that holds a list of AnalysisInner rows, null until
 * set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class AnalysisesResponse extends BaseResponseParams {
	private List<AnalysisInner> rows;

	public List<AnalysisInner> getRows() {
		return rows;
	}

	public void setRows(List<AnalysisInner> rows) {
		this.rows = rows;
	}
}
