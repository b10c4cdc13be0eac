/*
 * Plays a sound resource by creating a new MediaPlayer on each call and releasing that player once
 * its playback completes.
 */
package com.garterix.baselibrary.assistant;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundUtils {

    private Context context;
    private MediaPlayer mediaPlayer;

    public SoundUtils(Context context) {
        this.context = context;
    }

    public void playSound(int mp3) {
        // Each call replaces the field with a new player; earlier players still release themselves
        // from their own completion listener.
        mediaPlayer = MediaPlayer.create(context, mp3);
        mediaPlayer.start();
        // 监听播放完成事件
        mediaPlayer.setOnCompletionListener(mp -> {
            // 播放完成后释放资源
            mp.release();
        });
    }
}
