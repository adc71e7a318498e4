/*
 * Checks the home screen's startup, slider, navigation, ad visibility and permission prompt.
 * Device registration and its offline failure are read from `api`. The slider tests work against
 * real wall-clock time and live timer threads. The navigation test walks menu-bar taps, swipes,
 * the back button and the exit dialog in one sequence, because each step starts from the state the
 * previous one left.
 */
package com.pelrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelrara.Fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppHost {

    @Test
    public void homeRegistersTheDevice() {
        startApp();
        // Start-up registers the device under `DEVICE_ID` with the device type "android".
        assertEquals("android", api.users.get(DEVICE_ID).get("device").getAsString());
    }

    @Test
    public void failedRegisterShowsTimeOut() {
        // With `api.offline` set before start-up, registration fails with a "TimeOut" toast and
        // leaves no spinner.
        api.offline = true;
        startApp();
        assertEquals("TimeOut", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
    }

    /**
     * Jumps to a page without animation and waits briefly so the pager lays it out. It then
     * returns the child whose left edge sits at position × pager width. For example, with width
     * 480, page 3 is the child at 1440. Children are matched by offset because their order need
     * not follow the pages. If no child sits there, it throws.
     */
    private View page(ViewPager slider, int position) {
        slider.setCurrentItem(position, false);
        idleFor(50);
        for (int i = 0; i < slider.getChildCount(); i++) {
            if (slider.getChildAt(i).getLeft() == position * slider.getWidth()) {
                return slider.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + position);
    }

    @Test
    public void sliderHasAPagePerImageStepsEveryFourSecondsAndOpensItsVideos() {
        startApp();
        final ViewPager slider = view(R.id.slider);
        // One page per slider image, five in all.
        assertEquals(5, slider.getAdapter().getCount());
        // The timer runs in real time, so the test looks for two steps four seconds apart.
        List<Long> steps = new ArrayList<>();
        int page = slider.getCurrentItem();
        // Nine seconds is enough for at least two four-second steps. Each pass calls `waitFor`
        // with a condition that already holds and records the time whenever the current page
        // changes.
        for (long end = System.currentTimeMillis() + 9000; System.currentTimeMillis() < end; ) {
            waitFor(() -> true);
            if (slider.getCurrentItem() != page) {
                page = slider.getCurrentItem();
                steps.add(System.currentTimeMillis());
            }
        }
        // Passes if any two recorded changes are 3.7 to 4.3 seconds apart, which allows 300 ms of
        // slack around the four-second period.
        assertTrue(steps.toString(), steps.stream().anyMatch(a -> steps.stream().anyMatch(b -> b - a > 3700 && b - a < 4300)));

        // Tapping page 3 opens the Videos screen, and its web view loads that page's video URL.
        click(page(slider, 3));
        assertEquals("Videos", header());
        WebView web = content().getView().findViewById(R.id.webview);
        assertEquals("https://video.example/watch/studio", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theSliderTimerEndsWithTheScreen() {
        // Threads that exist before start-up are recorded so that only new threads named "Timer-"
        // are counted. `java.util.Timer` names its threads that way by default.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        startApp();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(1, timers.size());
        // Tearing the screen down must end the single slider timer thread; `waitFor` polls until
        // that thread is no longer alive.
        home.pause().stop().destroy();
        home = null;
        waitFor(() -> !timers.get(0).isAlive());
    }

    @Test
    public void menuBarHeaderSwipesAndBackNavigate() {
        startApp();
        click(view(R.id.menubarmyplalistlayout));
        assertEquals("My Playlist", header());
        click(view(R.id.music));
        assertEquals(View.VISIBLE, view(R.id.slider).getVisibility());

        more("Featured Artist");
        click(view(R.id.music));
        // A swipe on the menu bar reveals the second layout with its header, and a reverse swipe
        // on the controls returns to the slider.
        swipe(view(R.id.menubarbglayout), 2, 300);
        assertEquals(View.VISIBLE, view(R.id.secondlayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.header).getVisibility());
        assertEquals("Featured Artist", header());

        swipe(view(R.id.controlcontainerlayout1), 2, -300);
        assertEquals(View.VISIBLE, view(R.id.slider).getVisibility());
        assertEquals(View.GONE, view(R.id.secondlayout).getVisibility());

        swipe(view(R.id.menubarbglayout), 2, 300);
        // The first back press returns the content area to `HomeFragment`, and the second shows
        // the slider again.
        click(view(R.id.back));
        assertEquals(HomeFragment.class, content().getClass());
        click(view(R.id.back));
        assertEquals(View.VISIBLE, view(R.id.slider).getVisibility());

        // Back pressed at home asks for confirmation, and the positive answer finishes the
        // activity.
        screen().onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Exit?", shadowOf(exit).getMessage().toString());
        click(exit.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(screen().isFinishing());
    }

    @Test
    public void theAdIsHiddenAtHomeAndShownOnContentScreens() {
        startApp();
        // The ad is hidden on the home screen, shown once hit singles opens, and hidden again when
        // music returns home.
        assertEquals(View.GONE, view(R.id.ads).getVisibility());
        click(view(R.id.menubarhitsingleslayout));
        assertEquals(View.VISIBLE, view(R.id.ads).getVisibility());
        click(view(R.id.music));
        assertEquals(View.GONE, view(R.id.ads).getVisibility());
    }

    @Test
    public void withoutPhoneAccessHomeAsksAndOkRequestsIt() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        startApp();
        Dialog ask = null;
        // Several dialogs may be showing, so the loop keeps the last support-library alert, which
        // is the phone-access prompt.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof android.support.v7.app.AlertDialog) {
                ask = shown;
            }
        }
        assertEquals("You need to grant access to Phone",
                ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Confirming the prompt requests `READ_PHONE_STATE` from the activity.
        click(((android.support.v7.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(screen()).getLastRequestedPermission().requestedPermissions[0]);
    }
}
