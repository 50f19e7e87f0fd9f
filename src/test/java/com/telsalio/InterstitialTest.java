/*
 * Uses DialerActivity to check the interstitial ad lifecycle. The private interstitialAdFB field
 * is read by reflection; it must be set after setup and must be a new object after a pause and
 * resume. With no ad loaded, back finishes the screen.
 */
package com.telsalio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * All seven screens load and offer the interstitial with the same code, so one screen stands for them.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    @Test
    public void resumeLoadsAnAdAndBackWithoutOneJustFinishes() throws Exception {
        ActivityController<DialerActivity> screen = Robolectric.buildActivity(DialerActivity.class).setup();
        Field ad = DialerActivity.class.getDeclaredField("interstitialAdFB");
        ad.setAccessible(true);
        Object first = ad.get(screen.get());
        assertNotNull(first);
        screen.pause().resume();
        // assertNotSame compares identity, so resume has to create a new ad object rather than
        // reuse the first.
        assertNotSame(first, ad.get(screen.get()));
        // The stand-in never loads, so back skips the ad and leaves.
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
    }
}
