/*
 * Checks playback through the two player bars, the slider, song rows, audio focus and the playback
 * service. `MediaController`, `BufferData` and `MusicPreferance` are app-wide singletons, read
 * here for the playing song, the `MediaPlayer` and the playlists. Playback begins only after a
 * three-second delay, so the helpers advance time by `idleFor` and then call `settle` before
 * reading state. Both bars mirror each other, so a press on either is checked on both.
 */
package com.pelrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrara.Custom.BufferData;
import com.pelrara.Data.Model.HitsinglesData;
import com.pelrara.Manager.MediaController;
import com.pelrara.Manager.MusicPlayerService;
import com.pelrara.Manager.MusicPreferance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.HashSet;

import pl.droidsonroids.gif.GifDrawable;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest extends AppHost {

    /**
     * Name of the song `MediaController` reports as playing; it fails if nothing is playing.
     */
    private static String playing() {
        return MediaController.getInstance().getPlayingSongDetail().getSongName();
    }

    /**
     * The `MediaPlayer` held by `BufferData`. It is replaced when a song is replayed or another
     * list starts, so tests capture it again after such steps.
     */
    private static MediaPlayer player() {
        return BufferData.getInstance().getAudioplayer();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Starts the app and presses play with nothing loaded. */
    private void playAll() {
        startApp();
        click(view(R.id.play));
        idleFor(3000);
        settle();
    }

    private void pressAndWait(int id, long delay) {
        click(view(id));
        idleFor(delay);
        settle();
    }

    @Test
    public void playStartsAllSongsAfterThreeSecondsAndBothBarsFollow() {
        startApp();
        click(view(R.id.play));
        // At 2.9 seconds nothing is playing yet, and 100 ms later the first song is, which pins
        // the start delay at three seconds.
        idleFor(2900);
        assertNull(MediaController.getInstance().getPlayingSongDetail());
        idleFor(100);
        settle();
        assertEquals("Midnight Drive", playing());
        // The full list has six songs. Both bars show the title, and both play buttons are
        // selected together.
        assertEquals(6, MusicPreferance.playlist.size());
        assertTrue(shadowOf(player()).isReallyPlaying());
        assertEquals("Midnight Drive", text(R.id.nowplayingtext));
        assertEquals("Midnight Drive", text(R.id.nowplayingtext1));
        assertEquals("03:12", text(R.id.lengthtext1));
        assertTrue(view(R.id.play).isSelected() && view(R.id.play1).isSelected());
        GifDrawable gif = (GifDrawable) ((android.widget.ImageView) view(R.id.musicgif)).getDrawable();
        assertTrue(gif.isPlaying());

        idleFor(5000);
        // The elapsed time is shown as hours, minutes and seconds, so five seconds reads
        // "00:00:05".
        assertEquals("00:00:05", text(R.id.tv_current_duration_bottom));

        // Pausing with the top button clears both selections and stops the gif, and resuming with
        // the other bar's button restores them.
        click(view(R.id.play));
        assertFalse(shadowOf(player()).isReallyPlaying());
        assertFalse(view(R.id.play).isSelected() || view(R.id.play1).isSelected());
        assertFalse(gif.isPlaying());
        click(view(R.id.play1));
        assertTrue(shadowOf(player()).isReallyPlaying());
        assertTrue(view(R.id.play).isSelected() && gif.isPlaying());

        SeekBar seek = view(R.id.seek);
        long t = SystemClock.uptimeMillis();
        // `x` is the middle of the bar's track, between its paddings. For example, width 500 with
        // 16 px paddings gives 16 + 468 / 2 = 250. The drag starts 40 px left of it and ends
        // there, so playback should land near half the song, within two seconds.
        float x = seek.getPaddingLeft() + (seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight()) / 2f;
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 40, 5, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_MOVE, x, 5, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0));
        idleFor(10);
        assertEquals(SONG_MS / 2, player().getCurrentPosition(), 2000);

        // Opening hit singles shows the second player container, which still shows the playing
        // song.
        click(view(R.id.menubarhitsingleslayout));
        assertEquals(View.VISIBLE, view(R.id.musicplayercontainerlayout1).getVisibility());
        assertEquals("Midnight Drive", text(R.id.nowplayingtext1));
    }

    @Test
    public void nextAndPreviousWrapAtBothEnds() {
        playAll();
        // From the first song, previous wraps to the last, "Afterhours". Next from there wraps
        // back to the first, and another next moves to the second.
        pressAndWait(R.id.previous, 400);
        assertEquals("Afterhours", playing());
        assertEquals("Afterhours", text(R.id.nowplayingtext));
        pressAndWait(R.id.next, 3000);
        assertEquals("Midnight Drive", playing());
        pressAndWait(R.id.next, 3000);
        assertEquals("Neon Rain", playing());
        assertTrue(shadowOf(player()).isReallyPlaying());
    }

    @Test
    public void aSongEndGoesOnWithoutRepeatAndReplaysWithRepeat() {
        playAll();
        // Letting a full song length pass moves on to the next song when repeat is off.
        idleFor(SONG_MS);
        settle();
        assertEquals("Neon Rain", playing());

        click(view(R.id.repeat));
        assertTrue(view(R.id.repeat).isSelected() && view(R.id.repeat1).isSelected());
        // The screen is paused and resumed after repeat is turned on, and the player is captured
        // afterward. Once another song length passes, the same song is playing from before its
        // midpoint, meaning it restarted.
        home.pause().resume();
        MediaPlayer second = player();
        idleFor(SONG_MS);
        settle();
        assertEquals("Neon Rain", playing());
        assertTrue(shadowOf(second).isReallyPlaying());
        assertTrue(second.getCurrentPosition() < SONG_MS / 2);
    }

    @Test
    public void withoutASongListPlayDoesNothing() {
        // With a 500 status at start-up no song list arrives, so play starts nothing and leaves no
        // spinner.
        api.errorStatus = 500;
        startApp();
        assertFalse(loading());
        click(view(R.id.play));
        idleFor(3000);
        assertNull(MediaController.getInstance().getPlayingSongDetail());
        assertFalse(loading());
    }

    @Test
    public void shuffleStepsThroughAShuffledOrderOfTheSameSongs() {
        playAll();
        // The shuffled list has the same members and size as the playlist.
        assertEquals(new HashSet<>(MusicPreferance.playlist), new HashSet<>(MusicPreferance.shuffledPlaylist));
        assertEquals(MusicPreferance.playlist.size(), MusicPreferance.shuffledPlaylist.size());
        click(view(R.id.shuffle));
        assertTrue(view(R.id.shuffle).isSelected() && view(R.id.shuffle1).isSelected());
        for (int step = 0; step < 3; step++) {
            int at = MusicPreferance.shuffledPlaylist.indexOf(MediaController.getInstance().getPlayingSongDetail());
            // Each next step goes to the entry after the current one in the shuffled order, and `%
            // 6` wraps the last index, 5, back to 0.
            HitsinglesData expected = MusicPreferance.shuffledPlaylist.get((at + 1) % 6);
            pressAndWait(R.id.next, 3000);
            assertEquals(expected, MediaController.getInstance().getPlayingSongDetail());
        }
    }

    @Test
    public void aSliderAudioPagePausesThePlayingSongAndPlaysItsItem() {
        playAll();
        MediaPlayer first = player();
        ViewPager slider = view(R.id.slider);
        // Page 2 of the slider is an audio item; its child is found by layout offset, as in the
        // home tests.
        slider.setCurrentItem(2, false);
        idleFor(50);
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i).getLeft() == 2 * slider.getWidth()) {
                click(slider.getChildAt(i));
            }
        }
        idleFor(3000);
        settle();
        // Starting the page's item releases the previous player, which reaches `END`, and loads a
        // three-song list starting with "Deep Blue".
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals("Deep Blue", playing());
        assertEquals(3, MusicPreferance.playlist.size());
        assertTrue(shadowOf(player()).isReallyPlaying());
    }

    @Test
    public void aSongRowPlaysItsListFromItAndShowsItsGif() {
        startApp();
        click(view(R.id.menubarhitsingleslayout));
        RecyclerView songs = list(R.id.hitsinglerecycler);
        // Row 1 starts its three-song list from that row. The list is read again after starting,
        // and only the playing row shows its small gif.
        click(row(songs, 1));
        idleFor(3000);
        settle();
        assertEquals("Neon Rain", playing());
        assertEquals(3, MusicPreferance.playlist.size());
        songs = list(R.id.hitsinglerecycler);
        for (int i = 0; i < 3; i++) {
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row(songs, i).findViewById(R.id.smallgif).getVisibility());
        }
    }

    @Test
    public void audioFocusLossPausesAndGainResumes() {
        playAll();
        // Uses the listener from the app's last audio-focus request. Loss pauses the player and
        // gain resumes it.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(shadowOf(player()).isReallyPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(shadowOf(player()).isReallyPlaying());
    }

    @Test
    public void playbackRunsTheServiceUntilHomeIsLeft() {
        playAll();
        // Playback asks for `MusicPlayerService`. The test builds and starts that service with the
        // same intent, and only then does its ongoing notification show the song.
        Intent started = shadowOf(app).peekNextStartedService();
        assertEquals(MusicPlayerService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(MusicPlayerService.class, started).create().startCommand(0, 1);
        Notification shown = shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Midnight Drive", shadowOf(shown).getContentText());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        MediaPlayer playing = player();
        // Destroying the home screen releases the player, clears the playing song and the
        // playlist, and stops the service.
        home.pause().stop().destroy();
        home = null;
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertNull(MediaController.getInstance().getPlayingSongDetail());
        assertTrue(MusicPreferance.playlist.isEmpty());
        assertEquals(MusicPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
