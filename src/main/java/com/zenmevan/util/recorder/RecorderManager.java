/*
 * Records microphone audio to one AMR file per instance. start sets up a MediaRecorder and
 * publishes it to a volatile field only once it is running. stop takes it back and releases it,
 * while getAmplitude may poll it from another thread in between.
 */
package com.zenmevan.util.recorder;

import android.content.Context;
import android.media.MediaRecorder;

import com.zenmevan.util.CommonFileUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音器管理类：用 MediaRecorder 把麦克风录成应用缓存目录下的一个 AMR 文件，每个实例一个文件
 */
public class RecorderManager {

    private final File mFile;
    private volatile MediaRecorder mRecorder;

    public RecorderManager(Context context) {
        // The file is picked here, once, so every start on this instance records over the same
        // file.
        mFile = CommonFileUtils.generateExternalImageCacheFileName(context, "_voice_", ".amr");
    }

    /**
     * 开始录音
     * @throws IOException 录音器准备或启动失败（如麦克风被占用）
     */
    public void start() throws IOException {
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // MediaRecorder needs this order: source, output format, encoder, output file, then
            // prepare and start.
            recorder.setOutputFile(mFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // Releasing on failure frees the recorder's native resources; unchecked errors are
            // wrapped so callers handle a single IOException.
            recorder.release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        mRecorder = recorder;
    }

    /**
     * 停止录音；录音太短、没录到数据时删除这个不完整的文件
     */
    public void stop() throws IOException {
        MediaRecorder recorder = mRecorder;
        // The field is cleared before stopping, so a concurrent getAmplitude sees null and returns
        // 0 instead of polling a stopped recorder.
        mRecorder = null;
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when nothing was recorded yet, e.g. on a very short press.
            mFile.delete();
        } finally {
            recorder.release();
        }
    }

    /**
     * 删除录音文件
     */
    public void delete() {
        mFile.delete();
    }

    /**
     * 自上次调用以来的最大振幅（0 到 32767），不在录音时为 0
     */
    public double getAmplitude() {
        MediaRecorder recorder = mRecorder;
        if (recorder == null) {
            return 0;
        }
        try {
            return recorder.getMaxAmplitude();
        } catch (IllegalStateException e) {
            // The recorder was stopped on the main thread while this poll was under way.
            return 0;
        }
    }

    public File getmFile() {
        return mFile;
    }
}
