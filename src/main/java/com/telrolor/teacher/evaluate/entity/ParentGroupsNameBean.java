/*
 * Holds one named group together with the list of parent entries that belong to it, so groups can
 * be carried as a nested list structure.
 */
package com.telrolor.teacher.evaluate.entity;

import java.util.List;

public class ParentGroupsNameBean {

    /**
     * Comes straight from the setter with no checks, so it may be null or empty.
     */
    private String catagroyName; //分组名称
    private List<ParentNameBean> parents; //分组名称下的家长数据

    public String getCatagroyName() {
        return catagroyName;
    }

    public void setCatagroyName(String catagroyName) {
        this.catagroyName = catagroyName;
    }

    public List<ParentNameBean> getParents() {
        return parents;
    }

    public void setParents(List<ParentNameBean> parents) {
        this.parents = parents;
    }
}
