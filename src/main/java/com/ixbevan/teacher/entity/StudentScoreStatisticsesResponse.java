/*
 * Carries a list of StudentScoreStatisticses entries on top of the result fields inherited from
 * TResult. The list is exposed through a plain getter and setter and stays null until set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.TResult;

import java.util.List;

/**
 *
 * 获取历次考试统计
 */
public class StudentScoreStatisticsesResponse extends TResult implements IResponse {
	private List<StudentScoreStatisticses> student_score_statisticses;

	public List<StudentScoreStatisticses> getStudent_score_statisticses() {
		return student_score_statisticses;
	}

	public void setStudent_score_statisticses(
			List<StudentScoreStatisticses> student_score_statisticses) {
		this.student_score_statisticses = student_score_statisticses;
	}

	
}
