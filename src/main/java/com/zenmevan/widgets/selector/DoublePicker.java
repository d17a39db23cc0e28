/*
 * Shows a whole-number count and a score in half steps side by side, and reports the score split
 * into a whole part and a half. The score picker holds indexes 0 to 199 and shows labels for them.
 * getUnit and getMultiple both decode the same index, so callers add the two to get the score.
 */
package com.zenmevan.widgets.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.sxw.common.R;

/**
 * Two pickers side by side: a count (0 to MAX_COUNT, 1 at first) and a score per item in steps of
 * 0.5 (0.5 to MAX_SCORE, 1 at first). The score is read as its whole part (getUnit) plus its
 * half (getMultiple, 0 or 0.5).
 */
public class DoublePicker extends LinearLayout {

    private static final int MAX_COUNT = 100;
    private static final int MAX_SCORE = 100;
    private final NumberPicker mCountPicker;
    private final NumberPicker mScorePicker;

    public DoublePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The layout must hold both pickers under these ids, or the casts below fail.
        LayoutInflater.from(context).inflate(R.layout.widget_double_picker, this);
        mCountPicker = (NumberPicker) findViewById(R.id.widget_double_picker_count);
        mCountPicker.setMinValue(0);
        mCountPicker.setMaxValue(MAX_COUNT);
        mCountPicker.setValue(1);
        // value i stands for the score (i + 1) / 2, so 0 is 0.5, 1 is 1 and 2 is 1.5
        String[] scores = new String[2 * MAX_SCORE];
        for (int i = 0; i < scores.length; i++) {
            // Even i gives "i/2.5" and odd i gives the whole number, e.g. i=4 shows "2.5" and
            // i=199 shows "100", so the last label is MAX_SCORE.
            scores[i] = i % 2 == 0 ? (i / 2) + ".5" : String.valueOf((i + 1) / 2);
        }
        mScorePicker = (NumberPicker) findViewById(R.id.widget_double_picker_score);
        mScorePicker.setMinValue(0);
        mScorePicker.setMaxValue(scores.length - 1);
        mScorePicker.setDisplayedValues(scores);
        // Index 1 shows "1", the initial score.
        mScorePicker.setValue(1);
    }

    public int getValue() {
        return mCountPicker.getValue();
    }

    public int getUnit() {
        // Integer division drops the half: index 3 gives 2 and index 4 gives (5)/2 = 2, and
        // getMultiple then adds 0.5 for the even index.
        return (mScorePicker.getValue() + 1) / 2;
    }

    public float getMultiple() {
        // Even indexes carry the half, so index 0 reads as 0 + 0.5.
        return mScorePicker.getValue() % 2 == 0 ? 0.5f : 0f;
    }
}
