/*
 * Checks that the video player and the two image viewers get their content. The player keeps the
 * link it was given. Each viewer's PhotoView ends up with the 320-pixel-wide stored picture
 * instead of its loading placeholder.
 */
package com.zenmevan.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.ixbevan.teacher.AppTest;
import com.sxw.common.R;
import com.telrolor.common.workbook.ImageParentActivity;
import com.zenmevan.oss.OSSHelper;
import com.zenmevan.util.PrefUtils;

import org.junit.Test;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;

/** The video player and the image viewers the analysis pages open. */
public class ViewersTest extends AppTest {
    /**
     * The same stored picture is reached two ways: appended to the web host, and as a bare storage
     * path.
     */
    private static final String IMAGE = "images/login_banner.png";

    @Test
    public void theVideoOfALinkIsPlayed() {
        String video = "http://oss.school-platform.example/teacher/lesson.mp4";
        PlayVideoActivity player = launch(PlayVideoActivity.class, new Intent(app(), PlayVideoActivity.class).putExtra("video_url", video));
        // The player must hold exactly the link from the video_url extra.
        assertEquals(video, ((SuperVideoPlayer) player.findViewById(R.id.video_player)).getVideoUrl());
    }

    private static void waitForImage(Activity viewer) {
        PhotoView image = (PhotoView) viewer.findViewById(R.id.pv_image);
        // the stored picture (320 wide), no longer the loading placeholder
        waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 320);
    }

    @Test
    public void theImageViewersShowAnImageFromTheWebOrFromTheStorage() {
        // With isfromweb set, the viewer gets a full web link.
        waitForImage(launch(ImageParentActivity.class, new Intent(app(), ImageParentActivity.class)
                .putExtra("image_path", "http://app-server.example:88/" + IMAGE).putExtra("isfromweb", true)));

        // a path on the storage, once the app holds the storage's token
        new OSSHelper(app());
        // The preview is launched only after the storage end-point preference is set. Its
        // image_path is a bare storage path, not a link.
        waitFor(() -> !PrefUtils.getString(app(), "oss_end_point").isEmpty());
        waitForImage(launch(ImagePreviewActivity.class, new Intent(app(), ImagePreviewActivity.class).putExtra("image_path", IMAGE)));
    }
}
