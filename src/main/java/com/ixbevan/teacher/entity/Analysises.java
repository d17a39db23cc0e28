/*
 * Plain data holder with an id, a category, content text, a set of anlytic-prefixed details (name,
 * id, time, portrait path, school, subject, class name), a comment total and a linked
 * CollectionQuestion. Every field is a String except question. Each accessor just reads or writes
 * its field without checks, so any field may be null.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.me.CollectionQuestion;

public class Analysises {

	private String id;
	private String catagory;
	private String content;
	private String anlyticName;
	private String anlyticId;
	/**
	 * The time is kept as a String, so parsing or formatting it is left to callers.
	 */
	private String anlyticTime;
	/**
	 * Only a path string is stored; nothing here loads or checks the image.
	 */
	private String anlyticPortraitPath;
	private String anlyticSchoolName;
	private String anlyticTeacherSubject;
	private String anlyticStudentClassName;
	/**
	 * commentTotal is a String, not a number; convert it before doing arithmetic, and expect null
	 * if it was never set.
	 */
	private String commentTotal;
	/**
	 * The getter returns the stored reference itself, so changes made through it show up in this
	 * object.
	 */
	private CollectionQuestion question;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public CollectionQuestion getQuestion() {
		return question;
	}
	public void setQuestion(CollectionQuestion question) {
		this.question = question;
	}

	public String getCatagory() {
		return catagory;
	}
	public void setCatagory(String catagory) {
		this.catagory = catagory;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAnlyticName() {
		return anlyticName;
	}
	public void setAnlyticName(String anlyticName) {
		this.anlyticName = anlyticName;
	}
	public String getAnlyticId() {
		return anlyticId;
	}
	public void setAnlyticId(String anlyticId) {
		this.anlyticId = anlyticId;
	}
	public String getAnlyticTime() {
		return anlyticTime;
	}
	public void setAnlyticTime(String anlyticTime) {
		this.anlyticTime = anlyticTime;
	}
	public String getAnlyticPortraitPath() {
		return anlyticPortraitPath;
	}
	public void setAnlyticPortraitPath(String anlyticPortraitPath) {
		this.anlyticPortraitPath = anlyticPortraitPath;
	}
	public String getAnlyticSchoolName() {
		return anlyticSchoolName;
	}
	public void setAnlyticSchoolName(String anlyticSchoolName) {
		this.anlyticSchoolName = anlyticSchoolName;
	}
	public String getAnlyticTeacherSubject() {
		return anlyticTeacherSubject;
	}
	public void setAnlyticTeacherSubject(String anlyticTeacherSubject) {
		this.anlyticTeacherSubject = anlyticTeacherSubject;
	}
	public String getAnlyticStudentClassName() {
		return anlyticStudentClassName;
	}
	public void setAnlyticStudentClassName(String anlyticStudentClassName) {
		this.anlyticStudentClassName = anlyticStudentClassName;
	}
	public String getCommentTotal() {
		return commentTotal;
	}
	public void setCommentTotal(String commentTotal) {
		this.commentTotal = commentTotal;
	}
	
}
