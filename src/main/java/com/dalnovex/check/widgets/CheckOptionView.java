/*
 * Groups four option rows inflated from one layout and hands them out through getters, so a caller
 * fills each row through its own setters. Both constructors inflate at once, so each getter
 * returns its row right after construction; a row id absent from the layout would leave that field
 * null, since findViewById returns null when nothing matches.
 */
package com.dalnovex.check.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalnovex.R;

public class CheckOptionView extends LinearLayout {

    private CheckOptionItemView checkoptionitemview_a;
    private CheckOptionItemView checkoptionitemview_b;
    private CheckOptionItemView checkoptionitemview_c;
    private CheckOptionItemView checkoptionitemview_d;


    public CheckOptionView(Context context) {
        this(context, null);
    }

    public CheckOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root adds the rows as children of this view.
        View view = inflater.inflate(R.layout.item_check_option, this);

        checkoptionitemview_a = (CheckOptionItemView) view.findViewById(R.id.checkoptionitemview_a);
        checkoptionitemview_b = (CheckOptionItemView) view.findViewById(R.id.checkoptionitemview_b);
        checkoptionitemview_c = (CheckOptionItemView) view.findViewById(R.id.checkoptionitemview_c);
        checkoptionitemview_d = (CheckOptionItemView) view.findViewById(R.id.checkoptionitemview_d);

    }

    /**
     * Each getter returns the live row, so calls on it change what is shown.
     */
    public CheckOptionItemView getCheckoptionitemview_a() {
        return checkoptionitemview_a;
    }

    public CheckOptionItemView getCheckoptionitemview_b() {
        return checkoptionitemview_b;
    }

    public CheckOptionItemView getCheckoptionitemview_c() {
        return checkoptionitemview_c;
    }

    public CheckOptionItemView getCheckoptionitemview_d() {
        return checkoptionitemview_d;
    }
}
