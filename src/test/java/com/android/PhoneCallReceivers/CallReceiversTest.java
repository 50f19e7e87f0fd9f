/*
 * Drives IncomingCallReceiver and OutgoingCallReceiver with broadcast intents and checks the
 * results. Blocked callers are hung up. Unknown numbers start GetDetailService with number, code
 * and isRinging extras. The DRAW_OVER prefs and the overlay permission can suppress the overlay.
 * The dialled number is normalised.
 */
package com.android.PhoneCallReceivers;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;

import static android.telephony.TelephonyManager.EXTRA_STATE_IDLE;
import static android.telephony.TelephonyManager.EXTRA_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.EXTRA_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallReceiversTest {

    /** The receiver with the device hang-up replaced by a count. */
    static class Receiver extends IncomingCallReceiver {
        /**
         * Counts hang-ups. Replacing CutCall this way keeps the receiver from touching telephony.
         */
        int cuts;

        @Override
        public void CutCall(Context context) {
            cuts++;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final Receiver r = new Receiver();

    @Before
    public void setUp() {
        // The overlay permission is granted by default. overlayRules revokes it only for its last
        // check.
        ShadowSettings.setCanDrawOverlays(true);
        // The stored lists use the "code-number" form. The receiver has to match an incoming
        // number against them: for example, "+919876543210" must match the blocked
        // "91-9876543210".
        prefs.edit().putString("BLOCKED_LISTS", "[{\"mobile_no\":\"91-9876543210\"}]")
                .putString("CONTACT_LISTS", "[{\"mobile_no\":\"91-9988776655\"}]").commit();
    }

    private void deliver(String state, String number) {
        r.onReceive(app, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /** Delivers the state after an idle without a number, as the receiver acts on state changes only. */
    private Intent call(String state, String number) {
        // The receiver reacts only to a change of state. Delivering idle first means each call's
        // state counts as new, even when the previous call ended in the same state.
        deliver(EXTRA_STATE_IDLE, "");
        deliver(state, number);
        // This takes the next started service off the queue. Null means the receiver started none.
        return shadowApp.getNextStartedService();
    }

    /** A blocked caller is hung up; an unknown one starts GetDetailService; a saved contact starts nothing. */
    @Test
    public void blockedUnknownKnown() {
        // The blocked number is hung up, and no overlay is started.
        assertNull(call(EXTRA_STATE_RINGING, "+919876543210"));
        assertEquals(1, r.cuts);
        // The leading 0 is dropped and the code comes out as "91". The call is ringing, so
        // isRinging is true.
        Intent i = call(EXTRA_STATE_RINGING, "09123456789");
        assertEquals(GetDetailService.class.getName(), i.getComponent().getClassName());
        assertEquals("9123456789", i.getStringExtra("number"));
        assertEquals("91", i.getStringExtra("code"));
        assertEquals(true, i.getBooleanExtra("isRinging", false));
        // A saved contact matches its "91-9988776655" entry without any prefix, so nothing starts
        // and nothing is cut.
        assertNull(call(EXTRA_STATE_RINGING, "9988776655"));
        assertEquals(1, r.cuts);
    }

    /** Rules: repeated state ignored; foreign number split; overlay prefs and permission; outgoing never hangs up. */
    @Test
    public void overlayRules() {
        // A number beginning "0044" is split into the code "44" and the rest.
        assertEquals("44", call(EXTRA_STATE_RINGING, "00447911123456").getStringExtra("code"));
        deliver(EXTRA_STATE_RINGING, "9123456789");
        // Ringing twice with no idle in between counts as one state, so nothing new starts.
        assertNull(shadowApp.getNextStartedService()); // same state again
        // Off-hook with a blocked number is treated as an outgoing call. It is never cut, and it
        // still gets an overlay.
        Intent out = call(EXTRA_STATE_OFFHOOK, "9876543210"); // blocked, but outgoing
        assertEquals(0, r.cuts);
        assertEquals("9876543210", out.getStringExtra("number"));
        deliver(EXTRA_STATE_IDLE, "9876543210");
        // Going idle after off-hook starts the service again, this time with isRinging false.
        assertEquals(false, shadowApp.getNextStartedService().getBooleanExtra("isRinging", true));
        // Setting DRAW_OVER_OUTGOING to 0 suppresses only outgoing overlays. The ringing call
        // right after still starts one.
        prefs.edit().putInt("DRAW_OVER_OUTGOING", 0).commit();
        assertNull(call(EXTRA_STATE_OFFHOOK, "9123456789"));
        assertEquals("9123456789", call(EXTRA_STATE_RINGING, "9123456789").getStringExtra("number"));
        prefs.edit().putInt("DRAW_OVER_INCOMING", 0).commit();
        assertNull(call(EXTRA_STATE_RINGING, "9123456789"));
        prefs.edit().putInt("DRAW_OVER_INCOMING", 1).commit();
        // Even with DRAW_OVER_INCOMING back at 1, no overlay starts once the permission is gone.
        ShadowSettings.setCanDrawOverlays(false);
        assertNull(call(EXTRA_STATE_RINGING, "9123456789"));
    }

    /** The dialled number loses leading zeros, then "+" (so a zero after "+" stays). */
    @Test
    public void outgoingNumberNormalised() {
        OutgoingCallReceiver o = new OutgoingCallReceiver();
        // Leading zeros are stripped first and the "+" after that, so "+091" keeps its zero and
        // gives "091". A missing number stays null.
        String[][] cases = {{"00919876543210", "919876543210"}, {"+919876543210", "919876543210"}, {"+091", "091"}, {null, null}};
        for (String[] c : cases) {
            o.onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, c[0]));
            assertEquals(c[1], o.outgoing_number);
        }
    }
}
