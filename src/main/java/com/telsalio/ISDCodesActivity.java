/*
 * Looks up dialling codes from a code or country name the user types. Each text change queries
 * DatabaseHelper.Get_ISD_Codes with the trimmed text, hands the rows to the list adapter, and
 * switches between a result panel and an empty-state panel. Tapping a row copies its code and
 * country into the result panel and writes the country into the search box without starting a new
 * query. myDbHelper serves every query and is closed in onDestroy. An interstitial ad is loaded on
 * each resume and shown on back press if ready.
 */
package com.telsalio;

import android.content.Context;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Root.BaseActivity;
import com.Utils.Debug;
import com.android.Databases.DatabaseHelper;
import com.android.tracker.GoogleAnalyticsUtils;
import com.telsalio.Adapters.SearchISDAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tordavex.ISD_Codes;

import zenvenex.phonnumbertracker.R;

import java.io.IOException;
import java.util.ArrayList;

public class ISDCodesActivity extends BaseActivity {
    ListView lv_search;
    SearchISDAdapter adapter;
    DatabaseHelper myDbHelper;
    EditText et_search;
    TextView tv_isd_code, tv_country, txt_empty_result;
    LinearLayout ll_result, ll_result_empty;
    private InterstitialAd interstitialAdFB;
    /**
     * Holds the rows last handed to the adapter. The item click listener indexes it by list
     * position, so it must stay in the same order as the adapter's data.
     */
    ArrayList<ISD_Codes> codeList = new ArrayList<>();
    ImageView iv_clear;
    ImageView img_serach;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isd_codes);

        myDbHelper = new DatabaseHelper(this);

        adapter = new SearchISDAdapter(getActivity());
        iv_clear = findViewById(R.id.iv_clear);
        img_serach = findViewById(R.id.img_serach);
        et_search = findViewById(R.id.atv_search);
        lv_search = findViewById(R.id.lv_search);
        ll_result_empty = findViewById(R.id.ll_result_empty);
        ll_result = findViewById(R.id.ll_result);
        // The empty-state panel is visible at start, before anything has been typed.
        ll_result_empty.setVisibility(View.VISIBLE);


        lv_search.setAdapter(adapter);
        et_search.addTextChangedListener(textWatcher);

        tv_isd_code = findViewById(R.id.tv_isd_code);
        tv_country = findViewById(R.id.tv_country);
        txt_empty_result = findViewById(R.id.txt_empty_result);

        // The clear icon stays hidden until afterTextChanged first runs.
        iv_clear.setVisibility(View.GONE);
        try {
            int colorCode = Color.parseColor("#4D4D4D");
            iv_clear.setColorFilter(colorCode, PorterDuff.Mode.MULTIPLY);
            img_serach.setColorFilter(colorCode, PorterDuff.Mode.MULTIPLY);
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                ll_result.setVisibility(View.VISIBLE);
                ll_result_empty.setVisibility(View.GONE);
                lv_search.setVisibility(View.GONE);
                // pos indexes codeList, which is the list last passed to adapter.addAll, so the
                // tapped row's code and country are read from it.
                SetData(codeList.get(pos).country_code, codeList.get(pos).country);
            }
        });


        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the box triggers afterTextChanged, which resets the panels and hides
                // the keyboard. The icon is hidden after that because afterTextChanged has just
                // made it visible.
                et_search.setText("");
                iv_clear.setVisibility(View.GONE);
            }
        });

        // This second helper creates and opens the database, while queries go through myDbHelper,
        // which onDestroy closes. Because it runs in onCreate, it always finishes before any text
        // change can trigger Get_ISD_Codes. It is closed once the database is in place.
        DatabaseHelper mDbHelper = new DatabaseHelper(this);

        try {

            mDbHelper.createDatabase();
            try {
                mDbHelper.openDatabase();
            } catch (SQLException sqle) {
                // An SQLException is rethrown unchanged and ends onCreate.
                throw sqle;
            }
        } catch (IOException ioe) {
            // A failure to create the database turns into an Error, so the activity cannot start
            // without its database.
            throw new Error("Unable to create database");
        }
        mDbHelper.closeDataBase();
        GoogleAnalyticsUtils.sendView(getActivity(), "ISDCodesActivity");

    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including setText calls made while this watcher is attached.
            iv_clear.setVisibility(View.VISIBLE);
            ll_result_empty.setVisibility(View.GONE);


            // Blank input, such as a few spaces, restores the search hint and hides the result
            // panel and the keyboard. Non-blank input only sets the not-found text in advance, and
            // that text shows if the query below returns nothing.
            if (et_search.getText().toString().trim().equals("")) {
                txt_empty_result.setText(getString(R.string.search_by_isd_code_or_country_name));
                ll_result.setVisibility(View.GONE);
                ll_result_empty.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
            } else {
                txt_empty_result.setText(getString(R.string.result_not_found));
            }

            if (et_search.getText().toString().trim().length() > 0) {
                // codeList is replaced by the list the query returns rather than filled in place.
                codeList = myDbHelper.Get_ISD_Codes(et_search.getText().toString().trim());

                lv_search.setVisibility(View.VISIBLE);
                adapter.addAll(codeList);
            } else {
                // With nothing to search, the list is emptied and the adapter is given the empty
                // list.
                codeList.clear();
                lv_search.setVisibility(View.GONE);
                adapter.addAll(codeList);
            }
            Debug.e(TAG, "codeList-->" + codeList.size());
            // Which panel shows follows the row count. For example, a query that returns zero rows
            // shows the empty panel with the not-found text, while three rows show the result
            // panel alongside the visible list.
            if (codeList.size() == 0) {
                Debug.e(TAG, "IN codeList-->" + codeList.size());
                ll_result_empty.setVisibility(View.VISIBLE);
                ll_result.setVisibility(View.GONE);
            } else {
                Debug.e(TAG, "OUT codeList-->" + codeList.size());
                ll_result.setVisibility(View.VISIBLE);
                ll_result_empty.setVisibility(View.GONE);

            }
        }
    };

    /**
     * Called from a row tap, it shows the chosen code and country in the result panel.
     */
    private void SetData(String area_code, String country) {
        ll_result_empty.setVisibility(View.GONE);
        ll_result.setVisibility(View.VISIBLE);
        tv_isd_code.setText(area_code);
        tv_country.setText(country);
        // The watcher is detached around setText, so writing the country name does not run another
        // query and reopen the list. It is reattached for later typing.
        et_search.removeTextChangedListener(textWatcher);
        et_search.setText(country);
        et_search.addTextChangedListener(textWatcher);
        hideSoftKeyboard();
    }

    public void hideSoftKeyboard() {
        // getCurrentFocus returns null when no view holds focus, and the window token comes from
        // the focused view, so nothing is done in that case.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Destroys any earlier ad before creating and loading a new one, so only one instance is held.
     * Its callbacks are all empty.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string
                .interstitial_placement_id));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // Shows the ad only when one exists and has finished loading.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts a fresh ad load.
        loadFBInterstitialAd();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showFBInterstitial();
        finish();
    }

    @Override
    protected void onDestroy() {
        // myDbHelper, which handled every query, is closed here before the ad is released and
        // super.onDestroy runs.
        myDbHelper.close();
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }
}
