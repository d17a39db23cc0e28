/*
 * Stand-in for simonvt's NumberPicker backport: the platform's android.widget.NumberPicker, with
 * the backport's listener (which names this class) and its text field under the backport's id
 * np__numberpicker_input, where callers look the shown value up.
 */
package net.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class NumberPicker extends android.widget.NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int inputId = getResources().getIdentifier("np__numberpicker_input", "id", context.getPackageName());
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText && inputId != 0) {
                getChildAt(i).setId(inputId);
            }
        }
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPicker.this, oldVal, newVal);
            }
        });
    }
}
