/*
 * Shows the device's phone contacts as a searchable list and caches them as JSON in preferences,
 * so the list appears at once on start. onCreate draws the cached list through GetContacts and
 * DisplayData. GetLocalContactList scans the contacts provider in the background, normalises and
 * validates each number, sorts the results by name and hands them to SaveData, which rewrites the
 * cache and redraws. Scans start from the reload button, from MyContentObserver when the provider
 * changes, and from onResume after that observer has set the contact_sync preference to 0. Tapping
 * a row opens a dialog to call, text or block the number, and an interstitial ad is reloaded on
 * each resume and shown on back.
 */
package com.telsalio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Root.BaseActivity;
import com.Utils.Debug;
import com.Utils.EmojiHandler;
import com.Utils.Utils;
import com.android.tracker.GoogleAnalyticsUtils;
import com.telsalio.Adapters.ContactUserListAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordavex.Contact_Scrape;

import zenvenex.phonnumbertracker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ContactsActivity extends BaseActivity {

    ImageView iv_clear, img_serach, ic_reload;
    EditText et_search;
    LinearLayout ll_contactlist;
    TextView txt_log_empty;
    ListView lv_contact;
    ContactUserListAdapter contactUserListAdapter;
    private String CountryIso = "IN";
    /**
     * Prefix tried first for every scanned number. Matches from the first validation branch keep
     * it with its leading plus in country_code.
     */
    private String Country_code = "+91";
    GetLocalContactList async_contact_obj;
    /**
     * Created with the activity, so onCreate registers and onDestroy unregisters the very same
     * instance.
     */
    MyContentObserver contentObserver = new MyContentObserver();
    /**
     * Backing list for the adapter. It is refilled from the cached JSON in GetContacts and again
     * from each finished scan in onPostExecute.
     */
    private LinkedList<Contact_Scrape> dataitems = new LinkedList<Contact_Scrape>();
    /**
     * Set at the end of each scan to Utils.ArrayToString of every accepted number, in scan order
     * and with repeats, because alContacts is a plain list and not keyed like the result map.
     */
    private String mobile_no = "";
    /**
     * Shared scratch reference. Each accepted number gets a fresh instance assigned here before it
     * is put into the scan's map, so earlier entries are not overwritten.
     */
    private Contact_Scrape scrape;
    private HashMap<String, Contact_Scrape> originalContacts = new HashMap<String, Contact_Scrape>();
    private InterstitialAd interstitialAdFB;
    /**
     * The dialog's click listeners read this field when they fire, not when they are set, so every
     * click uses the number of the most recently opened dialog.
     */
    private String selectedNumber;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        txt_log_empty = findViewById(R.id.txt_log_empty);
        ll_contactlist = findViewById(R.id.ll_contactlist);
        contactUserListAdapter = new ContactUserListAdapter(getActivity(), imageLoader);
        contactUserListAdapter.setFilterable(true);
        lv_contact = findViewById(R.id.lv_contact);
        iv_clear = findViewById(R.id.iv_clear);
        img_serach = findViewById(R.id.img_serach);
        ic_reload = findViewById(R.id.ic_reload);
        et_search = findViewById(R.id.et_search);
        lv_contact.setAdapter(contactUserListAdapter);

        lv_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Both values get a plus prefix. The name's plus is removed again by replace on
                // the next line, which also strips any plus inside the name itself. The number
                // keeps its plus, so a stored mobile_no of 91-5551234 is shown and dialled as
                // +91-5551234.
                String Name = "+" + contactUserListAdapter.getItem(position).contact_name;
                String mobileno = "+" + contactUserListAdapter.getItem(position).mobile_no;
                ShowContactDeatail(Name.replace("+", ""), mobileno);
            }
        });

        // A manual refresh starts a new scan with isShowProgress true, so pd is shown, can't be
        // cancelled, and stays up until onPostExecute dismisses it.
        ic_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                async_contact_obj = new GetLocalContactList(true);
                async_contact_obj.execute();
            }
        });
        // Filtering runs on every edit. This includes the clear button below, whose empty text
        // gives an empty filter pattern.
        et_search.addTextChangedListener(search_watcher);
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
            }
        });
        // Draws the cached list before any scan has run, so the screen fills without waiting for
        // the provider query.
        GetContacts();
        GoogleAnalyticsUtils.sendView(getActivity(), "ContactsActivity");
        // parseColor throws on a malformed string. The catch only logs, leaving the icons untinted
        // instead of failing onCreate.
        try {
            int color = Color.parseColor("#4D4D4D");
            iv_clear.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            img_serach.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        // Registered with notifyForDescendants true, so a change under any contact URI fires
        // onChange. It goes on the application's resolver, so it keeps firing until onDestroy
        // unregisters it.
        getApplicationContext().getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contentObserver);
    }

    @SuppressLint("ResourceType")
    private void ShowContactDeatail(String name, String mobileno) {
        final Dialog dialogshowContact = new Dialog(Utils.GetDialogContext(getActivity()));
        dialogshowContact.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // If the dialog has no window, nothing is inflated or shown, and the tap has no visible
        // effect.
        if (dialogshowContact.getWindow() != null) {
            dialogshowContact.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogshowContact.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            View view = getLayoutInflater().inflate(R.layout.dialog_contact_info, null);
            ImageView iv_close = view.findViewById(R.id.iv_close);
            ImageView img_profile = view.findViewById(R.id.img_profile);
            TextView tv_name = view.findViewById(R.id.tv_name);
            TextView tv_number = view.findViewById(R.id.tv_number);
            TextView ctv_title = view.findViewById(R.id.ctv_title);
            TextView tv_carrier = view.findViewById(R.id.tv_carrier);
            TextView tv_location = view.findViewById(R.id.tv_location);

            LinearLayout ll_action_buttons = view.findViewById(R.id.ll_action_buttons_view);
            LinearLayout ll_carrier = view.findViewById(R.id.ll_carrier);
            LinearLayout ll_call = view.findViewById(R.id.ll_call);
            LinearLayout ll_send_message = view.findViewById(R.id.ll_send_message);
            LinearLayout ll_block = view.findViewById(R.id.ll_block);
            LinearLayout ll_add_contact = view.findViewById(R.id.ll_add_contact);


            ll_add_contact.setVisibility(View.GONE);
            ll_carrier.setVisibility(View.GONE);
            ImageView img_call = view.findViewById(R.id.img_call);
            ImageView img_contact = view.findViewById(R.id.img_contact);
            ImageView img_message = view.findViewById(R.id.img_message);
            ImageView img_block = view.findViewById(R.id.img_block);
            try {
                int color = Color.parseColor("#4D4D4D");
                img_call.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                img_contact.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                img_message.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                img_block.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
            Debug.e(TAG, "Name  dialog:" + name);
            Debug.e(TAG, "mobileno dialog:" + mobileno);

            ctv_title.setText(getString(R.string.contact_info));
            tv_name.setText(EmojiHandler.decodeJava(name));
            tv_number.setText(mobileno);
            Utils.DisplayTextImage(getActivity(), img_profile, EmojiHandler.decodeJava(name));
            dialogshowContact.setContentView(view);
            dialogshowContact.show();

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogshowContact.dismiss();
                }
            });

            // selectedNumber is assigned the same value before each of the three listeners. All
            // three read the field at click time.
            selectedNumber = mobileno;
            ll_send_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogshowContact.dismiss();
                    Utils.SendSMS(getActivity(), selectedNumber, "", true);
                }
            });

            final String contactName = name;
            selectedNumber = mobileno;
            ll_block.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogshowContact.dismiss();
                    // The block list receives the number with every plus removed, so +91-5551234
                    // becomes 91-5551234, together with the decoded name and an empty third
                    // argument.
                    Utils.BlockNumber(getActivity(), contactName, "", selectedNumber.replace("+", ""));
                    Toast.makeText(getApplicationContext(), getString(R.string.contact_add_block_list), Toast.LENGTH_SHORT).show();
                }
            });

            selectedNumber = mobileno;
            ll_call.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("MissingPermission")
                @Override
                public void onClick(View v) {
                    dialogshowContact.dismiss();
                    // ACTION_CALL dials at once and needs the CALL_PHONE permission. A refused or
                    // failed start ends up in the catch and is only logged; by then the dialog has
                    // already been dismissed.
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + selectedNumber));
                        startActivity(callIntent);
                    } catch (Exception e) {
                        Log.e(TAG, "Failed to invoke call", e);
                    }
                }
            });

        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume destroys the previous ad and loads a new one.
        loadFBInterstitialAd();
        // contact_sync defaults to 1, so a scan runs here only after MyContentObserver has set it
        // to 0. Resetting it to 1 afterwards means a batch of changes causes at most one silent
        // scan on resume.
        if (Utils.getPref(getActivity(), "contact_sync", 1) == 0) {
            Debug.e(TAG, "CONTACT_SYNC:IN" + Utils.getPref(getActivity(), "contact_sync", 1));
            async_contact_obj = new GetLocalContactList(false);
            async_contact_obj.execute();
            Utils.setPref(getActivity(), "contact_sync", 1);
        }
    }

    /**
     * Reads the JSON cache and replaces dataitems with it. With no cache, which is an empty
     * string, it returns without touching dataitems or the empty-state views, so the layout's
     * default visibility stays.
     */
    private void GetContacts() {
        String contact_list = Utils.getPref(getActivity(), "CONTACT_LISTS", "");
        Debug.e(TAG, "contact_list_LENGTH" + contact_list.length());
        if (contact_list.length() > 0) {
            // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds
            // Contact_Scrape objects rather than generic maps.
            LinkedList<Contact_Scrape> fromJson = new Gson().fromJson(contact_list, new TypeToken<LinkedList<Contact_Scrape>>() {
            }.getType());
            dataitems.clear();
            dataitems.addAll(fromJson);
            Debug.e(TAG, "contact_list: " + contact_list);
            Debug.e(TAG, "fromJson: " + fromJson);
            DisplayData();
        }
    }

    /**
     * Passes dataitems to the adapter and shows either the list container or the empty text,
     * depending on whether dataitems holds anything.
     */
    private void DisplayData() {
        Debug.e(TAG, "DisplayData::");
        contactUserListAdapter.addAll(dataitems);
        if (dataitems.size() == 0) {
            ll_contactlist.setVisibility(View.GONE);
            txt_log_empty.setVisibility(View.VISIBLE);
        } else {
            ll_contactlist.setVisibility(View.VISIBLE);
            txt_log_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the sorted scan results as JSON under CONTACT_LISTS, then reloads them through
     * GetContacts. The shown list therefore comes from the same cache the next start will read.
     */
    private void SaveData(ArrayList<Contact_Scrape> listOfValues) {
        String contact_list = new Gson().toJson(listOfValues, new TypeToken<List<Contact_Scrape>>() {
        }.getType());
        Utils.setPref(getActivity(), "CONTACT_LISTS", contact_list);
        Debug.e(TAG, "contact_list--->" + contact_list);
        GetContacts();
    }

    TextWatcher search_watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The query is trimmed, so a search of only spaces acts like an empty one.
            contactUserListAdapter.getFilter()
                    .filter(et_search.getText().toString()
                            .trim());
        }
    };

    /**
     * Scans the contacts provider off the main thread and returns a map from formatted number to
     * contact, which onPostExecute sorts, caches and shows. Because the map is keyed by formatted
     * number, each number appears once even when several contacts or rows share it. The row
     * scanned last wins.
     */
    public class GetLocalContactList extends AsyncTask<String, String, HashMap<String, Contact_Scrape>> {

        boolean isShowProgress = true;

        GetLocalContactList(boolean isShowProgress) {
            this.isShowProgress = isShowProgress;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Only the reload button passes true. Observer and resume scans run without pd.
            if (isShowProgress) {
                pd.setMessage(getString(R.string.refreshing_contacts));
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }
        }

        @Override
        public HashMap<String, Contact_Scrape> doInBackground(String... params) {
            ArrayList<String> alContacts = new ArrayList<String>();
            // Each run fills and returns its own map, so a later scan can't change the one an
            // earlier onPostExecute is still copying. onPostExecute copies its values into a new
            // list before sorting.
            HashMap<String, Contact_Scrape> originalContacts = new HashMap<String, Contact_Scrape>();
            ContentResolver cr = getActivity().getContentResolver();
            // Queries every column of every contact in the provider's default order. A null cursor
            // skips the loop, and the scan returns an empty map.
            Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            int counter = 1;
            if (cursor != null) {
                int total_contacts = cursor.getCount();
                Debug.e(TAG, "Cursor Count length: " + total_contacts);
                if ((cursor != null ? cursor.moveToFirst() : false)) {
                    do {
                        counter++;
                        // Percentage used only in the log line. total_contacts is at least 1 here
                        // because moveToFirst succeeded, so the division is never by zero.
                        float progress = counter * (100f / total_contacts);
                        Debug.e(TAG, "progress: " + (int) progress);
                        String contact_id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String image_uri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                        // HAS_PHONE_NUMBER is read as a string and parsed. Contacts with 0 skip
                        // the phone query entirely.
                        int hasPhoneNumber = Integer.parseInt(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)));
                        if (hasPhoneNumber > 0) {
                            // One query per contact for its phone rows. A contact with several
                            // numbers can therefore produce several entries, one per distinct
                            // formatted number.
                            Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contact_id}, null);
                            if (null != pCur && pCur.moveToFirst()) {
                                do {
                                    String contactNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    String originalContactNumber = contactNumber;
                                    // The raw number is rewritten by Utils.getReplacePhoneNumber
                                    // using Country_code before any check. Only an all-digit
                                    // result goes further; anything else is logged and dropped.
                                    contactNumber = Utils.getReplacePhoneNumber(contactNumber, Country_code);
                                    Debug.e(TAG, "contactNumber: " + contactNumber);
                                    if (Utils.isNumeric(contactNumber)) {
                                        // First try: validate the whole number against
                                        // Country_code. A valid 5551234 becomes 91-5551234, which
                                        // is the default code without its plus, a dash, then the
                                        // number.
                                        if (Utils.validateUsing_libphonenumber(getActivity(), Country_code, contactNumber)) {
                                            contactNumber = ("" + Country_code + "-" + contactNumber).replace("+", "");
                                            scrape = new Contact_Scrape();
                                            scrape.contact_id = contact_id;
                                            scrape.original_number = originalContactNumber;
                                            scrape.contact_name = contactName;
                                            scrape.profile_pic = image_uri;
                                            scrape.mobile_no = contactNumber;
                                            scrape.country_code = Country_code;
                                            scrape.is_whatsApp = false;
                                            originalContacts.put(contactNumber, scrape);
                                            alContacts.add(contactNumber);
                                        } else if (contactNumber.length() > 2) {
                                            String temp_country_code = contactNumber.substring(0, 1);
                                            String temp_contact_number = contactNumber.substring(1, contactNumber.length());
                                            if (Utils.validateUsing_libphonenumber(getActivity(), temp_country_code, temp_contact_number)) {
                                                // The added plus is removed again, so the key reads
                                                // code-dash-number, such as 44-12345678. In these
                                                // branches country_code is stored without a plus,
                                                // unlike the first branch.
                                                contactNumber = ("+" + temp_country_code + "-" + temp_contact_number).replace("+", "");
                                                scrape = new Contact_Scrape();
                                                scrape.contact_id = contact_id;
                                                scrape.original_number = originalContactNumber;
                                                scrape.contact_name = contactName;
                                                scrape.profile_pic = image_uri;
                                                scrape.mobile_no = contactNumber;
                                                scrape.country_code = temp_country_code;
                                                scrape.is_whatsApp = false;
                                                originalContacts.put(contactNumber, scrape);
                                                alContacts.add(contactNumber);
                                            } else if (contactNumber.length() > 3) {
                                                temp_country_code = contactNumber.substring(0, 2);
                                                temp_contact_number = contactNumber.substring(2, contactNumber.length());
                                                if (Utils.validateUsing_libphonenumber(getActivity(), temp_country_code, temp_contact_number)) {
                                                    contactNumber = ("+" + temp_country_code + "-" + temp_contact_number).replace("+", "");
                                                    scrape = new Contact_Scrape();
                                                    scrape.contact_id = contact_id;
                                                    scrape.original_number = originalContactNumber;
                                                    scrape.contact_name = contactName;
                                                    scrape.profile_pic = image_uri;
                                                    scrape.mobile_no = contactNumber;
                                                    scrape.country_code = temp_country_code;
                                                    scrape.is_whatsApp = false;
                                                    originalContacts.put(contactNumber, scrape);
                                                    alContacts.add(contactNumber);
                                                } else if (contactNumber.length() > 4) {
                                                    temp_country_code = contactNumber.substring(0, 3);
                                                    temp_contact_number = contactNumber.substring(3, contactNumber.length());
                                                    if (Utils.validateUsing_libphonenumber(getActivity(), temp_country_code, temp_contact_number)) {
                                                        contactNumber = ("+" + temp_country_code + "-" + temp_contact_number).replace("+", "");
                                                        scrape = new Contact_Scrape();
                                                        scrape.contact_id = contact_id;
                                                        scrape.original_number = originalContactNumber;
                                                        scrape.contact_name = contactName;
                                                        scrape.profile_pic = image_uri;
                                                        scrape.country_code = temp_country_code;
                                                        scrape.mobile_no = contactNumber;
                                                        scrape.is_whatsApp = false;
                                                        originalContacts.put(contactNumber, scrape);
                                                        alContacts.add(contactNumber);
                                                    } else if (contactNumber.length() > 5) {
                                                        temp_country_code = contactNumber.substring(0, 4);
                                                        temp_contact_number = contactNumber.substring(4, contactNumber.length());
                                                        if (Utils.validateUsing_libphonenumber(getActivity(), temp_country_code, temp_contact_number)) {
                                                            contactNumber = ("+" + temp_country_code + "-" + temp_contact_number).replace("+", "");
                                                            scrape = new Contact_Scrape();
                                                            scrape.contact_id = contact_id;
                                                            scrape.original_number = originalContactNumber;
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

                                    } else {
                                        Debug.e("NotValidPhoneNumber", ">>" + contactNumber);
                                    }
                                } while (pCur.moveToNext());
                                // pCur is closed once all its rows are read. The else branch
                                // closes a cursor that had no rows.
                                if (pCur != null) {
                                    pCur.close();
                                }
                            } else {
                                if (pCur != null) {
                                    pCur.close();
                                }
                            }
                        }

                    } while (cursor.moveToNext());
                }
            }
            // The contacts cursor is closed after the loop, whether or not it had rows.
            if (cursor != null) {
                cursor.close();
            }
            // Joined after the loop, so mobile_no reflects only the latest completed scan.
            mobile_no = Utils.ArrayToString(alContacts);
            return originalContacts;
        }

        /**
         * Runs on the main thread. A null or empty result leaves dataitems and the cache
         * unchanged, while the CRON_CONTACT time and the pd dismissal happen either way.
         */
        @Override
        public void onPostExecute(HashMap<String, Contact_Scrape> result) {
            super.onPostExecute(result);
            ArrayList<Contact_Scrape> listOfValues;
            if (result != null && result.size() > 0) {
                // Copies the map values into a list so that they can be sorted by name.
                listOfValues = new ArrayList<>(result.values());
                try {
                    // Case-insensitive order by contact_name. A null name makes compare throw, and
                    // the catch lets the list be saved in whatever order the sort had reached.
                    Collections.sort(listOfValues, new Comparator<Contact_Scrape>() {
                        public int compare(Contact_Scrape contact1, Contact_Scrape contact2) {
                            return contact1.contact_name.compareToIgnoreCase(contact2.contact_name);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Debug.e(TAG, "listOfValues :" + listOfValues);
                // SaveData already refills dataitems through GetContacts. The clear and addAll
                // below refill it again with the same sorted values.
                SaveData(listOfValues);
                dataitems.clear();
                dataitems.addAll(listOfValues);
            }
            // Stored as a string of milliseconds since the epoch.
            Utils.setPref(getActivity(), "CRON_CONTACT", System.currentTimeMillis() + "");
            if (pd.isShowing()) pd.dismiss();
        }
    }

    /**
     * Starts a silent scan on each contact change and also sets contact_sync to 0, so onResume
     * runs another scan the next time the activity comes back.
     */
    private class MyContentObserver extends ContentObserver {
        public MyContentObserver() {
            // Passing null gives the observer no Handler of its own for delivering changes.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Debug.e(TAG, "selfChange:" + selfChange);
            async_contact_obj = new GetLocalContactList(false);
            async_contact_obj.execute();
            Utils.setPref(getActivity(), "contact_sync", 0);
        }
    }

    /**
     * Destroys any previous ad before creating a new one, so only one InterstitialAd is held at a
     * time. Every listener callback is empty, so load errors are ignored.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }

        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.interstitial_placement_id));

        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        interstitialAdFB.loadAd();
    }

    /**
     * Shows the ad only if loading has finished. Otherwise back closes the screen without an ad.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    /**
     * super.onBackPressed runs first, then the ad is shown, then finish is called.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showFBInterstitial();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same observer instance that onCreate registered, then destroys the ad,
        // and calls super last.
        getApplicationContext().getContentResolver().unregisterContentObserver(contentObserver);
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }
}
