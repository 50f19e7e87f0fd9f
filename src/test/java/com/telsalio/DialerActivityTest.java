/*
 * Presses every key of DialerActivity and checks the number field, the one-character clear, the
 * long-press clear and the ACTION_DIAL intent with a tel: URI.
 */
package com.telsalio;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenvenex.phonnumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialerActivityTest {

    /** Every key appends its char, clear drops one, long-press empties, dial hands the number on. */
    @Test
    public void keysClearAndDial() {
        DialerActivity a = Robolectric.buildActivity(DialerActivity.class).setup().get();
        // Key ids in pad order 1 to 9, star, 0 and hash; the 1 and 0 keys use the ids time_current
        // and time, as the expected text shows.
        int[] keys = {R.id.time_current, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7,
                R.id.tv8, R.id.tv9, R.id.tv_star, R.id.time, R.id.tv_hash};
        for (int k : keys) a.findViewById(k).performClick();
        assertEquals("123456789*0#", a.tv_number.getText().toString());
        a.iv_clear.performClick();
        assertEquals("123456789*0", a.tv_number.getText().toString());
        a.iv_dial.performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes into the URI as typed, star included.
        assertEquals("tel:123456789*0", dial.getData().toString());
        a.iv_clear.performLongClick();
        assertEquals("", a.tv_number.getText().toString());
        // Clear on an empty field must leave it empty without throwing.
        a.iv_clear.performClick();
        assertEquals("", a.tv_number.getText().toString());
    }
}
