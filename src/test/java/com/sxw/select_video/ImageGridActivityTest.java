/*
 * Checks that the video picker lists every video the media store holds and hands back the path of
 * the one tapped as an OK result.
 */
package com.sxw.select_video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.sxw.common.R;
import com.zenmevan.imageselector.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    @Test
    public void returnsTheTappedVideosPath() {
        // Two entries are installed in this order, each a path and a number, and the grid is
        // expected to keep that order.
        FakeMediaStore.install(new Object[]{"/sdcard/DCIM/new.mp4", 65000L}, new Object[]{"/sdcard/DCIM/old.mp4", 3000L});
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.select_video_grid);
        assertEquals(2, grid.getAdapter().getCount());

        // Position 1 is the second entry installed, so the returned path must be the second path.
        grid.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/DCIM/old.mp4", shadowOf(activity).getResultIntent().getStringExtra("path"));
    }
}
