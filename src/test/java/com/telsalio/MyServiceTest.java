package com.telsalio;

import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    /** The started service watches contacts; a change rescans and saves CONTACT_LISTS. */
    @Test
    public void contactsChangeRescans() throws Exception {
        Robolectric.setupContentProvider(ContactsActivityTest.ContactsProvider.class, "com.android.contacts");
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create().startCommand(0, 1).startCommand(0, 2);
        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        assertEquals(1, resolver.getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());
        assertEquals("", ContactsActivityTest.saved());
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        ContactsActivityTest.waitFor(() -> ContactsActivityTest.saved().length() > 0);
        String s = ContactsActivityTest.saved();
        assertTrue(s, s.startsWith("[{\"contact_name\":\"Asha Rao\",\"contact_id\":\"3\",\"original_number\":\"+91 98765 43210\",\"mobile_no\":\"91-9876543210\",\"country_code\":\"+91\""));
        assertTrue(s.contains("\"mobile_no\":\"44-7911123456\",\"country_code\":\"44\"") && !s.contains("Short"));
        service.destroy();
        assertEquals(0, resolver.getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());
    }
}
