package com.pelrara;

import static org.junit.Assert.assertEquals;

import com.pelrara.Activity.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppHost {

    @Test
    public void homeRegistersTheDevice() {
        startApp();
        assertEquals("android", api.users.get(DEVICE_ID).get("device").getAsString());
    }

    @Test
    public void failedRegisterShowsTimeOut() {
        api.offline = true;
        startApp();
        assertEquals("TimeOut", ShadowToast.getTextOfLatestToast());
    }
}
