package com.telrolor.common.topic.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * Response body for a page of topic comments; queryStartId is the cursor the server returns for
 * fetching the next page, and rows holds that page.
 */
public class TopicCommentResponse extends BaseResponseParams {

	private String queryStartId;
	private List<TopicComment> rows;

	/**
	 * 
	 * @return The queryStartId
	 */
	public String getQueryStartId() {
		return queryStartId;
	}

	/**
	 * 
	 * @param queryStartId
	 *            The queryStartId
	 */
	public void setQueryStartId(String queryStartId) {
		this.queryStartId = queryStartId;
	}

	/**
	 * 
	 * @return The rows
	 */
	public List<TopicComment> getRows() {
		return rows;
	}

	/**
	 * 
	 * @param rows
	 *            The rows
	 */
	public void setRows(List<TopicComment> rows) {
		this.rows = rows;
	}
}
