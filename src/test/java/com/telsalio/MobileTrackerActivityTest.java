/*
 * Tests number lookup on MobileTrackerActivity against a local backend reached through the HTTP
 * proxy properties, with one known number seeded in setUp. Every AsyncTask the screen starts goes
 * through an executor that counts it and runs it on a new thread, so tests can wait on results
 * with waitFor and use the count to tell whether the page scrape ran. The tests cover the server
 * lookup and its failure, input checks, the SHOW_CALLERS path that scrapes first and reports back,
 * and the contact, SMS, dial, block and unblock actions on a result.
 */
package com.telsalio;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import zenvenex.phonnumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Number lookup on MobileTrackerActivity and the actions on its result. */
@RunWith(RobolectricTestRunner.class)
public class MobileTrackerActivityTest {

    private BackendStandIn backend;
    /** Scrape tasks started (GetNumberDetail is the screen's only AsyncTask). */
    private final AtomicInteger scrapes = new AtomicInteger();
    private MobileTrackerActivity a;

    @Before
    public void setUp() throws Exception {
        backend = BackendStandIn.start(0, "0");
        backend.put("91-9876543210", "Asha Rao", "Pune", "Airtel");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + backend.port());
        // Counts before starting the thread, so the count is already right whenever the test reads
        // it after a lookup.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            scrapes.incrementAndGet();
            new Thread(r).start();
        });
        a = Robolectric.buildActivity(MobileTrackerActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        backend.stop();
    }

    /**
     * Also used by CallLogActivityTest. Up to 200 rounds of idling the main looper and sleeping 50
     * ms, about ten seconds, before failing with "in time".
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("in time", done.getAsBoolean());
    }

    private void search(String code, String number) {
        a.et_code.setText(code);
        a.et_search.setText(number);
        // Both fields are set before the click, which reads them.
        a.iv_search.performClick();
    }

    private void waitForName(String name) throws InterruptedException {
        waitFor(() -> name.equals(a.tv_name.getText().toString()));
    }

    @Test
    public void lookupShowsServerResult() throws Exception {
        search("+91", "9876543210");
        waitForName("Asha Rao");
        assertEquals("Airtel", a.tv_carrier.getText().toString());
        assertEquals(View.VISIBLE, a.ll_main.getVisibility());
        assertEquals(View.GONE, a.ll_not.getVisibility());
        // With SHOW_CALLERS unset, the lookup goes straight to the server and no scrape task runs.
        assertEquals(0, scrapes.get());

        // An unknown number (statuscode 0), searched from the keyboard's search action.
        a.et_search.setText("9123456789");
        a.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForName("N/A");
        // Status 0 shows N/A for name and location but still fills the carrier field.
        assertEquals("Reliance Jio", a.tv_carrier.getText().toString());
        assertEquals("N/A", a.tv_location.getText().toString());

        // A failed lookup doesn't leave the last number's result on screen.
        System.clearProperty("http.proxyHost");
        search("+91", "9876543210");
        waitFor(() -> a.ll_main.getVisibility() == View.GONE);
        assertEquals(a.getString(R.string.result_not_found), a.txt_log_empty.getText().toString());
        assertEquals(View.VISIBLE, a.ll_not.getVisibility());
    }

    @Test
    public void emptyFieldsToastAndShowCallersScrapesFirst() throws Exception {
        search("", "9876543210");
        assertEquals(a.getString(R.string.please_enter_code), ShadowToast.getTextOfLatestToast());
        search("+91", "");
        assertEquals(a.getString(R.string.please_enter_number), ShadowToast.getTextOfLatestToast());
        // A bare + counts as no code.
        search("+", "9876543210");
        assertEquals(a.getString(R.string.please_enter_code), ShadowToast.getTextOfLatestToast());
        // None of the rejected searches started a task.
        assertEquals(0, scrapes.get());

        // The search page lists the stored names; the first is shown with the page's location and the
        // result is sent back with the update, which stores the carrier the screen shows. The page
        // has no carrier block.
        backend.put("91-9876543210", "Asha Rao,A Rao", "Pune", "");
        // This preference is the one DashboardTest sees set from the app-start reply.
        Utils.setPref(a, "SHOW_CALLERS", "1");
        search("+91", "9876543210");
        waitForName("Asha Rao");
        assertEquals("Pune", a.tv_location.getText().toString());
        assertEquals("Airtel", a.tv_carrier.getText().toString());
        // The update reaches the backend after the screen shows the result, so the stored carrier
        // is polled; the name list must be stored as sent.
        waitFor(() -> "Airtel".equals(backend.get("91-9876543210")[2]));
        assertEquals("Asha Rao,A Rao", backend.get("91-9876543210")[0]);

        // A number the page doesn't know falls back to the server lookup.
        search("+91", "9123456789");
        waitForName("N/A");
        // One scrape per search made with SHOW_CALLERS set; the server fallback adds no scrape
        // task.
        assertEquals(2, scrapes.get());

        // Offline, a number the page doesn't know can't fall back to the server: the dialog closes.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search("+91", "9000000001");
        // The progress dialog is up as soon as the search starts and must close even though no
        // result arrives.
        assertTrue(a.pd.isShowing());
        waitFor(() -> !a.pd.isShowing());
    }

    @Test
    public void actionsOnResult() throws Exception {
        search("+91", "9876543210");
        waitForName("Asha Rao");

        a.iv_add_contact.performClick();
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
        assertEquals("Asha Rao", add.getStringExtra(ContactsContract.Intents.Insert.NAME));
        // The contact insert carries the number without its country code.
        assertEquals("9876543210", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        a.iv_sms.performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // SMS and dial also use the number without its country code.
        assertEquals("smsto:9876543210", sms.getDataString());
        a.iv_call.performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("9876543210", call.getData().getSchemeSpecificPart());

        a.iv_block.performClick();
        // Blocking stores the number in country-code-dash form in BLOCKED_LISTS and swaps the
        // block icon for unblock.
        assertTrue(blocked().contains("91-9876543210"));
        assertEquals(a.getString(R.string.block_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.iv_unblock.getVisibility());
        a.iv_unblock.performClick();
        assertFalse(blocked().contains("91-9876543210"));
        assertEquals(a.getString(R.string.block_remove), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.iv_block.getVisibility());
        // Unblocking a number not in the list only says so.
        a.iv_unblock.performClick();
        assertEquals(a.getString(R.string.result_not_found), ShadowToast.getTextOfLatestToast());
    }

    private String blocked() {
        // The raw block-list preference, or an empty string if it was never written.
        return PreferenceManager.getDefaultSharedPreferences(a).getString("BLOCKED_LISTS", "");
    }
}
