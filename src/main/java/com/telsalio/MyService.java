/*
 * Runs as a sticky background service that watches the device contacts and, after each change,
 * rescans the address book on an AsyncTask. The scan turns every usable phone number into a
 * "code-number" key and stores the list, sorted by name, as JSON in preferences. onStartCommand
 * registers the observer. The observer's onChange cancels a running scan and starts a fresh
 * GetLocalContactList. doInBackground builds a map keyed by the normalized number, and
 * onPostExecute sorts it, saves it through SaveData and copies it into dataitems. The task built
 * in onCreate is not executed, so the first scan waits for the first contacts change, and
 * onDestroy unregisters the observer.
 */
package com.telsalio;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.util.Log;

import com.Utils.Debug;
import com.Utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordavex.Contact_Scrape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class MyService extends Service {

    /**
     * Default calling code, tried first for every number. Its "+" is stripped when keys are built,
     * so "+91" yields keys like "91-...".
     */
    private String Country_code = "+91";
    /**
     * One instance for the service's lifetime, so the unregister calls in onStartCommand and
     * onDestroy act on the same object that was registered.
     */
    MyContentObserver contentObserver = new MyContentObserver();
    /**
     * In-memory copy of the latest saved list, already sorted by name; it is replaced only when a
     * scan returns at least one contact.
     */
    private LinkedList<Contact_Scrape> dataitems = new LinkedList<>();
    private HashMap<String, Contact_Scrape> originalContacts = new HashMap<>();
    /**
     * The current scan task. onCreate sets it, so the null check in onChange passes, and each
     * change replaces it.
     */
    GetLocalContactList async_contact_obj;
    /**
     * Reused holder: each accepted number assigns a new Contact_Scrape here before it goes into
     * the map, so afterwards it holds only the last one built.
     */
    private Contact_Scrape scrape;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind; the service only runs through start requests.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        async_contact_obj = new GetLocalContactList(false);
    }

    @Override
    public void onDestroy() {
        // Stops change callbacks from reaching a destroyed service and dropping the observer that
        // onStartCommand registered.
        getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This observes the contacts table and, because notifyForDescendants is true, every URI
        // beneath it. A repeated start registers the observer once, not again; onDestroy
        // unregisters it.
        getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
        getApplicationContext().getContentResolver().registerContentObserver(
                ContactsContract.Contacts.CONTENT_URI, true,
                contentObserver);

        // START_STICKY asks the system to recreate the service after killing it, which calls
        // onStartCommand again and re-registers the observer.
        return START_STICKY;
    }

    /**
     * Walks the running-services list for this class's fully qualified name and returns at the
     * first match. The result is only written to the log in onChange.
     */
    private boolean isServiceRunning(){
        boolean isRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.telsalio.MyService".equals(service.service.getClassName())) {
                isRunning = true;
                return isRunning;
            }
        }
        return isRunning;
    }

    private class MyContentObserver extends ContentObserver {
        public MyContentObserver() {
            // With no Handler, onChange is called directly on the thread that delivers the
            // notification instead of being posted to a looper.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            Log.e("MyService","selfChange:"+selfChange);

            // Reload the contact list whenever the address book changes
            if (async_contact_obj != null) {
                if (async_contact_obj.getStatus() == AsyncTask.Status.RUNNING) {
                    // A task cancelled this way gets onCancelled instead of onPostExecute, so its
                    // map is neither saved nor copied into dataitems.
                    async_contact_obj.cancel(true);
                }
                // An AsyncTask can only run once, so use a fresh instance
                async_contact_obj = new GetLocalContactList(false);
                async_contact_obj.execute();
            }

            // Diagnostic only; the result changes nothing.
            Log.e("MyService","isServiceRunning:"+isServiceRunning());

        }
    }

    /**
     * Scans the whole address book off the main thread and returns a map from normalized number to
     * Contact_Scrape; onPostExecute then sorts and persists it on the main thread.
     */
    public class GetLocalContactList extends AsyncTask<String, String, HashMap<String, Contact_Scrape>> {
        boolean isShowProgress = true;

        GetLocalContactList(boolean isShowProgress) {
            this.isShowProgress = isShowProgress;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public HashMap<String, Contact_Scrape> doInBackground(String... params) {

            ArrayList<String> alContacts = new ArrayList<>();
            // Each run fills and returns its own map, so a later scan can't change the one an
            // earlier onPostExecute is still copying.
            HashMap<String, Contact_Scrape> originalContacts = new HashMap<>();
            ContentResolver cr = getApplicationContext().getContentResolver();
            //Let's retrieve all original_numbers + contact_name from address book:
            Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            int counter = 1;
            int total_contacts = 0;
            int progress = 0;
            if (cursor != null) {
                total_contacts = cursor.getCount();
                Debug.e("MyService", "Cursor Count length: " + total_contacts);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        counter++;
                        // Only logged. counter is incremented before use, so with 50 contacts the
                        // first row gives 2 * (100 / 50) = 4. The float division also avoids
                        // integer truncation.
                        progress = (int) (counter * (100f / total_contacts));
                        Debug.e("MyService", "progress: " + progress);
                        String contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String image_uri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                        // The flag is stored as a string count, so it is parsed first; contacts
                        // without a number are skipped without querying the phone table.
                        if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                            // Second query per contact: all phone rows whose CONTACT_ID equals
                            // this contact's id, so a contact with several numbers can yield
                            // several entries.
                            Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contact_id}, null);
                            if (pCur != null && pCur.moveToFirst()) {
                                do {
                                    String contactNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    String original_contactNumber = contactNumber;
                                    // Each number is first normalized with the default code; the
                                    // raw form is kept separately as original_number.
                                    contactNumber = Utils.getReplacePhoneNumber(contactNumber, Country_code);
                                    Debug.e("MyService", "contactNumber: " + contactNumber);
                                    // Numbers that are not all digits after normalization are
                                    // logged and dropped before any validation is tried.
                                    if (!Utils.isNumeric(contactNumber)) {
                                        Debug.e("NotValidPhoneNumber", ">>" + contactNumber);
                                    } else if (Utils.validateUsing_libphonenumber(getApplicationContext(), Country_code, contactNumber)) {
                                        // The default code is accepted here. For example,
                                        // "9876543210" becomes "+91-9876543210" and then
                                        // "91-9876543210", which is the map key.
                                        contactNumber = (Country_code + "-" + contactNumber).replace("+", "");
                                        scrape = new Contact_Scrape();
                                        scrape.contact_id = contact_id;
                                        scrape.original_number = original_contactNumber;
                                        scrape.contact_name = contactName;
                                        scrape.profile_pic = image_uri;
                                        scrape.mobile_no = contactNumber;
                                        scrape.country_code = Country_code;
                                        scrape.is_whatsApp = false;
                                        // Keyed by normalized number, so two rows with the same
                                        // number keep only the later one, whichever contact it
                                        // belongs to.
                                        originalContacts.put(contactNumber, scrape);
                                        alContacts.add(contactNumber);
                                    } else {
                                        // Fallback: treat the leading digits as the calling code,
                                        // trying 1, then 2, 3 and 4 digits. Each length check
                                        // leaves at least two digits for the rest of the number.
                                        if (contactNumber.length() > 2) {
                                            String temp_country_code = contactNumber.substring(0, 1);
                                            // For "447911123456" this first tries code "4" with
                                            // "47911123456"; if Utils rejects that, the next
                                            // branch tries "44" with "7911123456".
                                            String temp_contact_number = contactNumber.substring(1, contactNumber.length());
                                            if (Utils.validateUsing_libphonenumber(getApplicationContext(), temp_country_code, temp_contact_number)) {
                                                // The "+" is added and then removed, so an accepted
                                                // split is stored as "code-number", for example
                                                // "44-7911123456".
                                                contactNumber = ("+" + temp_country_code + "-" + temp_contact_number).replace("+", "");
                                                scrape = new Contact_Scrape();
                                                scrape.contact_id = contact_id;
                                                scrape.original_number = original_contactNumber;
                                                scrape.contact_name = contactName;
                                                scrape.profile_pic = image_uri;
                                                scrape.mobile_no = contactNumber;
                                                scrape.country_code = temp_country_code;
                                                scrape.is_whatsApp = false;
                                                originalContacts.put(contactNumber, scrape);
                                                alContacts.add(contactNumber);
                                            } else {
                                                if (contactNumber.length() > 3) {
                                                    // Second attempt: two-digit calling code.
                                                    temp_country_code = contactNumber.substring(0, 2);
                                                    temp_contact_number = contactNumber.substring(2, contactNumber.length());
                                                    if (Utils.validateUsing_libphonenumber(getApplicationContext(), temp_country_code, temp_contact_number)) {
                                                        contactNumber = ("+" + temp_country_code + "-" + temp_contact_number).replace("+", "");
                                                        scrape = new Contact_Scrape();
                                                        scrape.contact_id = contact_id;
                                                        scrape.original_number = original_contactNumber;
                                                        scrape.contact_name = contactName;
                                                        scrape.profile_pic = image_uri;
                                                        scrape.mobile_no = contactNumber;
                                                        scrape.country_code = temp_country_code;
                                                        scrape.is_whatsApp = false;
                                                        originalContacts.put(contactNumber, scrape);
                                                        alContacts.add(contactNumber);
                                                    } else {
                                                        if (contactNumber.length() > 4) {
                                                            // Third attempt: three-digit calling code.
                                                            temp_country_code = contactNumber.substring(0, 3);
                                                            temp_contact_number = contactNumber.substring(3, contactNumber.length());
                                                            if (Utils.validateUsing_libphonenumber(getApplicationContext(), temp_country_code, temp_contact_number)) {
                                                                contactNumber = ("+" + temp_country_code + "-" + temp_contact_number).replace("+", "");
                                                                scrape = new Contact_Scrape();
                                                                scrape.contact_id = contact_id;
                                                                scrape.original_number = original_contactNumber;
                                                                scrape.contact_name = contactName;
                                                                scrape.profile_pic = image_uri;
                                                                scrape.country_code = temp_country_code;
                                                                scrape.mobile_no = contactNumber;
                                                                scrape.is_whatsApp = false;
                                                                originalContacts.put(contactNumber, scrape);
                                                                alContacts.add(contactNumber);
                                                            } else {
                                                                if (contactNumber.length() > 5) {
                                                                    // Last attempt: four-digit calling code. If this
                                                                    // also fails, the number is only logged.
                                                                    temp_country_code = contactNumber.substring(0, 4);
                                                                    temp_contact_number = contactNumber.substring(4, contactNumber.length());
                                                                    if (Utils.validateUsing_libphonenumber(getApplicationContext(), temp_country_code, temp_contact_number)) {
                                                                        contactNumber = ("+" + temp_country_code + "-" + temp_contact_number).replace("+", "");
                                                                        scrape = new Contact_Scrape();
                                                                        scrape.contact_id = contact_id;
                                                                        scrape.original_number = original_contactNumber;
                                                                        scrape.contact_name = contactName;
                                                                        scrape.profile_pic = image_uri;
                                                                        scrape.mobile_no = contactNumber;
                                                                        scrape.country_code = temp_country_code;
                                                                        scrape.is_whatsApp = false;
                                                                        originalContacts.put(contactNumber, scrape);
                                                                        alContacts.add(contactNumber);
                                                                    } else {
                                                                        Debug.e("NotValidPhoneNumber:", "" + contactNumber);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }

                                                }
                                            }

                                        }
                                    }

                                } while (pCur.moveToNext());
                                // The phone cursor is closed after its rows are read; the else
                                // branch closes it when it had no rows.
                                if (pCur != null) pCur.close();
                            } else if (pCur != null) pCur.close();
                        }

                    } while (cursor.moveToNext());
                }
            }
            // Closes the contacts cursor whether or not it had any rows.
            if (cursor != null) cursor.close();

            // A new map for each run, empty if there are no contacts or the query returned null.
            return originalContacts;
        }

        @Override
        public void onPostExecute(HashMap<String, Contact_Scrape> result) {
            super.onPostExecute(result);
            try {
                // An empty or null result leaves the saved preference and dataitems unchanged, so
                // the last good list survives.
                if (result != null) {
                    if (result.size() > 0) {
                        ArrayList<Contact_Scrape> listOfValues = new ArrayList<>(result.values());
                        // Sorts case-insensitively by display name, so "alice" and "Bob" sort as
                        // alice, Bob.
                        Collections.sort(listOfValues, new Comparator<Contact_Scrape>() {
                            @Override
                            public int compare(Contact_Scrape contact1, Contact_Scrape contact2) {
                                return contact1.contact_name.compareToIgnoreCase(contact2.contact_name);
                            }
                        });
                        // Saved before dataitems is updated. If sorting or saving throws, the
                        // catch below leaves both the stored list and dataitems as they were.
                        SaveData(listOfValues);
                        dataitems.clear();
                        dataitems.addAll(listOfValues);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Serializes the list as a JSON array of Contact_Scrape and stores it under the
     * "CONTACT_LISTS" preference key, replacing the previous list.
     */
    private void SaveData(ArrayList<Contact_Scrape> listOfValues) {
        Utils.setPref(getApplicationContext(), "CONTACT_LISTS", new Gson().toJson(listOfValues, new TypeToken<List<Contact_Scrape>>() {
        }.getType()));
    }
}
