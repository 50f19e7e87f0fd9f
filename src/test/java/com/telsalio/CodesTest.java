/*
 * Checks the ISD and STD code search screens. Typing into et_search filters the list from the
 * bundled data at once; tapping a row fills the result panel and rewrites the search text. A miss
 * or a blank query swaps to the empty panel, with a different message for each.
 */
package com.telsalio;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zenvenex.phonnumbertracker.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CodesTest {

    private static void tap(ListView lv, int pos) {
        // Passes a freshly built row view and the position as both position and id, so the
        // activity's item-click listener runs as for a real tap.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    /** A country name or an exact code lists rows from the bundled database; tap shows one; empty shows the hint. */
    @Test
    public void isdSearch() {
        ISDCodesActivity a = Robolectric.buildActivity(ISDCodesActivity.class).setup().get();
        // The count is read right after setText, with no looper idle, so filtering must finish
        // within the text change.
        a.et_search.setText("indi");
        assertEquals(2, a.lv_search.getAdapter().getCount()); // India and British Indian Ocean Territory, one row each
        // A code query matches the code itself, so 91 gives a single row.
        a.et_search.setText("91");
        assertEquals(1, a.lv_search.getAdapter().getCount());
        tap(a.lv_search, 0);
        assertEquals("India", a.tv_country.getText().toString());
        assertEquals("91", a.tv_isd_code.getText().toString());
        assertEquals(View.VISIBLE, a.ll_result.getVisibility());
        // After a tap the search box shows the chosen country's name, not the typed code.
        assertEquals("India", a.et_search.getText().toString());
        a.et_search.setText("zzz");
        assertEquals(View.VISIBLE, a.ll_result_empty.getVisibility());
        assertEquals(a.getString(R.string.result_not_found), a.txt_empty_result.getText().toString());
        // A space-only query counts as empty: no rows, and the search hint replaces the not-found
        // message.
        a.et_search.setText(" ");
        assertEquals(0, a.lv_search.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.ll_result_empty.getVisibility());
        assertEquals(a.getString(R.string.search_by_isd_code_or_country_name), a.txt_empty_result.getText().toString());
    }

    /** A city or area code lists matching areas; tap shows city, code and country; empty shows the hint. */
    @Test
    public void stdSearch() {
        STDCodesActivity a = Robolectric.buildActivity(STDCodesActivity.class).setup().get();
        a.et_search.setText("020");
        assertEquals(2, a.lv_search.getAdapter().getCount()); // Pune and London
        a.et_search.setText("pune");
        assertEquals(1, a.lv_search.getAdapter().getCount());
        tap(a.lv_search, 0);
        assertEquals("Pune", a.tv_city.getText().toString());
        assertEquals("020", a.tv_stdcode.getText().toString());
        assertEquals("India", a.tv_country.getText().toString());
        // After a tap the search box shows the code and the country joined by a comma and space.
        assertEquals("020, India", a.et_search.getText().toString());
        a.et_search.setText("");
        assertEquals(View.VISIBLE, a.ll_result_empty.getVisibility());
        assertEquals(View.GONE, a.ll_result.getVisibility());
        assertEquals(a.getString(R.string.search_by_std_code_or_city_name), a.txt_empty_result.getText().toString());
    }
}
