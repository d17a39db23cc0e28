/*
 * Holds one configuration value, index_show_score, as a String, and can wrap another instance of
 * the same type.
 */
package com.zenmevan.entity;

public class CommonConfigBean {
    String index_show_score;
    /**
     * getData returns null until set, so reading the wrapped value needs a null check first.
     */
    CommonConfigBean data;

    public CommonConfigBean getData() {
        return data;
    }

    public void setData(CommonConfigBean data) {
        this.data = data;
    }

    public String getIndex_show_score() {
        return index_show_score;
    }

    public void setIndex_show_score(String index_show_score) {
        this.index_show_score = index_show_score;
    }
}
