/*
 * Drives the image selector over a fake media store of three pictures, with at most two allowed to
 * be ticked. It checks the grid size and that the done button starts disabled, ticks past the
 * limit, and then reads the chosen paths from the result the done button sets.
 */
package com.zenmevan.imageselector.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import com.sxw.common.R;
import com.zenmevan.imageselector.FakeMediaStore;
import com.zenmevan.imageselector.bean.SelectorParamContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImageSelectorActivtyTest {

    @Test
    public void ticksUpToNumAndReturnsThePaths() {
        FakeMediaStore.install(new Object[]{"/sdcard/DCIM/c.jpg"}, new Object[]{"/sdcard/DCIM/b.jpg"}, new Object[]{"/sdcard/DCIM/a.jpg"});
        // num is the most pictures the selector lets be ticked; here it is 2, against three
        // pictures.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageSelectorActivty.class).putExtra("num", 2);
        ImageSelectorActivty activity = Robolectric.buildActivity(ImageSelectorActivty.class, intent).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.imageselector_grid);
        Button done = (Button) activity.findViewById(R.id.imageselector_done);
        assertEquals(3, grid.getAdapter().getCount());
        assertFalse(done.isEnabled());

        // Ticks positions 2 and 0, then tries 1; with num 2 the third tick is refused and raises
        // the limit toast, which is formatted with 2.
        grid.performItemClick(null, 2, 2);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        assertEquals(activity.getString(R.string.imageselector_max, 2), ShadowToast.getTextOfLatestToast());
        // The done label is formatted with the number ticked and the limit, 2 and 2 here; with
        // nothing ticked the button was disabled.
        assertEquals(activity.getString(R.string.imageselector_done, 2, 2), done.getText().toString());

        done.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The chosen paths come back as the selected-file list of a SelectorParamContext under
        // this extra key.
        SelectorParamContext result = (SelectorParamContext) shadowOf(activity).getResultIntent()
                .getSerializableExtra("SelectorParamContext");
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg"), result.getSelectedFile());
    }
}
