/*
 * Adds a list of ParentTopic rows and a queryStartId string to the fields of BaseResponseParams.
 */
package com.zenmevan.entity.topic;

import com.zenmevan.base.BaseResponseParams;

import java.util.ArrayList;
import java.util.List;

public class ParentTopicResponse extends BaseResponseParams {
    private String queryStartId;

    /**
     * Starts as an empty list, so getRows returns null only after setRows(null).
     */
    private List<ParentTopic> rows = new ArrayList<ParentTopic>();

    public String getQueryStartId() {
        return queryStartId;
    }

    public void setQueryStartId(String queryStartId) {
        this.queryStartId = queryStartId;
    }

    public List<ParentTopic> getRows() {
        return rows;
    }

    public void setRows(List<ParentTopic> rows) {
        this.rows = rows;
    }

}
