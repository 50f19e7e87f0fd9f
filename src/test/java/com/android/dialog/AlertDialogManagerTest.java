/*
 * Checks AlertDialogManager's dialogs on a live activity: the text each one shows, the activity
 * each button starts with its request code, and when a button finishes the activity. Each check
 * reads the newest dialog and taps one of its buttons.
 */
package com.android.dialog;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.telsalio.DialerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zenvenex.phonnumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogManagerTest {

    /**
     * One manager is reused for every dialog in a test. The helpers always look at the latest
     * dialog shown.
     */
    private final AlertDialogManager dialogs = new AlertDialogManager();

    private static Activity screen() {
        // The activity goes through its full lifecycle so it can host dialogs and start
        // activities.
        return Robolectric.buildActivity(DialerActivity.class).setup().get();
    }

    /** Title and message of the dialog on screen. */
    private static String shown() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView title = d.findViewById(R.id.alertTitle), message = d.findViewById(android.R.id.message);
        // An empty title is left out together with its ": ", so a message-only alert compares as
        // the bare message.
        return (title.length() > 0 ? title.getText() + ": " : "") + message.getText();
    }

    /** Taps a button of the dialog on screen and checks that it closes. */
    private static void tap(int button) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(button).performClick();
        // The button's handlers run through the main looper. Idling it first lets the dismissal
        // happen before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void alertOkFinishesOnlyWhenAskedAndToastShows() {
        Activity a = screen();
        // OK leaves this activity open. The second call, with both flags swapped, finishes it.
        dialogs.showAlertDialog(a, "Saved", true, false);
        assertEquals("Saved", shown());
        tap(AlertDialog.BUTTON_POSITIVE);
        assertFalse(a.isFinishing());
        dialogs.showAlertDialog(a, "Closing", false, true);
        tap(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        dialogs.showAlertToast(a, "Blocked");
        assertEquals("Blocked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateOpensTheMarketOrTheLinkAndForcedUpdateFinishes() {
        Activity a = screen();
        ShadowActivity s = shadowOf(a);
        dialogs.updateAPKDialog(a, 1, "");
        assertEquals(a.getString(R.string.app_update_title) + ": " + a.getString(R.string.app_update_msg), shown());
        // The negative button only closes the dialog and starts nothing.
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertNull(s.peekNextStartedActivity());
        dialogs.updateAPKDialog(a, 1, "");
        // With an empty link, the positive button opens only the market page for this package.
        tap(AlertDialog.BUTTON_POSITIVE);
        // Without a URL only the market link opens.
        assertEquals("market://details?id=" + a.getPackageName(), s.getNextStartedActivity().getDataString());
        assertNull(s.peekNextStartedActivity());
        assertFalse(a.isFinishing());

        // Type 2 with a link opens that link with startActivityForResult, request code 666, and
        // also finishes the activity.
        dialogs.updateAPKDialog(a, 2, "https://example.com/app.apk");
        tap(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult link = s.getNextStartedActivityForResult();
        assertEquals("https://example.com/app.apk", link.intent.getDataString());
        assertEquals(666, link.requestCode);
        assertTrue(a.isFinishing());
    }

    @Test
    public void permissionAndNoInternetButtonsOpenSettings() {
        Activity a = screen();
        ShadowActivity s = shadowOf(a);
        dialogs.showReadWritePermissionDialog(a);
        assertEquals(String.format(a.getString(R.string.allow_permission_read_write), a.getString(R.string.app_name)), shown());
        // Declining closes the dialog and starts nothing.
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertNull(s.peekNextStartedActivity());
        dialogs.showReadWritePermissionDialog(a);
        // Accepting opens this package's details settings with request code 97.
        tap(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult details = s.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.intent.getAction());
        assertEquals("package:" + a.getPackageName(), details.intent.getDataString());
        assertEquals(97, details.requestCode);

        dialogs.showNoInternetAlertDialog(a);
        assertEquals(a.getString(R.string.no_internet_title) + ": " + a.getString(R.string.no_internet_msg), shown());
        // The positive button opens the system settings with request code 444 and leaves the
        // activity open. The negative one, tapped next, finishes it.
        tap(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = s.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SETTINGS, settings.intent.getAction());
        assertEquals(444, settings.requestCode);
        assertFalse(a.isFinishing());
        dialogs.showNoInternetAlertDialog(a);
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }
}
