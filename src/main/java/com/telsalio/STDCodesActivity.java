/*
 * Lets the user look up STD area codes by city or code. Each edit of the search box queries the
 * database helper, refills the adapter and switches between the result list, a detail panel and an
 * empty-state message. Tapping a row shows its city, code and country and writes them back into
 * the box with the watcher detached, so no new search runs. onCreate prepares the database with a
 * temporary helper, and searches use the field helper. An interstitial ad is reloaded on every
 * resume and shown on back press if it has loaded; onDestroy closes the helper and destroys the
 * ad.
 */
package com.telsalio;

import android.app.Activity;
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
import com.telsalio.Adapters.SearchSTDAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.tordavex.STD_Codes;

import zenvenex.phonnumbertracker.R;

import java.io.IOException;
import java.util.ArrayList;

public class STDCodesActivity extends BaseActivity {

    LinearLayout ll_result_empty, ll_result;
    ImageView iv_clear, img_serach;
    EditText et_search;
    TextView txt_empty_result, tv_city, tv_stdcode, tv_country;
    ListView lv_search;
    SearchSTDAdapter adapter;
    /**
     * The rows last handed to the adapter; the item click reads codeList.get(position), so it must
     * stay in step with what the list shows.
     */
    ArrayList<STD_Codes> codeList = new ArrayList<>();
    DatabaseHelper myDbHelper;
    private InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_std_codes);
        GoogleAnalyticsUtils.sendView(getActivity(), "STDCodesActivity");
        // The helper used for searches in afterTextChanged and closed in onDestroy.
        myDbHelper = new DatabaseHelper(this);
        adapter = new SearchSTDAdapter(this.getActivity());
        iv_clear = findViewById(R.id.iv_clear);
        img_serach = findViewById(R.id.img_serach);
        et_search = findViewById(R.id.atv_search);
        lv_search = findViewById(R.id.lv_search);
        ll_result_empty = findViewById(R.id.ll_result_empty);
        ll_result = findViewById(R.id.ll_result);
        // The screen opens with the empty-state panel; the result list and detail panel appear
        // only after typing or a tap.
        ll_result_empty.setVisibility(View.VISIBLE);
        lv_search.setAdapter(adapter);
        et_search.addTextChangedListener(textWatcher);
        txt_empty_result = findViewById(R.id.txt_empty_result);
        tv_city = findViewById(R.id.tv_city);
        tv_stdcode = findViewById(R.id.tv_std_code);
        tv_country = findViewById(R.id.tv_country);

        // Hidden until the first edit, since there is nothing to clear yet.
        iv_clear.setVisibility(View.GONE);

        // Any exception from parsing the colour or applying the filters is logged and the icons
        // keep their default tint.
        try {
            int colorCode = Color.parseColor("#4D4D4D");
            iv_clear.setColorFilter(colorCode, PorterDuff.Mode.MULTIPLY);
            img_serach.setColorFilter(colorCode, PorterDuff.Mode.MULTIPLY);
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ll_result.setVisibility(View.VISIBLE);
                ll_result_empty.setVisibility(View.GONE);
                lv_search.setVisibility(View.GONE);
                // The tapped position indexes codeList, so the detail panel shows exactly the row
                // the adapter displayed there.
                SetData(codeList.get(position).area, codeList.get(position).area_code, codeList.get(position).country);
            }
        });

        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_search.setText("");
                // setText("") fires afterTextChanged at once, and that makes the clear icon
                // visible again, so this hide must come after it.
                iv_clear.setVisibility(View.GONE);
            }
        });

        // This local helper shadows the field. It only creates and opens the database and is then
        // closed, while searches go through the field's helper created earlier, closed in
        // onDestroy.
        DatabaseHelper myDbHelper = new DatabaseHelper(this);
        try {
            myDbHelper.createDatabase();
        } catch (IOException ioe) {
            // A failed copy or creation is turned into an Error, which ends the activity at once
            // rather than letting searches run without a database.
            throw new Error("Unable to create database");
        }
        try {
            myDbHelper.openDatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // Only this temporary helper is closed; the field helper stays available for searches.
        myDbHelper.closeDataBase();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Shown after any edit, including one that empties the box; only the clear button
            // hides it again.
            iv_clear.setVisibility(View.VISIBLE);
            ll_result_empty.setVisibility(View.GONE);
            // An empty or blank query shows the prompt text and hides the keyboard. Otherwise the
            // message is set to "not found" in advance, in case the query returns no rows.
            if (et_search.getText().toString().trim().equals("")) {
                txt_empty_result.setText(getString(R.string.search_by_std_code_or_city_name));
                ll_result.setVisibility(View.GONE);
                ll_result_empty.setVisibility(View.VISIBLE);
                hideSoftKeyboard();
            } else
                txt_empty_result.setText(getString(R.string.result_not_found));
            if (et_search.getText().toString().trim().length() > 0) {
                // Each non-blank edit runs a new query with the trimmed text, replaces codeList
                // and passes the rows to the adapter.
                codeList = myDbHelper.Get_STD_Codes(et_search.getText().toString().trim());
                lv_search.setVisibility(View.VISIBLE);
                adapter.addAll(codeList);
            } else {
                // A blank query empties the list, and the empty list is passed to the adapter so
                // old rows are no longer shown.
                codeList.clear();
                lv_search.setVisibility(View.GONE);
                adapter.addAll(codeList);
            }
            Debug.e(TAG, "codeList-->" + codeList.size());
            // The final visibility depends only on the row count: no rows shows the message panel,
            // and any rows show the result panel.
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

    private void SetData(String area, String area_code, String country) {
        ll_result_empty.setVisibility(View.GONE);
        ll_result.setVisibility(View.VISIBLE);
        tv_city.setText(area);
        tv_stdcode.setText(area_code);
        tv_country.setText(country);
        // Detaching the watcher stops setText from running a search on "code, country" and
        // replacing the chosen result; it is reattached right after.
        et_search.removeTextChangedListener(textWatcher);
        et_search.setText(area_code + ", " + country);
        et_search.addTextChangedListener(textWatcher);
        hideSoftKeyboard();
    }

    public void hideSoftKeyboard() {
        // Only tries to hide the keyboard when a view has focus, because the window token comes
        // from that view.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh ad is requested on each resume, so one may be ready when the user presses back.
        loadFBInterstitialAd();
    }

    private void loadFBInterstitialAd() {
        // Any previous ad is destroyed before it is replaced, so only one instance is alive at a
        // time.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(STDCodesActivity.this, getResources().getString(R.string.interstitial_placement_id));
        // Set listeners for the Interstitial Ad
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
        // Shows the ad only if it has finished loading; otherwise back just closes the screen.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown after the default back handling, and finish closes this screen
        // whether or not an ad appeared.
        super.onBackPressed();
        showFBInterstitial();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the search helper and releases the ad before the activity is torn down.
        myDbHelper.close();
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }
}
