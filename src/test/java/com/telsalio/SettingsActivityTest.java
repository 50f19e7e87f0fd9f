package com.telsalio;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zenvenex.phonnumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private SettingsActivity start() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Without the phone permission a toggle asks (93); the grant replays the tapped toggle; then taps flip and store. */
    @Test
    public void togglesAskPermissionThenFlip() {
        SettingsActivity a = start();
        assertTrue(a.iv_toggle_incoming.isSelected() && a.iv_toggle_outgoing.isSelected()); // default 1
        a.iv_toggle_incoming.performClick();
        assertEquals(93, shadowOf(a).getLastRequestedPermission().requestCode);
        a.iv_toggle_outgoing.performClick();
        assertTrue(a.iv_toggle_outgoing.isSelected());
        assertFalse(prefs.contains("DRAW_OVER_OUTGOING"));
        String[] perm = {Manifest.permission.READ_PHONE_STATE};
        a.onRequestPermissionsResult(93, perm, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(a.iv_toggle_outgoing.isSelected());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perm);
        a.onRequestPermissionsResult(93, perm, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(a.iv_toggle_outgoing.isSelected()); // the last tapped toggle, outgoing, flipped
        assertEquals(0, prefs.getInt("DRAW_OVER_OUTGOING", -1));
        assertTrue(a.iv_toggle_incoming.isSelected());
        a.iv_toggle_incoming.performClick();
        assertFalse(a.iv_toggle_incoming.isSelected());
        assertEquals(0, prefs.getInt("DRAW_OVER_INCOMING", -1));
        a.iv_toggle_incoming.performClick();
        assertEquals(1, prefs.getInt("DRAW_OVER_INCOMING", -1));
        SettingsActivity again = start();
        assertTrue(again.iv_toggle_incoming.isSelected());
        assertFalse(again.iv_toggle_outgoing.isSelected());
    }

    /** Overlay position: icon 1 stores 1, icon 2 stores 3, icon 3 stores 2; a new screen restores the choice. */
    @Test
    public void positionCodes() {
        SettingsActivity a = start();
        assertEquals(3, prefs.getInt("DRAW_OVER_POSITION", -1)); // default highlights icon 2
        a.iv_setting1.performClick();
        assertEquals(1, prefs.getInt("DRAW_OVER_POSITION", -1));
        a.iv_setting2.performClick();
        assertEquals(3, prefs.getInt("DRAW_OVER_POSITION", -1));
        a.iv_setting3.performClick();
        assertEquals(2, prefs.getInt("DRAW_OVER_POSITION", -1));
        SettingsActivity b = start();
        assertEquals(1.0f, b.iv_setting3.getAlpha(), 0f);
        assertEquals(0.5f, b.iv_setting1.getAlpha(), 0f);
        assertEquals(0.5f, b.iv_setting2.getAlpha(), 0f);
    }

    /** Blocked list: seeded BLOCKED_LISTS shown; unblock removes the row and the pref entry; the last one leaves the empty text. */
    @Test
    public void blockedListUnblock() {
        prefs.edit().putString("BLOCKED_LISTS", "[{\"mobile_no\":\"91-9876543210\",\"contact_name\":\"Asha\",\"carrier\":\"Airtel\"},"
                + "{\"mobile_no\":\"44-7700900123\",\"contact_name\":\"Ben\"}]").commit();
        SettingsActivity a = start();
        ListView lv = a.lv_blocked_lists;
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.ll_no_block.getVisibility());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("+91-9876543210", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("(Airtel)", ((TextView) row.findViewById(R.id.tv_carrier)).getText().toString());
        row.findViewById(R.id.tv_unblock).performClick();
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("[{\"mobile_no\":\"44-7700900123\",\"contact_name\":\"Ben\"}]", prefs.getString("BLOCKED_LISTS", ""));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_unblock).performClick();
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals("[]", prefs.getString("BLOCKED_LISTS", ""));
        assertEquals(View.VISIBLE, a.ll_no_block_txt.getVisibility());
        assertEquals(View.GONE, a.ll_no_block.getVisibility());
    }
}
