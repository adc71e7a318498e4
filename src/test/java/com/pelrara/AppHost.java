package com.pelrara;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Activity.WelcomeScreen;
import com.pelrara.Custom.Progress;
import com.pelrara.Data.Remote.APIUtils;
import com.pelrara.Data.Remote.RetrofitClient;
import com.pelrara.Manager.MediaController;
import com.pelrara.Manager.MusicPreferance;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import standin.MusicApiStandIn;

/**
 * The host's part for the tests: the API stand-in, the device id, the media player's songs, and
 * the app started from its launcher activity as a user would.
 */
public abstract class AppHost {

    public static final String DEVICE_ID = "device-42";
    public static final int SONG_MS = 180_000;

    protected MusicApiStandIn api;
    protected Application app;
    protected ActivityController<HomeScreen> home;

    @Before
    public void startHost() {
        api = MusicApiStandIn.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        for (int i = 1; i <= 6; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song(i)), new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        }
    }

    @After
    public void stopHost() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        MediaController.getInstance().cleanupPlayer(app, false, true);
        MusicPreferance.playingSongDetail = null;
        MusicPreferance.playlist.clear();
        MusicPreferance.shuffledPlaylist.clear();
        Progress.stop();
    }

    public static String song(int id) {
        return MusicApiStandIn.media("song" + id + ".mp3");
    }

    /** Launches WelcomeScreen, waits out the splash and opens the HomeScreen it starts. */
    protected HomeScreen startApp() {
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        idleFor(2000);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the splash opens the next screen", next);
        home = Robolectric.buildActivity(HomeScreen.class, next).setup();
        settle();
        return home.get();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Dispatcher dispatcher() {
        return ((OkHttpClient) RetrofitClient.getClient(APIUtils.BASE_URL).callFactory()).dispatcher();
    }

    /** Runs the main looper until no request is in flight and every answer has been handled. */
    protected static void settle() {
        Dispatcher dispatcher = dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        while (quiet < 3) {
            idleFor(20);
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                quiet++;
            } else {
                quiet = 0;
                sleep();
            }
            if (System.currentTimeMillis() > end) {
                fail("requests still running after 10 s");
            }
        }
    }

    /** Waits until every request has had its answer posted to the main looper, handling none. */
    protected static void answersPosted() {
        Dispatcher dispatcher = dispatcher();
        long end = System.currentTimeMillis() + 10_000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
            sleep();
            if (System.currentTimeMillis() > end) {
                fail("requests still running after 10 s");
            }
        }
    }

    /**
     * Turns the device: the system rebuilds the screen and its content from their saved state, and
     * a swipe down on the menu bar shows that content again.
     */
    protected void rotate() {
        home.recreate();
        settle();
        swipe(view(R.id.menubarbglayout), 2, 300);
    }

    protected static void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, toY, 0));
        idleFor(400);
    }

    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            idleFor(20);
            sleep();
            if (System.currentTimeMillis() > end) {
                fail("condition not met after 10 s");
            }
        } while (!condition.getAsBoolean());
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether the app's progress dialog is up. */
    protected static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected HomeScreen screen() {
        return home.get();
    }

    protected <T extends View> T view(int id) {
        return screen().findViewById(id);
    }

    protected String header() {
        return ((TextView) view(R.id.headertext)).getText().toString();
    }

    /** The screen shown in the content frame. */
    protected Fragment content() {
        return screen().getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    protected RecyclerView list(int id) {
        return content().getView().findViewById(id);
    }

    /** Opens the More menu from the menu bar and taps the row with this title. */
    protected void more(String title) {
        click(moreRow(title));
    }

    /** Opens the More menu from the menu bar and gives the row with this title, untapped. */
    protected View moreRow(String title) {
        click(view(R.id.menubarmorelayout));
        RecyclerView rows = list(R.id.morerecycler);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            if (((TextView) row.findViewById(R.id.moremenutext)).getText().toString().equals(title)) {
                return row.findViewById(R.id.moremenucontainer);
            }
        }
        throw new AssertionError("no More row " + title);
    }

    /** The row view at the position, scrolled into place and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleFor(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }
}
