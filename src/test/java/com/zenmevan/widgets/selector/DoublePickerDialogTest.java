/*
 * Checks DoublePickerDialog: after a count and a score are picked in its two NumberPickers, OK
 * hands the listener the count, plus the score split into a whole unit and a fraction, then closes
 * the dialog.
 */
package com.zenmevan.widgets.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.NumberPicker;

import com.sxw.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoublePickerDialogTest {

    @Test
    public void okHandsTheCountAndTheScoreAsUnitPlusHalf() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoublePickerDialog dialog = new DoublePickerDialog(activity);
        // Holds value, unit and multiple in that order; they are floats so one array takes all
        // three.
        final float[] got = new float[3];
        dialog.setOnValueSetListener(new DoublePickerDialog.onDoublePickerSetListner() {
            @Override
            public void onValueSet(DoublePicker view, int value, int unit, float multiple) {
                got[0] = value;
                got[1] = unit;
                got[2] = multiple;
            }
        });
        dialog.show();
        ((NumberPicker) dialog.findViewById(R.id.widget_double_picker_count)).setValue(5);
        NumberPicker score = (NumberPicker) dialog.findViewById(R.id.widget_double_picker_score);
        // Score index 4 is displayed as 2.5, and OK reports it as unit 2 plus multiple 0.5; the
        // pickers' values are read when OK is pressed.
        score.setValue(4);
        assertEquals("2.5", score.getDisplayedValues()[4]);
        dialog.findViewById(R.id.widget_double_picker_ok).performClick();
        assertEquals(5f, got[0], 0);
        assertEquals(2f, got[1], 0);
        assertEquals(0.5f, got[2], 0);
        // OK also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
