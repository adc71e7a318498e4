package com.pelrara.Custom;

import android.media.MediaPlayer;
import android.widget.SeekBar;

/**
 * Holds the home seek bar and the MediaPlayer that plays now, so that HomeScreen reaches the
 * player MediaController uses.
 */
public class BufferData {

    private static BufferData instance;
    private SeekBar sb_progress;
    private MediaPlayer audioplayer;

    public static BufferData getInstance() {
        if (instance == null) {
            instance = new BufferData();
        }
        return instance;
    }

    public void setSb_progress(SeekBar sb_progress) {
        this.sb_progress = sb_progress;
    }

    public MediaPlayer getAudioplayer() {
        return audioplayer;
    }

    public void setAudioplayer(MediaPlayer audioplayer) {
        this.audioplayer = audioplayer;
    }
}
