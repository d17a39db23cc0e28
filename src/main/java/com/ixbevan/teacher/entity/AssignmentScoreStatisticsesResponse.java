/*
 * Response model implementing IResponse that carries only a list of AssignmentScoreStatisticses
 * entries and inherits no fields.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;

import java.util.List;

/**
 * @function 考试班级燕尾统计
 */

public class AssignmentScoreStatisticsesResponse implements IResponse{
    /**
     * Null until the setter runs; the getter hands back the same list reference.
     */
    private List<AssignmentScoreStatisticses> assignment_score_statisticses;

    public List<AssignmentScoreStatisticses> getAssignment_score_statisticses() {
        return assignment_score_statisticses;
    }

    public void setAssignment_score_statisticses(List<AssignmentScoreStatisticses> assignment_score_statisticses) {
        this.assignment_score_statisticses = assignment_score_statisticses;
    }
}
