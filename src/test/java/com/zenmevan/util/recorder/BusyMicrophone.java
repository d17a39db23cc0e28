package com.zenmevan.util.recorder;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/** A microphone another app holds: the recorder will not start. */
@Implements(MediaRecorder.class)
public class BusyMicrophone extends ShadowMediaRecorder {
    @Implementation
    @Override
    protected void start() {
        throw new IllegalStateException("the microphone is busy");
    }
}
