/*
 * Response model extending BaseResponseParams that holds a list of ChooseVideo entries, null until
 * set.
 */
package com.ixbevan.teacher.entity;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

/**
 * @function 选择视频response
 */

public class ChooseVideoResponse extends BaseResponseParams {
    private List<ChooseVideo> chooseVideos;

    public List<ChooseVideo> getChooseVideos() {
        return chooseVideos;
    }

    public void setChooseVideos(List<ChooseVideo> chooseVideos) {
        this.chooseVideos = chooseVideos;
    }
}
