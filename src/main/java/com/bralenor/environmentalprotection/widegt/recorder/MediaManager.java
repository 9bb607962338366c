/*
 * One static MediaPlayer serves every playback. The first call creates it, and each later call
 * resets it to the idle state, which stops whatever was playing and allows a new data source to be
 * set.
 */
package com.bralenor.environmentalprotection.widegt.recorder;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * 播放录音：全局共用一个 MediaPlayer，每次播放前 reset。
 */
public class MediaManager {

    private static MediaPlayer mPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            } else {
                mPlayer.reset();
            }
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnCompletionListener(onCompletionListener);
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            // Errors are only logged; the next call resets the player and tries again.
            Log.e("MediaManager", "play failed: " + filePath, e);
        }
    }
}
