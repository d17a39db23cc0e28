/*
 * Carries a server response holding a list of TopicType rows on top of the shared
 * BaseResponseParams fields.
 */
package com.telrolor.common.topic.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class TopicTypeResponse extends BaseResponseParams {

	private List<TopicType> rows;

	/**
	 * 
	 * @return The rows
	 */
	public List<TopicType> getRows() {
		return rows;
	}

	/**
	 * 
	 * @param rows
	 *            The rows
	 */
	public void setRows(List<TopicType> rows) {
		this.rows = rows;
	}

}
