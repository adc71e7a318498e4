/*
 * Plays one song at a time from its URL with a single MediaPlayer, moves through the playlist or
 * its shuffled copy, and reports each change to NotificationManager observers. The playing song
 * and both lists live in MusicPreferance's static fields, so setPlaylist must run before
 * playNextSong or playPreviousSong find anything. playAudio is the one path that creates a player,
 * and cleanupPlayer releases it. A one-second main-thread task writes progress into the playing
 * song and posts it; playAudio restarts that task for each new song and cleanupPlayer stops it.
 * isPaused and isPrepared together decide when start() may be called.
 */
package com.pelrara.Manager;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pelrara.Custom.BufferData;
import com.pelrara.Custom.Prefs;
import com.pelrara.Data.Model.HitsinglesData;
import com.pelrara.PELRARA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's one player. It streams each song's URL with a MediaPlayer, walks the playlist (or its
 * shuffled copy while "shuffle" is on), replays a song at its end while "repeat" is on, and tells
 * NotificationManager's observers what happens.
 */
public class MediaController {

    /**
     * Milliseconds between two progress ticks.
     */
    private static final int PROGRESS_PERIOD = 1000;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile MediaController instance;

    private MediaPlayer audioPlayer;
    /**
     * Starts true and is set back to true by cleanupPlayer, so having no player also reads as
     * paused.
     */
    private boolean isPaused = true;
    /**
     * False from the creation of a player until its onPrepared runs; start, pause and seekTo are
     * only called on the player once this is true.
     */
    private boolean isPrepared = false;
    private int lastTag = 0;
    /**
     * Bound to the main looper, so progress ticks run on the main thread, where
     * NotificationManager tells observers at once instead of re-posting.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            HitsinglesData song = MusicPreferance.playingSongDetail;
            if (audioPlayer != null && isPrepared && !isPaused && song != null) {
                int duration = audioPlayer.getDuration();
                int position = audioPlayer.getCurrentPosition();
                // A duration of 0 or less gives progress 0 instead of a division by zero. Example:
                // at 45000 ms of a 180000 ms song, progress is 0.25 and audioProgressSec is 45.
                song.audioProgress = duration > 0 ? (float) position / duration : 0;
                song.audioProgressSec = position / 1000;
                NotificationManager.getInstance().postNotificationName(NotificationManager.audioProgressDidChanged, song.getSongId(), song.audioProgress);
            }
            // Reposts itself even while paused or with no song, so ticks continue until playAudio
            // or cleanupPlayer removes the callback.
            handler.postDelayed(this, PROGRESS_PERIOD);
        }
    };

    /**
     * Double-checked locking: the lock is only taken while no instance exists yet.
     */
    public static MediaController getInstance() {
        if (instance == null) {
            synchronized (MediaController.class) {
                if (instance == null) {
                    instance = new MediaController();
                }
            }
        }
        return instance;
    }

    public int generateObserverTag() {
        // Returns the counter and then increments it, so the first caller gets 0, the next 1, and
        // so on.
        return lastTag++;
    }

    public HitsinglesData getPlayingSongDetail() {
        return MusicPreferance.playingSongDetail;
    }

    public boolean isAudioPaused() {
        // Having no player counts as paused.
        return isPaused || audioPlayer == null;
    }

    /**
     * Both lists are fresh copies, so later changes to allSongsList do not reach the player. The
     * shuffled order is drawn once here and kept until the next call, so next and previous walk a
     * stable order.
     */
    public boolean setPlaylist(List<HitsinglesData> allSongsList, HitsinglesData current, int type, int id) {
        MusicPreferance.playlist = new ArrayList<>(allSongsList);
        MusicPreferance.shuffledPlaylist = new ArrayList<>(allSongsList);
        Collections.shuffle(MusicPreferance.shuffledPlaylist);
        return playAudio(current);
    }

