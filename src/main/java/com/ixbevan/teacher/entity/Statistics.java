/*
 * Plain data holder with a name, a problem count and a preview duration in two forms, all as
 * Strings.
 */
package com.ixbevan.teacher.entity;

public class Statistics {
	private String name;
	/**
	 * problemNum is a String; convert it before counting.
	 */
	private String problemNum;
	/**
	 * previewDuration and previewDurationStr are stored separately; setting one never updates the
	 * other, so callers fill both.
	 */
	private String previewDuration;
	private String previewDurationStr;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPreviewDuration() {
		return previewDuration;
	}
	public void setPreviewDuration(String previewDuration) {
		this.previewDuration = previewDuration;
	}
	public String getPreviewDurationStr() {
		return previewDurationStr;
	}
	public void setPreviewDurationStr(String previewDurationStr) {
		this.previewDurationStr = previewDurationStr;
	}
	public String getProblemNum() {
		return problemNum;
	}
	public void setProblemNum(String problemNum) {
		this.problemNum = problemNum;
	}
	
}
