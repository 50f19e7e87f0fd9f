/*
 * Checks under Robolectric that a screen view and an event sent through GoogleAnalyticsUtils reach
 * the tracker. It gathers every message logged under the tracker's log tag and looks for the
 * screen name, the screenview hit and the event's three strings.
 */
package com.android.tracker;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GoogleAnalyticsUtilsTest {

    /** Screen views and events reach the tracker. */
    @Test
    public void viewAndEventReachTracker() {
        Context context = RuntimeEnvironment.getApplication();
        GoogleAnalyticsUtils.sendView(context, "ScreenA");
        GoogleAnalyticsUtils.sendEvent(context, "CatB", "ActC", "LabD");
        String logs = "";
        // Joins all messages for the tag into one text, so the checks pass whatever order or split
        // the hits are logged in.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4-standin")) logs += item.msg + "\n";
        assertTrue(logs.contains("screen ScreenA") && logs.contains("screenview"));
        assertTrue(logs.contains("CatB") && logs.contains("ActC") && logs.contains("LabD"));
    }
}
