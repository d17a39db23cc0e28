/*
 * The package-private constructor does all the setup, with text colour and background passed in,
 * so NiceSpinnerWhite differs only in those two. A tap goes through performClick, which opens a
 * PopupWindow holding one ListView sized to the spinner. Choosing an item there updates the text,
 * closes the popup and then calls the listener, in that order.
 */
package com.zenmevan.widgets.nicespinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sxw.common.R;

/**
 * Spinner drawn as a text: it shows the chosen item; a tap opens the adapter's items in a list
 * below it, and choosing one shows it and hands its position to the OnItemSelectedListener.
 * Dark text on a light field; NiceSpinnerWhite is the light variant for coloured bars.
 */
public class NiceSpinnerBlack extends TextView {

    private final ListView mListView;
    private final PopupWindow mPopupWindow;
    private ListAdapter mAdapter;
    private AdapterView.OnItemSelectedListener mOnItemSelectedListener;

    public NiceSpinnerBlack(Context context, AttributeSet attrs) {
        // The public constructor, used when inflating from XML, supplies the dark text colour and
        // background.
        this(context, attrs, R.color.widget_text, R.drawable.widget_nice_spinner_black);
    }

    NiceSpinnerBlack(Context context, AttributeSet attrs, int textColor, int background) {
        super(context, attrs);
        setTextColor(getResources().getColor(textColor));
        setBackgroundResource(background);
        // Padding is 8 dp horizontally and 4 dp vertically.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        setGravity(Gravity.CENTER_VERTICAL);
        setSingleLine(true);
        setClickable(true);
        mListView = new ListView(context);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                // The text is updated and the popup closed before the listener runs, so the
                // listener already sees the new text.
                mPopupWindow.dismiss();
                if (mOnItemSelectedListener != null) {
                    // The listener receives parent, view, position and id from the list click;
                    // onNothingSelected is never called.
                    mOnItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        // The width of 0 is replaced at every show. The true argument makes the popup focusable.
        mPopupWindow = new PopupWindow(mListView, 0, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
    }

    @Override
    public boolean performClick() {
        // super.performClick still runs any OnClickListener; the click is always reported as
        // handled.
        super.performClick();
        // With no adapter or an empty one, a tap opens nothing.
        if (mAdapter != null && !mAdapter.isEmpty()) {
            // Matches the spinner's current width each time the popup opens.
            mPopupWindow.setWidth(getWidth());
            mPopupWindow.showAsDropDown(this);
        }
        return true;
    }

    /**
     * Shows the adapter's first item until another one is chosen.
     */
    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
        // With an empty adapter, the text keeps whatever it showed before.
        if (!adapter.isEmpty()) {
            setSelectedIndex(0);
        }
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Shows the item at position without telling the listener.
     */
    public void setSelectedIndex(int position) {
        // String.valueOf shows any item object through its toString.
        setText(String.valueOf(mAdapter.getItem(position)));
    }
}
