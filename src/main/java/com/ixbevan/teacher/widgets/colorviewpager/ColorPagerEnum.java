/*
 * Ties each guide page constant to a layout resource id, which callers read back through
 * getLayoutResId.
 */
package com.ixbevan.teacher.widgets.colorviewpager;

import com.ixbevan.teacher.R;

public enum ColorPagerEnum {
    BLUE(R.layout.guide_view_1),
    ORANGE(R.layout.guide_view_2);
    private int layoutResId;

    ColorPagerEnum(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return this.layoutResId;
    }
}
