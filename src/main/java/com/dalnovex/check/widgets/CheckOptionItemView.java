/*
 * Inflates one option row into itself and fills its parts: the option text, a selected-person
 * count built from a string resource, a rate string, and a list of member names passed to a
 * LineWrapLayout. Both constructors inflate at once, so the setters can be called right after
 * construction.
 */
package com.dalnovex.check.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmevan.widgets.LineWrapLayout;
import com.dalnovex.R;

import java.util.ArrayList;

public class CheckOptionItemView extends LinearLayout {

    /**
     * Kept only so setSelectedPerson can reach the resources for its format pattern.
     */
    Context mContext;
    private TextView textview_option;
    private TextView textview_selected_persons;
    private TextView textview_selected_rate;
    private LineWrapLayout linewraplayout;


    public CheckOptionItemView(Context context) {
        this(context, null);
    }

    public CheckOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout's children to this view, so the lookups below
        // search those children.
        View view = inflater.inflate(R.layout.view_check_option, this);

        textview_option = (TextView)view.findViewById(R.id.textview_option);
        textview_selected_persons = (TextView)view.findViewById(R.id.textview_selected_persons);
        textview_selected_rate = (TextView)view.findViewById(R.id.textview_selected_rate);
        linewraplayout = (LineWrapLayout)view.findViewById(R.id.linewraplayout);
    }

    public void setOption(String option) {
        textview_option.setText(option);
    }

    /**
     * The count is turned into text before formatting, so the resource pattern needs a string
     * placeholder; 3 is passed as "3".
     */
    public void setSelectedPerson(int person) {
        textview_selected_persons.setText(
                String.format(
                        mContext.getResources().getString(R.string.check_selected_person),
                        String.valueOf(person)));
    }

    public void setSelectedRate(String rate) {
        textview_selected_rate.setText(rate);
    }

    /**
     * The list goes to the LineWrapLayout unchanged; this view keeps no copy.
     */
    public void setMemberList(ArrayList<String> list) {
        linewraplayout.setData(list);
    }

}
