/*
 * Opens the Dashboard with a local backend behind the HTTP proxy properties. It checks that
 * MyService starts on creation, that each of the seven menu views opens its own screen, and that
 * the app-start reply ends up in the SHOW_CALLERS preference. tearDown clears the proxy properties
 * and stops the backend.
 */
package com.telsalio;

import android.app.Application;
import android.os.Looper;

import com.Utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStandIn;
import zenvenex.phonnumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    BackendStandIn backend;

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        backend.stop();
    }

    /** The seven entries open their screens, MyService starts, the app-start reply sets SHOW_CALLERS. */
    @Test
    public void menuServiceAndAppStart() throws Exception {
        // Port 0 lets the backend pick a free port; the test expects the "1" given here to come
        // back as SHOW_CALLERS.
        backend = BackendStandIn.start(0, "1");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + backend.port());
        Application app = RuntimeEnvironment.getApplication();
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // MyService must be the first service the dashboard starts.
        assertEquals(MyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        int[] ids = {R.id.tv_mobile_tracker, R.id.tv_dialer, R.id.tv_call_log, R.id.tv_contacts, R.id.tv_isd_codes, R.id.tv_std_codes, R.id.tv_settings};
        Class<?>[] screens = {MobileTrackerActivity.class, DialerActivity.class, CallLogActivity.class, ContactsActivity.class,
                ISDCodesActivity.class, STDCodesActivity.class, SettingsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            dashboard.findViewById(ids[i]).performClick();
            // Each click must start exactly the matching screen, taken from the started-activity
            // queue in order.
            assertEquals(screens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        // The app-start reply comes back on another thread, so this polls up to 200 times, 50 ms
        // apart, idling the main looper each time.
        for (int i = 0; i < 200 && !"1".equals(Utils.getPref(app, "SHOW_CALLERS", "")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("1", Utils.getPref(app, "SHOW_CALLERS", ""));
    }
}
