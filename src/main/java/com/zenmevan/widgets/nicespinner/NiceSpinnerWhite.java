/*
 * Adds nothing but a different text colour and background, passed to NiceSpinnerBlack's shared
 * constructor.
 */
package com.zenmevan.widgets.nicespinner;

import android.content.Context;
import android.util.AttributeSet;

import com.sxw.common.R;

/**
 * NiceSpinnerBlack in white text on a white outline, for coloured action bars.
 */
public class NiceSpinnerWhite extends NiceSpinnerBlack {

    public NiceSpinnerWhite(Context context, AttributeSet attrs) {
        super(context, attrs, R.color.widget_white, R.drawable.widget_nice_spinner_white);
    }
}
