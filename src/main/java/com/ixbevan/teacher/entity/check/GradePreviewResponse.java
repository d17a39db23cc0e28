/*
 * Response extending BaseResponseParams that carries a list of GradePreview rows alongside one
 * GradePreviewAttributes object. The two fields are independent of each other, and each is null
 * until set.
 */
package com.ixbevan.teacher.entity.check;

import com.zenmevan.base.BaseResponseParams;

import java.util.List;

public class GradePreviewResponse extends BaseResponseParams {
    private List<GradePreview> rows;
    private GradePreviewAttributes attributes;

    public List<GradePreview> getRows() {
        return rows;
    }

    public void setRows(List<GradePreview> rows) {
        this.rows = rows;
    }

    public GradePreviewAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(GradePreviewAttributes attributes) {
        this.attributes = attributes;
    }
}
