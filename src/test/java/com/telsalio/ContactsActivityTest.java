/*
 * Tests ContactsActivity against an in-process contacts provider built from the rows table. setUp
 * registers it, opens the screen, taps reload and waits until the scan has written the
 * CONTACT_LISTS preference. The provider answers the contacts query with every row, and the phones
 * query with the number of the one contact whose id is the first selection argument. The tests
 * then read the saved JSON and the adapter to check number normalisation, dropping and sorting,
 * search, the row dialog's three actions, row pictures, and that the content observer is dropped
 * on destroy.
 */
package com.telsalio;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.TextView;

import com.Utils.Utils;
import com.tordavex.Contact_Scrape;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import zenvenex.phonnumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    /** The device contacts: id, name, number (null: no phone). */
    static String[][] rows = {
            {"1", "Chris UK", "+44 7911 123456"}, {"2", "bob", "098765 43211"}, {"3", "Asha Rao", "+91 98765 43210"},
            {"4", "Sam US", "+1 650-253-0000"}, {"5", "Omar", "+971 50 123 4567"}, {"6", "Short", "12345"},
            {"7", "Text", "call me"}, {"8", "No Phone", null}};

    /** Contacts provider answering the two queries the scans make. */
    public static class ContactsProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String sort) {
            // The phones query is told apart by its path; any other URI is answered as the
            // contacts query.
            boolean phones = uri.getPath().startsWith("/data/phones");
            MatrixCursor c = new MatrixCursor(phones ? new String[]{Phone.CONTACT_ID, Phone.NUMBER}
                    : new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.PHOTO_URI, Contacts.HAS_PHONE_NUMBER});
            for (String[] r : rows) {
                // HAS_PHONE_NUMBER is "0" only for the row with no number. For phones, only the
                // row whose id equals args[0] is returned, so a phones query without selection
                // arguments would throw here.
                if (!phones) c.addRow(new Object[]{r[0], r[1], null, r[2] == null ? "0" : "1"});
                else if (r[0].equals(args[0])) c.addRow(new Object[]{r[0], r[2]});
            }
            return c;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 50 ms between checks, so
     * background work gets about ten seconds before the final assert fails.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    static String saved() {
        // The JSON the scan stores, or an empty string before the first scan finishes.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("CONTACT_LISTS", "");
    }

    private ContactsActivity a;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts");
        a = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // Reload runs the scan in the background; setUp blocks until its result is saved, so every
        // test starts from the full list.
        a.ic_reload.performClick();
        waitFor(() -> saved().length() > 0);
    }

    private String shown(int pos) {
        // Joins name and stored number with a space so a row is compared in one assert.
        return a.contactUserListAdapter.getItem(pos).contact_name + " " + a.contactUserListAdapter.getItem(pos).mobile_no;
    }

    private void search(String text, int count) throws InterruptedException {
        a.et_search.setText(text);
        // The filtered count may arrive after setText returns, so it is polled rather than read
        // once.
        waitFor(() -> a.lv_contact.getAdapter().getCount() == count);
    }

    /** Reload lists valid contacts sorted by name; search by name or number; row tap opens SMS / block / call. */
    @Test
    public void reloadSearchAndDetail() throws Exception {
        // Eight provider rows give five contacts: the too-short number, the text number and the
        // contact with no phone are dropped.
        assertEquals(5, a.lv_contact.getAdapter().getCount());
        assertEquals("Asha Rao 91-9876543210", shown(0));
        assertEquals("bob 91-9876543211", shown(1)); // case ignored in the sort
        // A second screen lists the same five rows right after setup, without a reload tap or a
        // wait.
        assertEquals(5, Robolectric.buildActivity(ContactsActivity.class).setup().get().lv_contact.getAdapter().getCount());
        search("BOB", 1);
        // Search matches the stored country-code-dash form of the number, so a typed dash works.
        search("44-79", 1);
        assertEquals("Chris UK 44-7911123456", shown(0));
        search("", 5);
        // Each pass opens the dialog for row 0 and presses one button; the dialog must be closed
        // every time.
        String[] actions = {Intent.ACTION_SENDTO, "block", Intent.ACTION_CALL};
        int[] buttons = {R.id.ll_send_message, R.id.ll_block, R.id.ll_call};
        for (int i = 0; i < 3; i++) {
            a.lv_contact.performItemClick(null, 0, 0);
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals("Asha Rao", ((TextView) d.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("+91-9876543210", ((TextView) d.findViewById(R.id.tv_number)).getText().toString());
            d.findViewById(buttons[i]).performClick();
            assertFalse(d.isShowing());
            // Block starts no activity; it adds the number to the block list and shows a toast, so
            // the intent check is skipped.
            if (i == 1) {
                assertTrue(Utils.isBlocked(a, "91-9876543210"));
                assertEquals(a.getString(R.string.contact_add_block_list), ShadowToast.getTextOfLatestToast());
                continue;
            }
            Intent sent = shadowOf(a).getNextStartedActivity();
            assertEquals(actions[i], sent.getAction());
            // SMS and call use the shown form with a leading +, under smsto: and tel:
            // respectively.
            assertEquals((i == 0 ? "smsto:" : "tel:") + "+91-9876543210", sent.getData().toString());
        }
    }

    /** A row's local picture is read and closed; one that can't be opened still leaves a reused row its own text. */
    @Test
    public void rowPictures() {
        Uri photo = Uri.parse("content://com.android.contacts/contacts/3/photo");
        AtomicBoolean closed = new AtomicBoolean();
        // A zero-byte stream whose close is recorded, served for the first row's photo URI.
        shadowOf(a.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[0]) {
            @Override
            public void close() {
                closed.set(true);
            }
        });
        LinkedList<Contact_Scrape> list = new LinkedList<>();
        // The second row's picture is a file path that doesn't exist, so opening it fails.
        for (String[] c : new String[][]{{"Asha Rao", photo.toString()}, {"Ben", "file:///missing/photo.jpg"}}) {
            Contact_Scrape contact = new Contact_Scrape();
            contact.contact_name = c[0];
            contact.profile_pic = c[1];
            list.add(contact);
        }
        a.contactUserListAdapter.addAll(list);
        View row = a.contactUserListAdapter.getView(0, null, a.lv_contact);
        assertTrue(closed.get());
        // Rebinds the first row's view to the second contact; its name must replace the old one
        // even though the picture can't be opened.
        a.contactUserListAdapter.getView(1, row, a.lv_contact);
        assertEquals("Ben", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Closing the screen stops it watching the contacts. */
    @Test
    public void destroyStopsWatching() {
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        ActivityController<ContactsActivity> screen = Robolectric.buildActivity(ContactsActivity.class).setup();
        // The screen registers its observer on the contacts URI during setup and must have removed
        // it by destroy.
        assertTrue(resolver.getContentObservers(Contacts.CONTENT_URI).contains(screen.get().contentObserver));
        screen.pause().stop().destroy();
        assertFalse(resolver.getContentObservers(Contacts.CONTENT_URI).contains(screen.get().contentObserver));
    }

    /** Normalisation (+91, 0 prefix, spaces) and the 1/2/3-digit country-code split; short and text numbers dropped. */
    @Test
    public void numberRules() {
        String s = saved();
        // One fragment per kept contact. A +91 number keeps the + in country_code, a leading 0
        // becomes 91, and spaces and dashes are removed. The code is split off at its real length:
        // 44 and 971 as given, and 1 for the US number.
        String[] kept = {"\"mobile_no\":\"91-9876543210\",\"country_code\":\"+91\"", "\"mobile_no\":\"91-9876543211\"",
                "\"mobile_no\":\"44-7911123456\",\"country_code\":\"44\"", "\"mobile_no\":\"1-6502530000\",\"country_code\":\"1\"",
                "\"mobile_no\":\"971-501234567\",\"country_code\":\"971\""};
        for (String k : kept) assertTrue(k + " in " + s, s.contains(k));
        // The too-short, text-only and phoneless contacts must not appear in the saved text at
        // all.
        for (String gone : new String[]{"Short", "Text", "No Phone"}) assertFalse(s.contains(gone));
        // The saved order is by name ignoring case, checked by where each name first appears in
        // the saved text.
        assertTrue(s.indexOf("Asha") < s.indexOf("bob") && s.indexOf("bob") < s.indexOf("Chris") && s.indexOf("Omar") < s.indexOf("Sam"));
    }
}
