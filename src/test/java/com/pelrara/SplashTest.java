/*
 * Checks that WelcomeScreen, once set up through its lifecycle, saves DEVICE_ID under the user_id
 * preference, starts nothing at first, and only after idleFor(2000) starts HomeScreen and finishes
 * itself.
 */
package com.pelrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelrara.Activity.HomeScreen;
import com.pelrara.Activity.WelcomeScreen;
import com.pelrara.Custom.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppHost {

    @Test
    public void splashStoresDeviceIdAndOpensHomeAfterTwoSeconds() {
        WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        assertEquals(DEVICE_ID, Prefs.getPrefInstance().getValue(welcome, "user_id", ""));

        // This null check shows HomeScreen is started after a delay rather than at once; without
        // it, an immediate start would also pass.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        idleFor(2000);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
