/*
 * Wraps the list of groups sent back by a request, and each group holds its own parent entries.
 */
package com.telrolor.teacher.evaluate.entity;

import com.zenmevan.entity.IResponse;

import java.util.List;

public class ParentSelectBean implements IResponse {

    /**
     * Stays null until the setter is called, because no default list is created here.
     */
    private List<ParentGroupsNameBean> catagories; //分组名称集合

    public List<ParentGroupsNameBean> getCatagories() {
        return catagories;
    }

    public void setCatagories(List<ParentGroupsNameBean> catagories) {
        this.catagories = catagories;
    }
}
