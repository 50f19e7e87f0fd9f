/*
 * A phone-number lookup screen: the user enters a country code and a number, and the result (name,
 * carrier, location) fills ll_main, or ll_not shows a not-found message. Search validates the
 * input, then the SHOW_CALLERS preference picks the path: GetNumberDetail scrapes a public
 * caller-lookup web page on a background thread, or GetDataFromServer posts the number to a server
 * and GetContactListHandler shows the reply. When the scrape finds names they are shown and also
 * posted back through UpdateDataToServer; when it finds none, the server lookup runs instead. Both
 * lookups share the progress dialog pd and set searched_code and searched_number, which the call,
 * SMS, contact and block buttons then use. A full-screen ad is reloaded on each resume and shown
 * on back press.
 */
package com.telsalio;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Root.BaseActivity;
import com.Utils.Constant;
import com.Utils.Debug;
import com.Utils.Urls;
import com.Utils.Utils;
import com.android.healper.DataUrls;
import com.android.tracker.GoogleAnalyticsUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tordavex.GetResponse;
import com.tordavex.UserNumberInfo;

import cz.msebera.android.httpclient.Header;

import zenvenex.phonnumbertracker.R;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MobileTrackerActivity extends BaseActivity {

    EditText et_search;
    EditText et_code;
    ImageView iv_search;
    ImageView iv_sms;
    ImageView iv_call;
    ImageView iv_add_contact;
    ImageView iv_block;
    ImageView iv_unblock;
    TextView tv_name;
    TextView tv_carrier;
    LinearLayout ll_not;
    LinearLayout ll_main;
    TextView tv_location;
    TextView txt_log_empty;
    /**
     * Set in the constructors of GetContactListHandler and GetNumberDetail, so they hold the
     * number of the last lookup created, not whatever is typed now.
     */
    String searched_code, searched_number;
    /**
     * Each client is kept so a new request can cancel one still pending before a replacement
     * client is built.
     */
    private AsyncHttpClient getContactRequest;
    private AsyncHttpClient updateDataRequest;
    /**
     * Replaced on every onResume and destroyed in onDestroy.
     */
    private InterstitialAd interstitialAdFB;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_number);
        GoogleAnalyticsUtils.sendView(getActivity(), "MobileTrackerActivity");
        ll_main = findViewById(R.id.ll_main);
        ll_not = findViewById(R.id.ll_not);
        et_search = findViewById(R.id.et_search);
        et_code = findViewById(R.id.et_code);
        // The stored country code is shown with a leading "+"; with no stored value the field
        // holds only "+", which Search treats as empty.
        et_code.setText("+" + Utils.getPref(getActivity(), "MY_MOBILE_COUNTRY_CODE", ""));
        iv_search = findViewById(R.id.iv_search);
        iv_call = findViewById(R.id.iv_call);
        iv_sms = findViewById(R.id.iv_sms);
        iv_add_contact = findViewById(R.id.iv_add_contact);
        iv_block = findViewById(R.id.iv_block);
        iv_unblock = findViewById(R.id.iv_unblock);
        tv_name = findViewById(R.id.tv_name);
        tv_carrier = findViewById(R.id.tv_carrier);
        tv_location = findViewById(R.id.tv_location);
        txt_log_empty = findViewById(R.id.txt_log_empty);


        // parseColor throws IllegalArgumentException on a bad color string; the catch only logs,
        // so the rest of setup still runs.
        try {
            iv_search.setColorFilter(Color.parseColor("#4D4D4D"), PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            Debug.PrintException(e);
        }

        // The result panel stays hidden and the empty panel shown until a lookup fills in a
        // result.
        ll_main.setVisibility(View.GONE);
        ll_not.setVisibility(View.VISIBLE);

        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyBoard(getActivity());
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any Enter key event, or the Done or Search IME action, starts a search;
                // returning false leaves the event unconsumed for default handling.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    Search();
                }
                return false;
            }
        });

        ///Add to contact
        iv_add_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty name is taken as proof that a result is on screen before the contact
                // is added under searched_number.
                if (tv_name.getText().toString().trim().length() > 0) {
                    Utils.AddContact(getActivity(), tv_name.getText().toString().trim(), searched_number, false);
                }
            }
        });

        ///send SMS
        iv_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_name.getText().toString().trim().length() > 0) {
                    Utils.SendSMS(getActivity(), searched_number, "", false);
                }
            }
        });

        ///Make Call
        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button checks the typed text rather than a shown result, and dials
                // searched_number from the last lookup.
                if (et_search.getText().toString().trim().length() > 0) {
                    Utils.OpenDialer(getActivity(), searched_number);
                }
            }
        });

        ///block number
        iv_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_name.getText().toString().trim().length() > 0) {
                    // The block entry is keyed by "code-number", the same form isBlocked and
                    // UnBlockNumber use below, and stores the shown name and carrier with it.
                    Utils.BlockNumber(getActivity(), tv_name.getText().toString(), tv_carrier.getText().toString(), searched_code + "-" + searched_number);
                    iv_unblock.setVisibility(View.VISIBLE);
                    iv_block.setVisibility(View.GONE);
                    alert.showAlertToast(getActivity(), getString(R.string.block_successfully));
                }
            }
        });

        ///unblock number
        iv_unblock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored block list is checked by the same "code-number" key; if the number
                // isn't there, only a not-found toast appears and the buttons keep their state.
                if (Utils.isBlocked(getActivity(), searched_code + "-" + searched_number)) {
                    Debug.e(TAG, "block IN");
                    Utils.UnBlockNumber(getActivity(), searched_code + "-" + searched_number);
                    alert.showAlertToast(getActivity(), getString(R.string.block_remove));
                    iv_unblock.setVisibility(View.GONE);
                    iv_block.setVisibility(View.VISIBLE);
                } else {
                    alert.showAlertToast(getActivity(), getString(R.string.result_not_found));
                }
            }
        });
    }

    ///Search number
    private void Search() {

        // The code is read without its "+", e.g. "+44" becomes "44", and that form goes to both
        // lookups.
        String cCode = et_code.getText().toString().replace("+", "");
        // The no-internet dialog is only shown here; validation and the lookup still go on, and
        // GetDataFromServer checks the connection again.
        if (!Utils.isInternetConnected(getApplicationContext())) {
            alertDialog.showNoInternetAlertDialog(getActivity());
        }
        // The code is checked without its "+", so a field holding only "+" counts as empty.
        if (cCode.trim().length() == 0) {
            alertDialog.showAlertToast(getActivity(), getString(R.string.please_enter_code));

        } else if (et_search.getText().toString().trim().length() == 0) {
            alertDialog.showAlertToast(getActivity(), getString(R.string.please_enter_number));

        } else {
            Utils.hideKeyBoard(getActivity());

            // A value of "1" scrapes the web first; any other value, including an unset preference
            // (default ""), goes straight to the server. The number is passed as typed, untrimmed.
            if (Utils.getPref(getActivity(), "SHOW_CALLERS", "").equals("1")) {
                Debug.e(TAG, "SHOW_CALLERS:" + Utils.getPref(getActivity(), "SHOW_CALLERS", ""));
                new GetNumberDetail(cCode, et_search.getText().toString()).execute();
            } else {
                Debug.e(TAG, "WEETECG:" + Utils.getPref(getActivity(), "SHOW_CALLERS", ""));
                GetDataFromServer(cCode, et_search.getText().toString());
            }
        }
    }

    /**
     * Posts the scraped names, address, carrier and "code-number" key to the server; runs only
     * when online and cancels any earlier update still pending.
     */
    private void UpdateDataToServer(ArrayList<String> nameList, String searched_address, String carrier, String number) {
        if (Utils.isInternetConnected(getApplicationContext())) {
            if (updateDataRequest != null) {
                updateDataRequest.cancelRequests(getActivity(), true);
            }
            updateDataRequest = new AsyncHttpClient();
            updateDataRequest.setTimeout(Constant.TIMEOUT);
            Urls.AddHeaders(getActivity(), updateDataRequest);
            updateDataRequest.post(getActivity(), DataUrls.updateC(getActivity()),
                    Urls.update_contacts_params(getActivity(), nameList, searched_address, carrier, number), new UpdateDataHandler());
        }
    }

    /**
     * Posts the "code-number" key to the server; an earlier lookup still pending is cancelled
     * before the new request is sent.
     */
    private void GetDataFromServer(String code, String number) {
        if (Utils.isInternetConnected(getApplicationContext())) {
            if (getContactRequest != null) {
                getContactRequest.cancelRequests(getApplicationContext(), true);
            }
            getContactRequest = new AsyncHttpClient();
            getContactRequest.setTimeout(Constant.TIMEOUT);
            Urls.AddHeaders(getApplicationContext(), getContactRequest);
            getContactRequest.post(getApplicationContext(), DataUrls.getC(getApplicationContext()),
                    Urls.get_contacts_params(getApplicationContext(), code + "-" + number), new GetContactListHandler(code, number));
        } else {
            // Nothing is sent offline, so no onFinish will close a dialog the scrape left open.
            pd.dismiss();
        }
    }

    /**
     * Handles the reply to UpdateDataToServer by logging it; the screen is never touched.
     */
    private class UpdateDataHandler extends AsyncHttpResponseHandler {
        UpdateDataHandler() {
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                Debug.e(TAG, "Update R:" + new String(responseBody, "UTF-8"));

            } catch (Exception e) {
                Debug.printStackTrace(getApplicationContext(), TAG, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Debug.e(TAG, "onFailure: " + statusCode + " : " + error.getMessage());
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }

    /**
     * Receives the server lookup reply, fills the result panel from a GetResponse or shows
     * not-found, and closes pd in onFinish.
     */
    private class GetContactListHandler extends AsyncHttpResponseHandler {
        String code, number;

        /**
         * The searched number is recorded as soon as the handler is built, before any reply
         * arrives.
         */
        public GetContactListHandler(String code, String number) {
            this.code = code;
            this.number = number;

            searched_code = code;
            searched_number = number;
        }

        @Override
        public void onStart() {
            super.onStart();
            // The dialog may already be up when this lookup follows the scrape in GetNumberDetail,
            // so it is only shown when not already showing.
            if (!pd.isShowing()) {
                pd.setMessage(getString(R.string.please_wait));
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }
        }


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                String response = new String(responseBody, "UTF-8");
                Debug.e(TAG, "Get Response " + response);
                // Gson returns null for an empty body, which leaves the screen unchanged; a parse
                // error is caught below and likewise leaves the view as it was.
                GetResponse getResponse = new Gson().fromJson(response, GetResponse.class);
                if (getResponse != null) {
                    // Status 1 or 2 shows the returned name as is, even an empty one; the carrier
                    // is worked out locally from code and number, not taken from the reply.
                    if (getResponse.statuscode == 1 || getResponse.statuscode == 2) {
                        Debug.e(TAG, "getResponse.name::: " + getResponse.name);
                        tv_name.setText(getResponse.name);
                        tv_carrier.setText(Utils.GetCarrierFromNumber(code, number));
                        ll_main.setVisibility(View.VISIBLE);
                        ll_not.setVisibility(View.GONE);

                    } else if (getResponse.statuscode == 0) {
                        tv_name.setText(getResponse.name);
                        tv_carrier.setText(Utils.GetCarrierFromNumber(code, number));
                        ll_main.setVisibility(View.VISIBLE);
                        ll_not.setVisibility(View.GONE);

                        if (tv_name.getText().toString().isEmpty()) {
                            tv_name.setText("N/A");
                        }
                        if (tv_carrier.getText().toString().isEmpty()) {
                            tv_carrier.setText("N/A");
                        }
                        if (tv_location.getText().toString().isEmpty()) {
                            tv_location.setText("N/A");
                        }
                        if (tv_name.getText().toString().isEmpty() && tv_carrier.getText().toString().isEmpty() && tv_location.getText().toString().isEmpty()) {
                            ll_main.setVisibility(View.GONE);
                            txt_log_empty.setText(getString(R.string.result_not_found));
                            ll_not.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Any other status code counts as not found.
                        ll_main.setVisibility(View.GONE);
                        txt_log_empty.setText(getString(R.string.result_not_found));
                        ll_not.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                Debug.printStackTrace(getApplicationContext(), TAG, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request clears any earlier result from view.
            Debug.e(TAG, "*** **** onFailure: " + error.getMessage());
            // The previous search's result must not stay on screen as this number's.
            ll_main.setVisibility(View.GONE);
            txt_log_empty.setText(getString(R.string.result_not_found));
            ll_not.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFinish() {
            // Runs after success and after failure alike, so pd is closed on both paths.
            super.onFinish();
            pd.dismiss();
        }
    }

    /**
     * Scrapes a public caller-lookup page for names and an address off the UI thread, then shows
     * the first name, or falls back to the server lookup when no name is found.
     */
    private class GetNumberDetail extends AsyncTask<String, String, UserNumberInfo> {
        String code = "", number = "", searched_address = "";
        ArrayList<String> nameList = new ArrayList<>();

        public GetNumberDetail(String code, String number) {
            this.code = code;
            this.number = number;

            searched_code = code;
            searched_number = number;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // pd is shown unconditionally; it is dismissed in onPostExecute when names are found,
            // or left for GetContactListHandler to close when the server fallback runs.
            pd.setMessage(getString(R.string.please_wait));
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();
        }

        @Override
        protected UserNumberInfo doInBackground(String... params) {
            UserNumberInfo userNumberInfo = null;

            // An empty code or number skips the fetch and returns null, which onPostExecute treats
            // as no result.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(number)) {
                return null;
            }
            try {
                // A result with an empty address is built before the fetch, so if the fetch throws
                // IOException the task still returns the key, the carrier and an empty name list,
                // and that empty list starts the server fallback.
                userNumberInfo = new UserNumberInfo(nameList, code + "-" + number, "", Utils.GetCarrierFromNumber(code, number));

                // The query joins "+", the code and the number with no separator, e.g. code 44 and
                // number 1234567 give "+441234567".
                Document doc = Jsoup.connect("https://www.show-caller.com/search?phonenumber=+" + code + number).get();
                Elements nameElements = doc.getElementsByClass("valign-wrapper ph-pr-num");
                if (nameElements.size() > 0) {
                    // Each li under a ul in the matched elements gives one name with commas
                    // removed, e.g. "Smith, J" becomes "Smith J".
                    Elements listItems = nameElements.select("ul").select("li");
                    for (int i = 0; i < listItems.size(); i++) {
                        nameList.add(listItems.get(i).text().replace(",", ""));

                        Debug.e(TAG, " Name " + i + ": " + listItems.get(i).text());
                    }
                }
                Elements addressElements = doc.getElementsByClass("valign ph-pr-address");
                if (addressElements.size() > 0) {
                    Debug.e(TAG, "elementsByClass IN");
                    Debug.e(TAG, "searched_address" + searched_address);
                    // The address is the first matching element with its "ADDRESS" label removed.
                    // The carrier read from the third element, if any, is only logged; the displayed
                    // carrier comes from GetCarrierFromNumber.
                    searched_address = addressElements.get(0).text().replace("ADDRESS", "").trim();
                    String carrier = addressElements.size() > 2 ? addressElements.get(2).text().replace("CARRIER", "").trim() : "";
                    Debug.e(TAG, "address: " + searched_address);
                    Debug.e(TAG, "carrier: " + carrier);
                }


                // Rebuilt with the address found; nameList is the same list object the loop
                // filled, so the names reach both the result and UpdateDataToServer.
                userNumberInfo = new UserNumberInfo(nameList, code + "-" + number, searched_address, Utils.GetCarrierFromNumber(code, number));

            } catch (IOException e) {
                e.printStackTrace();
            }


            return userNumberInfo;
        }

        @Override
        protected void onPostExecute(final UserNumberInfo userNumberInfo) {
            super.onPostExecute(userNumberInfo);
            // A null result changes nothing on screen.
            if (userNumberInfo != null) {
                // An empty name list means the scrape found nothing, so the server lookup takes
                // over; its handler finds pd already showing and closes it when done. The scraped
                // address still goes into tv_location.
                if (userNumberInfo.nameList != null && userNumberInfo.nameList.size() == 0) {
                    Debug.e(TAG, "nameList 0::" + userNumberInfo.nameList.toString());
                    GetDataFromServer(code, number);
                    tv_location.setText("" + userNumberInfo.location);
                } else {
                    Debug.e(TAG, "nameList 1::" + userNumberInfo.nameList.toString());
                    pd.dismiss();
                    // onPostExecute already runs on the UI thread, where runOnUiThread runs the
                    // Runnable at once; it shows the first scraped name and the derived carrier,
                    // then sends every scraped name to the server.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ll_main.setVisibility(View.VISIBLE);
                            ll_not.setVisibility(View.GONE);
                            tv_location.setText("" + userNumberInfo.location);
                            tv_name.setText(userNumberInfo.nameList.get(0));
                            tv_carrier.setText(userNumberInfo.carrier);
                            Debug.e(TAG, "" + userNumberInfo.location);
                            Debug.e(TAG, "tv_name" + userNumberInfo.nameList.get(0));
                            Debug.e(TAG, "tv_carrier" + userNumberInfo.carrier);
                            UpdateDataToServer(nameList, searched_address, tv_carrier.getText().toString(), code + "-" + number);
                        }
                    });
                }
            }
        }
    }

    //handle back button of phone (show Facebook full screen ad)
    @Override
    public void onBackPressed() {
        // The ad appears only if one has finished loading; finish closes this screen either way.
        super.onBackPressed();
        showFBInterstitial();
        finish();
    }


    /**
     * A new ad object is built and loaded on every resume, so each return to this screen starts a
     * fresh load; the previous one is destroyed first. The listener callbacks take no action.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.interstitial_placement_id));
        // Set listeners for the Interstitial Ad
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
        // Loading is asynchronous; showFBInterstitial checks isAdLoaded to learn whether it has
        // completed.
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // Nothing happens when no ad object exists or when it hasn't finished loading, e.g. when
        // back is pressed right after the screen resumes.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        // onResume runs on first start as well as on every return, so an ad load begins each time
        // this screen becomes visible.
        super.onResume();
        loadFBInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Frees the ad object before the activity is torn down.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }
}
