/*
 * Two pager entries, BLUE and ORANGE, each bound to a guide layout resource id that getLayoutResId
 * returns.
 */
package com.telrolor.widgets.colorviewpager;

import com.sxw.common.R;

/**
 * 颜色和view的布局
 *
 */
public enum ColorPagerEnum {
    BLUE(R.layout.guide_view_1), ORANGE(R.layout.guide_view_2);

    private int layoutResId;

    ColorPagerEnum(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

}
