/*
 * Shows the main menu and, while it is being created, starts the background service and asks the
 * server for the app-start values. onCreate binds seven menu entries to one shared click listener.
 * That listener picks the screen to open from the id of the tapped view. After binding, onCreate
 * starts MyService, records a screen view and fires GetAppStart. GetAppStart runs asynchronously,
 * so the menu is usable before the SHOW_CALLERS pref is written. Until the response arrives,
 * readers of SHOW_CALLERS see the value left from an earlier launch, or none at all.
 */
package com.telsalio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.Root.BaseActivity;
import com.Utils.Debug;
import com.Utils.Urls;
import com.Utils.Utils;
import com.android.AsyncResponseHandler;
import com.android.healper.DataUrls;
import com.android.tracker.GoogleAnalyticsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.tordavex.ResponceData;

import cz.msebera.android.httpclient.Header;

import zenvenex.phonnumbertracker.R;

/**
 * Main menu opened by SplashDialog: one entry per screen. It also starts MyService for the
 * contacts sync and fetches the app-start values, of which only showcallers is kept (as the
 * SHOW_CALLERS pref read by MobileTrackerActivity and GetDetailService).
 */
public class Dashboard extends BaseActivity {

    /**
     * The seven menu entries. onCreate looks each one up and gives it the same listener, click.
     */
    TextView tv_mobile_tracker, tv_dialer, tv_call_log, tv_contacts, tv_isd_codes, tv_std_codes, tv_settings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below. Otherwise they return null
        // and the first setOnClickListener throws.
        setContentView(R.layout.activity_dashboard);
        tv_mobile_tracker = findViewById(R.id.tv_mobile_tracker);
        tv_dialer = findViewById(R.id.tv_dialer);
        tv_call_log = findViewById(R.id.tv_call_log);
        tv_contacts = findViewById(R.id.tv_contacts);
        tv_isd_codes = findViewById(R.id.tv_isd_codes);
        tv_std_codes = findViewById(R.id.tv_std_codes);
        tv_settings = findViewById(R.id.tv_settings);
        // All entries share one listener, which tells them apart by view id. A new entry needs
        // both a setOnClickListener call here and a case in click.
        tv_mobile_tracker.setOnClickListener(click);
        tv_dialer.setOnClickListener(click);
        tv_call_log.setOnClickListener(click);
        tv_contacts.setOnClickListener(click);
        tv_isd_codes.setOnClickListener(click);
        tv_std_codes.setOnClickListener(click);
        tv_settings.setOnClickListener(click);

        // This runs on every onCreate, including one after a configuration change. Starting a
        // service that is already running does not create a second instance; Android delivers
        // another onStartCommand to the existing one.
        startService(new Intent(getActivity(), MyService.class));
        GoogleAnalyticsUtils.sendView(getActivity(), "Dashboard");
        // The request runs asynchronously, so onCreate returns before any response is handled.
        GetAppStart();
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view id with no case below is ignored, and nothing opens.
            switch (v.getId()) {
                case R.id.tv_mobile_tracker:
                    startActivity(new Intent(getActivity(), MobileTrackerActivity.class));
                    break;
                case R.id.tv_dialer:
                    startActivity(new Intent(getActivity(), DialerActivity.class));
                    break;
                case R.id.tv_call_log:
                    startActivity(new Intent(getActivity(), CallLogActivity.class));
                    break;
                case R.id.tv_contacts:
                    startActivity(new Intent(getActivity(), ContactsActivity.class));
                    break;
                case R.id.tv_isd_codes:
                    startActivity(new Intent(getActivity(), ISDCodesActivity.class));
                    break;
                case R.id.tv_std_codes:
                    startActivity(new Intent(getActivity(), STDCodesActivity.class));
                    break;
                case R.id.tv_settings:
                    startActivity(new Intent(getActivity(), SettingsActivity.class));
                    break;
            }
        }
    };

    /**
     * Posts the app-start request and stores meta_values.ext_contact_service.showcallers under
     * SHOW_CALLERS. A failed request or a body without meta_values leaves the pref unchanged.
     */
    private void GetAppStart() {
        AsyncHttpClient client = new AsyncHttpClient();
        Urls.AddHeaders(getActivity(), client);
        // Urls.AddHeaders runs first, so the headers are on the client before the post. The body
        // comes from DataUrls.getawstart, which DataUrlsTest shows carries the device model and a
        // version value. As AsyncResponseHandlerTest shows, a body with statuscode 2 and display
        // "1" is shown as a server alert and never reaches onSuccessResponse.
        client.post(DataUrls.getUrlAwstart(getActivity()), DataUrls.getawstart(getActivity()), new AsyncResponseHandler(getActivity()) {
            @Override
            public void onSuccessResponse(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The bytes are decoded as UTF-8 before Gson parses them. A body that is not
                    // JSON makes fromJson throw. A null meta_values or ext_contact_service makes
                    // the field chain throw before setPref runs. Either way the catch below
                    // handles it.
                    ResponceData data = new Gson().fromJson(new String(response, "UTF-8"), ResponceData.class);
                    Utils.setPref(getActivity(), "SHOW_CALLERS", data.meta_values.ext_contact_service.showcallers);
                    Debug.e(TAG, "SHOW_CALLERS:" + data.meta_values.ext_contact_service.showcallers);
                } catch (Exception e) {
                    // Parse and null errors end here, so SHOW_CALLERS keeps whatever value it had.
                    Debug.printStackTrace(getActivity(), TAG, e);
                }
            }

            @Override
            public void onFailureResponse(int statusCode, Header[] headers, byte[] response, Throwable e) {
                // A failure is only logged. There is no retry, so the pref stays as it was until
                // the next onCreate.
                Debug.e(TAG, "onFailure: " + statusCode + " : " + e.getMessage());
            }
        });
    }
}
