/*
 * A blue action bar, inflated from a layout into this RelativeLayout, with a back button, two
 * tabs, a spinner text and a custom view. A tab click first moves the selection highlight itself,
 * then every click goes to the single OnClickExtendListener if one is set. Callers show or hide
 * the spinner and the custom view, pick a tab in code, and handle the spinner TextView themselves.
 */
package com.zenmevan.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sxw.common.R;

/**
 * Action bar with a back button, two tabs in the middle (texts from the leftTabText and
 * rightTabText attributes), and on the right a spinner text or a custom (scan) button.
 */
public class ActionbarWithBiTabs extends RelativeLayout implements View.OnClickListener {

    private final TextView textview_left_tab;
    private final TextView textview_right_tab;
    private final TextView textview_spinner;
    private final View view_custom;
    private OnClickExtendListener mOnClickExtendListener;

    public ActionbarWithBiTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.widget_blue));
        // 48 dp turned into pixels by screen density, e.g. 144 px at density 3.0.
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        // Inflating with this bar as root attaches the layout's views to it, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_actionbar_with_bitabs, this);
        textview_left_tab = (TextView) findViewById(R.id.widget_bitabs_left);
        textview_right_tab = (TextView) findViewById(R.id.widget_bitabs_right);
        textview_spinner = (TextView) findViewById(R.id.widget_bitabs_spinner);
        view_custom = findViewById(R.id.widget_bitabs_custom);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionbarWithBiTabs);
        textview_left_tab.setText(a.getText(R.styleable.ActionbarWithBiTabs_leftTabText));
        textview_right_tab.setText(a.getText(R.styleable.ActionbarWithBiTabs_rightTabText));
        // The TypedArray must be recycled after use; a missing attribute gives null text, so that
        // tab shows empty.
        a.recycle();
        findViewById(R.id.widget_bitabs_back).setOnClickListener(this);
        textview_left_tab.setOnClickListener(this);
        textview_right_tab.setOnClickListener(this);
        view_custom.setOnClickListener(this);
        // The left tab starts selected; no listener exists yet, so none is told.
        selectedLeftTab();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The selection changes before the listener check, so tabs switch even when no listener is
        // set.
        if (id == R.id.widget_bitabs_left) {
            selectedLeftTab();
        } else if (id == R.id.widget_bitabs_right) {
            selectRightTab();
        }
        if (mOnClickExtendListener == null) {
            return;
        }
        if (id == R.id.widget_bitabs_back) {
            mOnClickExtendListener.onBackClick();
        } else if (id == R.id.widget_bitabs_left) {
            mOnClickExtendListener.onLeftTabClick();
        } else if (id == R.id.widget_bitabs_right) {
            mOnClickExtendListener.onRightTabClick();
        } else {
            // Only the custom view reaches this branch, since it is the only other view given this
            // click listener; the spinner gets none here.
            mOnClickExtendListener.onCustomClick();
        }
    }

    /**
     * Selecting in code only changes the tabs' looks; the listener is not called.
     */
    public void selectedLeftTab() {
        selectTab(textview_left_tab, textview_right_tab);
    }

    public void selectRightTab() {
        selectTab(textview_right_tab, textview_left_tab);
    }

    private void selectTab(TextView selected, TextView other) {
        // Both the selected flag and the text colour change: the chosen tab turns blue and the
        // other white.
        selected.setSelected(true);
        selected.setTextColor(getResources().getColor(R.color.widget_blue));
        other.setSelected(false);
        other.setTextColor(getResources().getColor(R.color.widget_white));
    }

    public void setCustomIconVisible(int visibility) {
        view_custom.setVisibility(visibility);
    }

    public void setSpinnerVisible(int visibility) {
        textview_spinner.setVisibility(visibility);
    }

    public TextView getTextview_spinner() {
        return textview_spinner;
    }

    public void setOnClickExtendListener(OnClickExtendListener listener) {
        mOnClickExtendListener = listener;
    }

    public interface OnClickExtendListener {
        void onBackClick();

        void onLeftTabClick();

        void onRightTabClick();

        void onCustomClick();
    }
}
