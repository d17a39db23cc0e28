/*
 * Serializable container that splits WorkAccountFinish entries into two lists, haveFinish and
 * notFinish. Both lists are stored and returned exactly as given, so either may be null until set.
 */
package com.ixbevan.teacher.entity;

import java.io.Serializable;
import java.util.List;

public class WorkAccountFinishList implements Serializable {

    private List<WorkAccountFinish> haveFinish;
    private List<WorkAccountFinish> notFinish;

    public List<WorkAccountFinish> getHaveFinish() {
        return haveFinish;
    }

    public void setHaveFinish(List<WorkAccountFinish> haveFinish) {
        this.haveFinish = haveFinish;
    }

    public List<WorkAccountFinish> getNotFinish() {
        return notFinish;
    }

    public void setNotFinish(List<WorkAccountFinish> notFinish) {
        this.notFinish = notFinish;
    }


}
