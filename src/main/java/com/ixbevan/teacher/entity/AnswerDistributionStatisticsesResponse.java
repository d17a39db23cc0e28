/*
 * Response model that extends TResult, implements IResponse and carries one list of
 * AnswerDistributionStatisticses entries.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import com.zenmevan.entity.TResult;

import java.util.List;

/**
 * @function 答案分布统计
 */

public class AnswerDistributionStatisticsesResponse extends TResult implements IResponse{
    /**
     * Null until the setter runs; the getter returns the stored list itself, not a copy.
     */
    private List<AnswerDistributionStatisticses> answer_distribution_statisticses;

    public List<AnswerDistributionStatisticses> getAnswer_distribution_statisticses() {
        return answer_distribution_statisticses;
    }

    public void setAnswer_distribution_statisticses(List<AnswerDistributionStatisticses> answer_distribution_statisticses) {
        this.answer_distribution_statisticses = answer_distribution_statisticses;
    }
}
