/*
 * Runs GetDetailService against a backend reached through the JVM's http proxy settings. It checks
 * four things: the overlay fills from the local directory or from the server, its buttons act and
 * close it, the SHOW_CALLERS path scrapes and reports back while hiding the buttons, and being
 * offline shows nothing. A further test checks that a new start command replaces everything from
 * the previous call, including a lookup still in flight.
 */
package com.android.PhoneCallReceivers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendStandIn;
import zenvenex.phonnumbertracker.R;

import static com.telsalio.MobileTrackerActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The caller overlay. */
@RunWith(RobolectricTestRunner.class)
public class GetDetailServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts every AsyncTask the app submits. The SHOW_CALLERS lookup is the only one expected.
     */
    private final AtomicInteger scrapes = new AtomicInteger();
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        backend = BackendStandIn.start(0, "0");
        backend.put("91-9876543210", "Asha Rao", "Pune", "Airtel");
        // The proxy properties send the app's http requests to the backend's port. tearDown clears
        // them so later tests don't reach a stopped server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + backend.port());
        // Each submitted AsyncTask is counted and then run on a real thread, so its result comes
        // back asynchronously.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            scrapes.incrementAndGet();
            new Thread(r).start();
        });
        // This entry is stored locally with code 91 and a location but an empty carrier, so the
        // first overlay can be filled without any request.
        Utils.AddNumberInLocalDirectory(app, "Meera Nair", "91", "9988776655", "Kochi", "");
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        backend.stop();
    }

    private Intent call(String number, boolean ringing) {
        return new Intent(app, GetDetailService.class).putExtra("number", number).putExtra("code", "91").putExtra("isRinging", ringing);
    }

    private ServiceController<GetDetailService> start(String number, boolean ringing) {
        // create and then one start command with start id 1. Later calls reuse the same instance
        // through startCommand with higher ids.
        return Robolectric.buildService(GetDetailService.class, call(number, ringing)).create().startCommand(0, 1);
    }

    private static String text(GetDetailService s, int id) {
        return ((TextView) s.draw_over_view.findViewById(id)).getText().toString();
    }

    private int windows() {
        // Counts the views attached to the window manager. A shown overlay accounts for two of
        // them.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().size();
    }

    @Test
    public void overlayShowsLocalThenServerDetails() throws Exception {
        ServiceController<GetDetailService> c = start("9988776655", false);
        GetDetailService s = c.get();
        assertEquals(2, windows());
        assertEquals("Meera Nair", s.tv_name.getText().toString());
        assertEquals("+91-9988776655", text(s, R.id.tv_number));
        // The carrier shown is "Vodafone", although the stored carrier was empty, so it does not
        // come from the directory entry.
        assertEquals("Vodafone", text(s, R.id.tv_carrier));
        // The location is shown after a " - " prefix.
        assertEquals(" - Kochi", s.tv_location.getText().toString());

        // A number not stored locally: the overlay is replaced and filled from the server.
        c.withIntent(call("9876543210", false)).startCommand(0, 2);
        // Still two views: the new overlay replaces the old one instead of stacking on top of it.
        assertEquals(2, windows());
        waitFor(() -> "Asha Rao".equals(s.tv_name.getText().toString()));
        assertEquals("+91-9876543210", text(s, R.id.tv_number));
        assertEquals("Airtel", text(s, R.id.tv_carrier));
        assertEquals(" - Pune", s.tv_location.getText().toString());
        // The server's answer is written into the local directory under the "91-" key.
        assertEquals("Asha Rao", Utils.GetNumberFromLocalDirectory(app, "91-9876543210").contact_name);
        // Without SHOW_CALLERS, the server lookup runs without any AsyncTask.
        assertEquals(0, scrapes.get());
    }

    @Test
    public void actionsCloseTheOverlay() {
        // Parallel arrays hold each button, the activity action it should start and that
        // activity's data. Null means no activity is started, as for block and close.
        int[] ids = {R.id.ll_call, R.id.ll_send_message, R.id.ll_add_contact, R.id.ll_block, R.id.iv_close};
        String[] actions = {Intent.ACTION_CALL, Intent.ACTION_SENDTO, ContactsContract.Intents.Insert.ACTION, null, null};
        String[] data = {"tel:+91-9988776655", "smsto:91-9988776655", null, null, null};
        for (int i = 0; i < ids.length; i++) {
            ServiceController<GetDetailService> c = start("9988776655", false);
            c.get().draw_over_view.findViewById(ids[i]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(actions[i], next == null ? null : next.getAction());
            assertEquals(data[i], next == null ? null : next.getDataString());
            // Every button, including the ones that start nothing, stops the service.
            assertTrue(shadowOf(c.get()).isStoppedBySelf());
            c.destroy();
            // Destroying the service removes both overlay views.
            assertEquals(0, windows());
        }
        // The block button added the caller to the blocked list.
        assertTrue(Utils.isBlocked(app, "91-9988776655"));
    }

    @Test
    public void showCallersScrapesFirstRingingHidesActionsOfflineShowsNothing() throws Exception {
        // Several names on the search page: the overlay shows the most frequent word, caches it and
        // sends the page's result back with the update, which stores the carrier. The page has no
        // carrier block.
        backend.put("91-9876543210", "Ravi,asha rao,Asha", "Pune", "");
        // With SHOW_CALLERS set to "1", the scrape path below is taken.
        Utils.setPref(app, "SHOW_CALLERS", "1");
        GetDetailService s = start("9876543210", true).get();
        // While the phone is ringing, the action buttons are hidden.
        assertEquals(View.GONE, s.draw_over_view.findViewById(R.id.ll_action_buttons_view).getVisibility());
        // The name expected is the word shared by two of the three comma-separated entries.
        waitFor(() -> "Asha".equals(s.tv_name.getText().toString()));
        assertEquals(" - Pune", s.tv_location.getText().toString());
        assertEquals("Asha", Utils.GetNumberFromLocalDirectory(app, "91-9876543210").contact_name);
        // Index 2 of the backend row is the carrier, filled in by the update the service sends
        // back.
        waitFor(() -> "Airtel".equals(backend.get("91-9876543210")[2]));
        // Exactly one AsyncTask ran: the scrape.
        assertEquals(1, scrapes.get());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network, no overlay view is created at all.
        assertNull(start("9988776655", false).get().draw_over_view);
    }

    /** A new call: the previous number's address isn't carried over, and a lookup still pending is dropped. */
    @Test
    public void newCallLeavesNothingOfTheLastOne() throws Exception {
        Utils.setPref(app, "SHOW_CALLERS", "1");
        backend.put("91-9123456789", "Kiran", "", "");
        ServiceController<GetDetailService> c = start("9876543210", false);
        GetDetailService s = c.get();
        waitFor(() -> " - Pune".equals(s.tv_location.getText().toString()));
        // The second number is sent to the same service instance. Its backend entry has no
        // location.
        c.withIntent(call("9123456789", false)).startCommand(0, 2);
        waitFor(() -> "Kiran".equals(s.tv_name.getText().toString()));
        // The location is empty after the prefix, so the previous call's value was not kept.
        assertEquals(" - ", s.tv_location.getText().toString());
        waitFor(() -> !backend.get("91-9123456789")[2].isEmpty());
        // Index 1 is the location. The update for the new number must not carry over the previous
        // one.
        assertEquals("", backend.get("91-9123456789")[1]);

        List<Runnable> held = new ArrayList<>();
        // From here on, tasks are only queued, which leaves the next lookup pending.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        backend.put("91-9000000001", "Late Caller", "Delhi", "");
        c.withIntent(call("9000000001", false)).startCommand(0, 3);
        // A number stored locally arrives while the lookup for the previous number is still held.
        c.withIntent(call("9988776655", false)).startCommand(0, 4);
        // The held lookup runs only now. join waits for it, so its result has been posted by the
        // time the main looper is idled.
        for (Runnable r : held) {
            Thread t = new Thread(r);
            t.start();
            t.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The late result for the earlier number was dropped, and the local name stays.
        assertEquals("Meera Nair", s.tv_name.getText().toString());
    }
}
