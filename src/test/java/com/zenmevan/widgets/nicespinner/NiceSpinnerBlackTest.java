/*
 * Checks NiceSpinnerBlack: the adapter's first item shows at once, and setSelectedIndex changes
 * the text without calling the listener. Choosing from the popup list shows the item, reports its
 * position and closes the popup.
 */
package com.zenmevan.widgets.nicespinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NiceSpinnerBlackTest {

    @Test
    public void choosingAnItemShowsItAndHandsItsPositionToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NiceSpinnerBlack spinner = new NiceSpinnerBlack(activity, null);
        activity.setContentView(spinner);
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"全部学科", "语文", "数学"}));
        assertEquals("全部学科", spinner.getText().toString());
        // A one-element array so the anonymous listener can record the chosen position; -1 means
        // it was never called.
        final int[] selected = {-1};
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setSelectedIndex(1);
        assertEquals("语文", spinner.getText().toString());
        // Still -1, because selecting in code does not notify the listener.
        assertEquals(-1, selected[0]);

        spinner.performClick();
        // Robolectric's shadow application keeps the latest PopupWindow shown, which here is the
        // spinner's list, opened by the click.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, 2, 2);
        // Tapping the list's item 2 reports position 2 and shows the third subject.
        assertEquals(2, selected[0]);
        assertEquals("数学", spinner.getText().toString());
        assertFalse(popup.isShowing());
    }
}
