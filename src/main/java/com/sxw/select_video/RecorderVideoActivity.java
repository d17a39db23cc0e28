/*
 * Records one video from the camera and returns its file path. surfaceCreated opens the camera and
 * starts the preview, the button starts recording when there is no recorder and otherwise stops
 * it, and surfaceDestroyed drops an unfinished take and frees the camera. A non-null
 * mMediaRecorder is the recording flag, and the camera stays unlocked for the recorder only while
 * a recorder exists.
 */
package com.sxw.select_video;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Toast;

import com.sxw.common.R;
import com.zenmevan.util.CommonFileUtils;

import java.io.File;

/**
 * 录制视频：后置摄像头预览，点按钮开始录制，再点停止并返回 RESULT_OK，文件路径在 extra "path"
 */
public class RecorderVideoActivity extends Activity implements SurfaceHolder.Callback {

    private SurfaceHolder mHolder;
    private Button mRecordButton;
    private Chronometer mChronometer;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private File mVideoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.select_video_recorder);
        mHolder = ((SurfaceView) findViewById(R.id.select_video_preview)).getHolder();
        mHolder.addCallback(this);
        mChronometer = (Chronometer) findViewById(R.id.select_video_time);
        mRecordButton = (Button) findViewById(R.id.select_video_record);
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null recorder means idle, so one button toggles; a take that is too short
                // keeps the screen open for another try.
                if (mMediaRecorder == null) {
                    startRecording();
                } else if (stopRecording()) {
                    setResult(RESULT_OK, new Intent().putExtra("path", mVideoFile.getAbsolutePath()));
                    finish();
                } else {
                    Toast.makeText(RecorderVideoActivity.this, R.string.select_video_too_short, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Opens the first back-facing camera; the preview is rotated 90 degrees for display.
            mCamera = Camera.open();
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            // No back camera, or it is held by another app.
            releaseCamera();
            Toast.makeText(this, R.string.select_video_camera_error, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Leaving the screen while recording drops the take.
        if (mMediaRecorder != null) {
            stopRecording();
            // stopRecording may already have deleted a too-short file; File.delete on a missing
            // file just returns false, so no partial take remains.
            mVideoFile.delete();
        }
        releaseCamera();
    }

    private void startRecording() {
        if (mCamera == null) {
            return;
        }
        mVideoFile = CommonFileUtils.generateExternalImageCacheFileName(this, "_video_", ".mp4");
        // The camera must be unlocked before MediaRecorder.setCamera; releaseRecorder locks it
        // again.
        mCamera.unlock();
        mMediaRecorder = new MediaRecorder();
        // Calls follow the order MediaRecorder requires: sources, then profile, then output file
        // and preview surface, then prepare and start.
        try {
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // 480p when the device offers it, otherwise the lowest profile.
            mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                    ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_LOW));
            // Tags the file to play rotated 90 degrees, matching the preview rotation.
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setOutputFile(mVideoFile.getAbsolutePath());
            mMediaRecorder.setPreviewDisplay(mHolder.getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
            // On any setup failure the recorder is released and the camera relocked, leaving
            // mMediaRecorder null so the next tap starts over.
            releaseRecorder();
            Toast.makeText(this, R.string.select_video_camera_error, Toast.LENGTH_SHORT).show();
            return;
        }
        mChronometer.setBase(SystemClock.elapsedRealtime());
        mChronometer.start();
        mRecordButton.setText(R.string.select_video_stop);
    }

    /**
     * 停止录制
     * @return 录到了视频；录制太短时为 false，文件被删掉，可以重录
     */
    private boolean stopRecording() {
        boolean recorded = true;
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when no frame was written yet.
            recorded = false;
            mVideoFile.delete();
        }
        // Release in both outcomes, so mMediaRecorder is null afterward and the button reads start
        // again.
        releaseRecorder();
        mChronometer.stop();
        mRecordButton.setText(R.string.select_video_start);
        return recorded;
    }

    private void releaseRecorder() {
        // Setting the field to null is what marks the activity idle again; this expects both a
        // recorder and an open camera.
        mMediaRecorder.release();
        mMediaRecorder = null;
        mCamera.lock();
    }

    private void releaseCamera() {
        // The null check lets both the failure path in surfaceCreated and surfaceDestroyed call
        // this.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