    public boolean playAudio(HitsinglesData song) {
        if (song == null) {
            return false;
        }
        Context context = PELRARA.applicationContext;
        // The same object, compared by identity, with a live player only resumes it; it is never
        // reloaded, and a song that is already playing is left as it is.
        if (audioPlayer != null && song == MusicPreferance.playingSongDetail) {
            if (isPaused) {
                isPaused = false;
                // While still preparing, clearing isPaused is enough, because onPrepared starts
                // the player itself.
                if (isPrepared) {
                    audioPlayer.start();
                }
                NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, song.getSongId());
            }
            return true;
        }
        // The old player is released first, with no reset notice and no service stop, because a
        // new song follows straight away.
        cleanupPlayer(context, false, false);
        try {
            audioPlayer = new MediaPlayer();
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            audioPlayer.setDataSource(song.getSongUrl());
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    isPrepared = true;
                    // Starts only if nothing paused the song during preparation, so a pauseAudio
                    // that arrives before the stream is ready still holds.
                    if (!isPaused) {
                        mp.start();
                    }
                }
            });
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    onSongEnded();
                }
            });
            // Returns before the stream is ready; playback begins later in onPrepared.
            audioPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e("tmessages", e.toString());
            cleanupPlayer(context, false, false);
            return false;
        }
        // Set only after a successful setup; on failure, cleanupPlayer has already left isPaused
        // true.
        isPaused = false;
        BufferData.getInstance().setAudioplayer(audioPlayer);
        MusicPreferance.playingSongDetail = song;
        MusicPreferance.saveLastSong(context, song);
        // Each startService call runs the service's onStartCommand again, so its notification
        // shows the new song.
        context.startService(new Intent(context, MusicPlayerService.class));
        // Removing before posting keeps a single progress loop running, however many songs are
        // started.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
        // NotificationManager routes newaudioloaded to observers' newSongLoaded and
        // audioDidStarted to didReceivedNotification.
        NotificationManager.getInstance().postNotificationName(NotificationManager.newaudioloaded, song);
        NotificationManager.getInstance().postNotificationName(NotificationManager.audioDidStarted, song);
        return true;
    }

    public boolean pauseAudio(HitsinglesData song) {
        // Only the playing song, matched by identity, can be paused.
        if (audioPlayer == null || song == null || song != MusicPreferance.playingSongDetail) {
            return false;
        }
        // Before preparation, only the flag changes; onPrepared then sees isPaused and does not
        // start.
        if (isPrepared) {
            audioPlayer.pause();
        }
        isPaused = true;
        NotificationManager.getInstance().postNotificationName(NotificationManager.audioPlayStateChanged, song.getSongId());
        return true;
    }

    public void seekToProgress(HitsinglesData song, float progress) {
        if (audioPlayer == null || !isPrepared || song == null || song != MusicPreferance.playingSongDetail) {
            return;
        }
        // progress is a fraction of the duration. Example: 0.5 of a 180000 ms song seeks to 90000
        // ms.
        audioPlayer.seekTo((int) (audioPlayer.getDuration() * progress));
    }

    public void playNextSong() {
        playStep(1);
    }

    public void playPreviousSong() {
        playStep(-1);
    }

    /**
     * step is +1 for next and -1 for previous; the list wraps at both ends.
     */
    private void playStep(int step) {
        List<HitsinglesData> list = currentList();
        if (list.isEmpty()) {
            return;
        }
        int index = list.indexOf(MusicPreferance.playingSongDetail);
        // Java's % keeps the sign of the dividend, hence the second modulo. With 5 songs, index 0
        // and step -1 give (-1 + 5) % 5 = 4, the last song; index 4 and step +1 give 0.
        int next = ((index + step) % list.size() + list.size()) % list.size();
        // A song that is not in the list (indexOf gives -1) restarts from the first entry.
        if (index < 0) {
            next = 0;
        }
        playAudio(list.get(next));
    }

    private List<HitsinglesData> currentList() {
        Context context = PELRARA.applicationContext;
        // Read on every step, so toggling shuffle takes effect at the next song, whose position is
        // then looked up again in the chosen list.
        if (Prefs.getPrefInstance().getValue(context, "shuffle", "").equals("1")) {
            return MusicPreferance.shuffledPlaylist;
        }
        return MusicPreferance.playlist;
    }

    /**
     * Runs from the completion listener when the player reaches the end of the stream.
     */
    private void onSongEnded() {
        HitsinglesData song = MusicPreferance.playingSongDetail;
        if (Prefs.getPrefInstance().getValue(PELRARA.applicationContext, "repeat", "").equals("1")) {
            // Repeat restarts the same prepared player from 0, without a new player or a new
            // preparation.
            audioPlayer.seekTo(0);
            audioPlayer.start();
            isPaused = false;
            NotificationManager.getInstance().postNotificationName(NotificationManager.audioDidStarted, song);
        } else {
            playNextSong();
        }
    }

    /**
     * notify posts audioDidReset and stopService ends MusicPlayerService; playAudio passes false
     * for both when it swaps songs.
     */
    public void cleanupPlayer(Context context, boolean notify, boolean stopService) {
        handler.removeCallbacks(progressTask);
        if (audioPlayer != null) {
            try {
                // reset comes before release; an exception is only logged, and the reference is
                // dropped either way.
                audioPlayer.reset();
                audioPlayer.release();
            } catch (Exception e) {
                Log.e("tmessages", e.toString());
            }
            audioPlayer = null;
            BufferData.getInstance().setAudioplayer(null);
        }
        // The flags are reset even when no player existed.
        isPaused = true;
        isPrepared = false;
        if (stopService) {
            context.stopService(new Intent(context, MusicPlayerService.class));
        }
        if (notify) {
            NotificationManager.getInstance().postNotificationName(NotificationManager.audioDidReset);
        }
    }
}
