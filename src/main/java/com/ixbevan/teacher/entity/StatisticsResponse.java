/*
 * Response wrapper holding a list of Statistics entries; the list is null until setStatistics
 * runs.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.entity.IResponse;
import java.util.List;

/**
 * The students' study of a learning guide in one class (getPreviewStatistics).
 */
public class StatisticsResponse implements IResponse {
    private List<Statistics> statistics;

    public List<Statistics> getStatistics() {
        return statistics;
    }

    public void setStatistics(List<Statistics> statistics) {
        this.statistics = statistics;
    }
}
