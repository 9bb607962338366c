/*
 * Ties one recording session to one press. ACTION_DOWN creates and starts a MediaRecorder and
 * notes the start time. ACTION_UP measures the elapsed seconds, stops and releases the recorder,
 * and passes the seconds and the file path to the listener. ACTION_CANCEL stops the recorder and
 * deletes the file. A non-null mRecorder marks a running session, so an UP or CANCEL after a
 * failed start does nothing. Destory ends a running session without a callback and leaves its file
 * in place.
 */
package com.bralenor.environmentalprotection.widegt.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.util.UUID;

/**
 * 按住说话：按下（ACTION_DOWN）用 MediaRecorder 录音到缓存目录下的 .amr 文件，
 * 松开（ACTION_UP）停止并回调 AudioFinishRecorderListener.onFinished(秒数, 文件路径)；
 * 手势被取消（ACTION_CANCEL）时丢弃这段录音。
 */
public class AudioRecordButton extends Button {

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";

    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private AudioFinishRecorderListener mListener;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (startRecord()) {
                    setText(TEXT_RECORDING);
                }
                // Returning true for DOWN, UP and CANCEL keeps the gesture's later events coming
                // here. These three never reach super, so click listeners are not run for them.
                return true;
            case MotionEvent.ACTION_UP:
                if (mRecorder != null) {
                    // Measured before stopping: for example, 3250 ms since the start gives 3.25 s.
                    float seconds = (SystemClock.uptimeMillis() - mStartTime) / 1000f;
                    boolean ok = stopRecord();
                    setText(TEXT_NORMAL);
                    if (ok && mListener != null) {
                        mListener.onFinished(seconds, mFilePath);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mRecorder != null) {
                    stopRecord();
                    // The file is deleted whether or not the stop succeeded.
                    new File(mFilePath).delete();
                    setText(TEXT_NORMAL);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private boolean startRecord() {
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        // A random UUID name for each press keeps recordings from overwriting one another; the
        // path is set even when the start then fails.
        mFilePath = new File(dir, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start. Calls out of order throw IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mFilePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e("AudioRecordButton", "start record failed", e);
            // Released on failure so the recorder does not keep the microphone; mRecorder stays
            // null.
            recorder.release();
            return false;
        }
        mRecorder = recorder;
        mStartTime = SystemClock.uptimeMillis();
        return true;
    }

    /** 停止并释放录音机；停止失败（录得太短等）返回 false。 */
    private boolean stopRecord() {
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.e("AudioRecordButton", "stop record failed", e);
            ok = false;
        }
        mRecorder.release();
        mRecorder = null;
        return ok;
    }

    /** 页面销毁时调用：正在录音则停止并释放，不回调。 */
    public void Destory() {
        if (mRecorder != null) {
            stopRecord();
            setText(TEXT_NORMAL);
        }
    }
}
