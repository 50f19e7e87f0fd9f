/*
 * Drives CallLogActivity against an in-process call-log provider and a local HTTP backend reached
 * through the JVM proxy properties. setUp registers the provider, grants both call-log permissions
 * and seeds one known number on the backend; tearDown clears the proxy and stops the backend. The
 * static fields are shared between the provider and the tests: the provider records the last
 * cursor it returned and whether delete was called, and the tests assert on them. The tests cover
 * names from three sources, row icons and date formats, the cached list, dialing on tap and the
 * two clear-dialog modes.
 */
package com.telsalio;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.BackendStandIn;
import zenvenex.phonnumbertracker.R;

import static com.telsalio.MobileTrackerActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The call log screen over a test call-log provider. */
@RunWith(RobolectricTestRunner.class)
public class CallLogActivityTest {

    /**
     * Time of the newest call in epoch milliseconds; the tests format it with the same patterns
     * the rows are expected to use, so the checks don't depend on the time zone.
     */
    static final long DATE = 1584273600000L;
    /**
     * Set by Calls.delete and reset in setUp, so each test starts with it false.
     */
    static boolean deleted;
    /**
     * The last cursor handed out by Calls.query, kept so a test can check that the screen closed
     * it.
     */
    static Cursor read;

    /** The device call log: three unnamed calls of different types. */
    public static class Calls extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME,
                    CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION});
            // Types 1, 2 and 3 are the CallLog.Calls incoming, outgoing and missed types, matching
            // the icon order the first test checks. CACHED_NAME is null on every row, so names
            // must come from elsewhere.
            c.addRow(new Object[]{"+919876543210", null, DATE, "1", "30"});
            c.addRow(new Object[]{"9000000001", null, DATE - 3600000, "2", "5"});
            c.addRow(new Object[]{"9988776655", null, DATE - 7200000, "3", "0"});
            return read = c;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            deleted = true;
            // Reports three rows removed whatever the selection; only the flag is checked.
            return 3;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private BackendStandIn backend;
    private CallLogActivity a;

    @Before
    public void setUp() throws Exception {
        deleted = false;
        // Registers the provider under the call_log authority that CallLog.Calls.CONTENT_URI uses,
        // so the activity's queries and deletes land here.
        Robolectric.setupContentProvider(Calls.class, "call_log");
        // Both permissions are granted so the screen can read the log and, in the clear test,
        // delete it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
        // Port 0 lets the backend pick a free port, read back through port(). The seeded number is
        // in the country-code-dash form the app looks up.
        backend = BackendStandIn.start(0, "0");
        backend.put("91-9876543210", "Asha Rao", "Pune", "Airtel");
        // The app's plain HTTP is routed through these proxy properties to the local backend;
        // tearDown clears them so later tests aren't affected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + backend.port());
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        backend.stop();
    }

    private void start() throws Exception {
        // setup() runs create, start and resume; the list fills asynchronously, so start waits
        // until all three provider rows are in the adapter.
        a = Robolectric.buildActivity(CallLogActivity.class).setup().get();
        waitFor(() -> a.callLogAdapter.getCount() == 3);
    }

    private View row(int i) {
        // Builds a fresh row each call with no recycled view, so a read reflects the adapter's
        // current data.
        return a.callLogAdapter.getView(i, null, a.lv_call_logs);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCallsAndFillsNames() throws Exception {
        // Three name sources: row 0 from the backend, row 1 from the saved contacts list, and row
        // 2 from the local directory entry added next.
        Utils.setPref(RuntimeEnvironment.getApplication(), "CONTACT_LISTS", "[{\"contact_name\":\"Saved Friend\",\"mobile_no\":\"91-9000000001\"}]");
        Utils.AddNumberInLocalDirectory(RuntimeEnvironment.getApplication(), "Meera Nair", "91", "9988776655", "Kochi", "");
        start();
        // The server name arrives after the row is listed, so the test polls instead of reading
        // once.
        waitFor(() -> "Asha Rao".equals(text(row(0), R.id.tv_name)));
        // The raw +919876543210 is shown with a dash after the country code, +91-9876543210.
        assertEquals("+91-9876543210", text(row(0), R.id.tv_number));
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(DATE)), text(row(0), R.id.tv_date));
        assertEquals(new SimpleDateFormat("hh:mm a").format(new Date(DATE)), text(row(0), R.id.tv_time));
        assertEquals("Saved Friend", text(row(1), R.id.tv_name));
        assertEquals("Meera Nair", text(row(2), R.id.tv_name));
        int[] icons = {R.drawable.ic_incoming_call, R.drawable.ic_outgoing_call, R.drawable.ic_missed_call};
        for (int i = 0; i < 3; i++) {
            ImageView icon = row(i).findViewById(R.id.img_call);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // The screen must close the provider's cursor once it has read it.
        assertTrue(read.isClosed());
        String cached = Utils.getPref(a, "CALL_LOG_LISTS", "");
        // The list is stored in CALL_LOG_LISTS in country-code-dash form; the assert message shows
        // the stored text on failure.
        assertTrue(cached, cached.contains("91-9876543210") && cached.contains("91-9988776655"));

        // Tapping row 0 opens the dialer with the shown form of the number, not the raw provider
        // value.
        a.lv_call_logs.performItemClick(row(0), 0, 0);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("+91-9876543210", dial.getData().getSchemeSpecificPart());
    }

    /** A tap on the shown list while the device log is being read dials the row that is shown. */
    @Test
    public void tapDuringReloadDialsTheShownRow() throws Exception {
        // Seeds a cached list of one number that the device log doesn't contain, so the shown row
        // and the rows being read differ.
        Utils.setPref(RuntimeEnvironment.getApplication(), "CALL_LOG_LISTS", "[{\"mobile_no\":\"91-9111111111\",\"call_type\":\"1\"}]");
        List<Runnable> held = new ArrayList<>();
        // Background tasks are queued in held instead of run, leaving them pending while the
        // screen is up.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        a = Robolectric.buildActivity(CallLogActivity.class).setup().get();
        // Runs the first queued task while any later ones stay held, then taps position 0, which
        // must still dial the cached number rather than a provider row.
        held.get(0).run();
        a.lv_call_logs.performItemClick(null, 0, 0);
        assertEquals("+91-9111111111", shadowOf(a).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void clearDialogAppOnlyOrDeviceToo() throws Exception {
        start();
        // Unchecked: only the app's list is emptied.
        clear(1);
        assertEquals(0, a.callLogAdapter.getCount());
        assertEquals(View.VISIBLE, a.txt_log_empty.getVisibility());
        assertFalse(deleted);
        // Checked again: the device log is deleted too.
        clear(2);
        assertTrue(deleted);
    }

    private void clear(int checkboxTaps) {
        // The cb_log checkbox starts checked: one tap unchecks it so only the app's list is
        // cleared, and two taps leave it checked so the device log is deleted too.
        a.ic_reload.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < checkboxTaps; i++) {
            dialog.findViewById(R.id.cb_log).performClick();
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the positive button's work and any posted UI updates finish
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
