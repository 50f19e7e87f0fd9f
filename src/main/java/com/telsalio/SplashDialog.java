/*
 * Runs the first-launch permission flow and looks up the device's country name in the background.
 * Tapping ll_ok_got_it posts r_initApp, which on M and later requests four runtime permissions.
 * Whatever the result, devices from the listed manufacturers then go to their vendor auto-start
 * screen, and the others go straight to r_drawer. r_drawer opens Dashboard once overlay drawing is
 * allowed, or else sends the user to the overlay settings. The results of these screens return
 * through onActivityResult, which continues the chain on the inherited handler, and a broadcast
 * can close the screen at any point.
 */
package com.telsalio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.Root.BaseActivity;
import com.Utils.Constant;
import com.Utils.Debug;
import com.Utils.Utils;
import com.android.CrashLytics.CustomExceptionHandler;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tordavex.CountryCodeResponse;

import cz.msebera.android.httpclient.Header;

import zenvenex.phonnumbertracker.R;

public class SplashDialog extends BaseActivity {

    LinearLayout ll_ok_got_it, ll_mi_auto, ll_mi_space;

    /**
     * Finishes this screen when an ACTION_SPLASH_SCREEN broadcast carries a FINISH extra. Only the
     * extra's presence is checked; its value is never read.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            String action = data.getAction();
            if (action.equals("ACTION_SPLASH_SCREEN")) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("FINISH"))
                    finish();
            }
        }
    };
    /**
     * Manufacturer and model are read once, when the activity is built, and every device test
     * below uses them.
     */
    String deviceMan = Build.MANUFACTURER;
    String deviceName = Build.MODEL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_splash);
        ll_ok_got_it = findViewById(R.id.ll_ok_got_it);
        ll_mi_auto = findViewById(R.id.ll_mi_auto);
        ll_mi_space = findViewById(R.id.ll_mi_space);
        initBroadcastReceiver();
        // This replaces the default uncaught-exception handler for every thread in the process,
        // not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));
        // The contains checks are case-sensitive, and the equalsIgnoreCase checks match whole
        // names in any case. The same device test appears in r_initApp, onRequestPermissionsResult
        // and the branches of showMIPremission, so all four must stay aligned.
        if (deviceName.contains("Redmi") || deviceMan.contains("Xiaomi") || deviceMan.contains("Redmi") || deviceName.contains("Xiaomi") || "xiaomi".equalsIgnoreCase(deviceMan) || "oppo".equalsIgnoreCase(deviceMan) || "vivo".equalsIgnoreCase(deviceMan)) {
            Debug.e(TAG, "MI Devices");
            ll_mi_auto.setVisibility(View.VISIBLE);
            ll_mi_space.setVisibility(View.VISIBLE);
        } else {
            ll_mi_auto.setVisibility(View.GONE);
            ll_mi_space.setVisibility(View.GONE);
            Debug.e(TAG, "NOT MI Devices");
        }
        // Posting with no delay runs r_initApp on the handler queue after the click returns.
        ll_ok_got_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.postDelayed(r_initApp, 0);
            }
        });
        // Starts the country lookup at once, independent of the permission flow.
        GetCountryCode1();
    }

    /**
     * Opens the manufacturer's auto-start settings screen. Callers reach it only after the
     * combined device test, whose parts match these branches, so one branch always sets the
     * component. The first test is case-sensitive, so a manufacturer string in lower case falls
     * through to the equalsIgnoreCase branches. Any exception from starting the intent is printed.
     */
    private void showMIPremission() {
        try {
            Debug.e(TAG, "showMIPremission " + deviceMan);
            Debug.e(TAG, "deviceName: " + deviceName + ", deviceManf: " + deviceMan);
            Intent intent = new Intent();
            if (deviceName.contains("Redmi") || deviceMan.contains("Xiaomi") || deviceMan.contains("Redmi") || deviceName.contains("Xiaomi")) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("xiaomi".equalsIgnoreCase(deviceMan)) {
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
            } else if ("oppo".equalsIgnoreCase(deviceMan)) {
                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
            } else if ("vivo".equalsIgnoreCase(deviceMan)) {
                intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.MainGuideActivity."));
            }
            // The result returns to onActivityResult under REQ_CODE_MI_ALERT, which then posts
            // r_drawer.
            getActivity().startActivityForResult(intent, Constant.REQ_CODE_MI_ALERT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Moves on whether the permissions were granted or denied: vendor devices to
            // showMIPremission, the others to r_drawer, as r_initApp does below M.
            case Constant.ASK_MULTIPLE_PERMISSION_REQUEST_CODE:
                if (deviceName.contains("Redmi") || deviceMan.contains("Xiaomi") || deviceMan.contains("Redmi") || deviceName.contains("Xiaomi") || "xiaomi".equalsIgnoreCase(deviceMan) || "oppo".equalsIgnoreCase(deviceMan) || "vivo".equalsIgnoreCase(deviceMan)) {
                    showMIPremission();
                } else {
                    handler.postDelayed(r_drawer, drawer_sec);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The return from system settings restarts the connection polling, which leads on to
        // r_initApp.
        if (requestCode == Constant.REQ_CODE_SETTING) {
            Debug.e(TAG, "::::onActivityResult");
            handler.post(r_check_connection);
        }
        // Reached after the overlay settings screen, which is requested only on M and later. Both
        // battery-optimisation branches open Dashboard and finish, so returning from that screen
        // always leads to Dashboard on these versions. The checks only change what is logged.
        if (requestCode == Constant.REQUEST_CODE_DRAW_OVER) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this))
                    Debug.e(TAG, "REQUEST_CODE_DRAW_OVER ::::: false");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String packageName = getPackageName();
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    if (powerManager.isIgnoringBatteryOptimizations(packageName)) {
                        Debug.e(TAG, "isIgnoringBatteryOptimizations ::::: true");
                        startActivity(new Intent(getActivity(), Dashboard.class));
                        finish();
                    } else {
                        Debug.e(TAG, "isIgnoringBatteryOptimizations ::::: false");
                        startActivity(new Intent(getActivity(), Dashboard.class));
                        finish();
                    }
                    Debug.e(TAG, "::::startActivity");
                }
            }
        }
        // Returning from the vendor auto-start screen moves on to the overlay check after
        // drawer_sec.
        if (requestCode == Constant.REQ_CODE_MI_ALERT) {
            Debug.e(TAG, "::::REQ_CODE_MI_ALERTS");
            handler.postDelayed(r_drawer, drawer_sec);
        }
    }

    /**
     * Shared by both lookups; the fallback request replaces the first client.
     */
    AsyncHttpClient getCodeRequest;

    /**
     * Asks the first geolocation service for the location, sending no parameters. An empty country
     * name or a failed request falls back to GetCountryCode2, and a non-empty name is stored
     * through Utils.SetMobileCountryCode. An exception while decoding or parsing is printed, and
     * no fallback follows it.
     */
    private void GetCountryCode1() {
        getCodeRequest = new AsyncHttpClient();
        getCodeRequest.post("http://www.geoplugin.net/json.gp", null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody, "UTF-8");
                    Debug.e(TAG, "URL1 Response: " + response);
                    CountryCodeResponse obj = new Gson().fromJson(response, CountryCodeResponse.class);
                    if (TextUtils.isEmpty(obj.geoplugin_countryName)) {
                        GetCountryCode2();
                    } else {
                        Utils.SetMobileCountryCode(getActivity(), obj.geoplugin_countryName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                GetCountryCode2();
            }
        });
    }

    /**
     * Second and last attempt. It reads country_name instead of geoplugin_countryName, stores it
     * only when non-empty, and ignores failures, so this call stores nothing when it gets no name.
     */
    private void GetCountryCode2() {
        getCodeRequest = new AsyncHttpClient();
        getCodeRequest.post("http://freegeoip.net/json", null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody, "UTF-8");
                    Debug.e(TAG, "URL2 Response: " + response);
                    CountryCodeResponse obj = new Gson().fromJson(response, CountryCodeResponse.class);
                    if (!TextUtils.isEmpty(obj.country_name)) {
                        Utils.SetMobileCountryCode(getActivity(), obj.country_name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Delay in milliseconds before each post of r_drawer.
     */
    int drawer_sec = 500;
    /**
     * Polls the connection every 1000 ms until it is up, then posts r_initApp. Removing queued
     * copies first leaves a single chain if the poll was posted more than once.
     */
    Runnable r_check_connection = new Runnable() {
        @Override
        public void run() {
            if (Utils.isInternetConnected(getActivity())) {
                handler.removeCallbacks(r_check_connection);
                handler.postDelayed(r_initApp, 0);
            } else {
                handler.postDelayed(r_check_connection, 1000);
            }
        }
    };
    /**
     * Last step of the flow. With overlay drawing allowed it opens Dashboard and closes this
     * screen. Otherwise it opens the overlay settings, whose result returns under
     * REQUEST_CODE_DRAW_OVER.
     */
    Runnable r_drawer = new Runnable() {
        @Override
        public void run() {
            if (checkDrawOverlayPermission()) {
                startActivity(new Intent(getActivity(), Dashboard.class));
                finish();
            } else reqPermissionForDrawOverlay();
        }
    };
    Runnable r_initApp = new Runnable() {
        @Override
        public void run() {
            // On M and later the four permissions are requested at runtime, and the flow continues
            // in onRequestPermissionsResult. Below M they need no request, so the device branch
            // runs here directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_PHONE_STATE}, Constant.ASK_MULTIPLE_PERMISSION_REQUEST_CODE);
            } else {
                Debug.e(TAG, "deviceName: " + deviceName + ", deviceManf: " + deviceMan);

                if (deviceName.contains("Redmi") || deviceMan.contains("Xiaomi") || deviceMan.contains("Redmi") || deviceName.contains("Xiaomi") || "xiaomi".equalsIgnoreCase(deviceMan) || "oppo".equalsIgnoreCase(deviceMan) || "vivo".equalsIgnoreCase(deviceMan)) {
                    Debug.e(TAG, "MI Devices SHOW DRAWER Permission");
                    showMIPremission();
                } else {
                    Debug.e(TAG, "Devices SHOW DRAWER Permission");
                    handler.postDelayed(r_drawer, drawer_sec);
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops a pending r_initApp and unregisters the receiver registered in onCreate.
        handler.removeCallbacks(r_initApp);
        destroyBroadcastReceiver();
        super.onDestroy();
    }

    /**
     * Registration errors are logged instead of thrown. destroyBroadcastReceiver likewise only
     * logs if unregistering fails, such as when the receiver was never registered.
     */
    private void initBroadcastReceiver() {
        try {
            getActivity().registerReceiver(finishReceiver, new IntentFilter("ACTION_SPLASH_SCREEN"));
        } catch (Exception e) {
            Debug.printStackTrace(getActivity(), TAG, e);
        }
    }

    private void destroyBroadcastReceiver() {
        try {
            getActivity().unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            Debug.printStackTrace(getActivity(), TAG, e);
        }
    }

    /**
     * Below M, overlay drawing needs no runtime grant, so this returns true; from M on, the system
     * setting decides.
     */
    public boolean checkDrawOverlayPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        else return Settings.canDrawOverlays(this);
    }

    /**
     * The overlay settings action exists only from M on. This is reached only when
     * checkDrawOverlayPermission returns false, which happens only on M and later, and the package
     * URI opens this app's entry.
     */
    @SuppressLint("NewApi")
    public void reqPermissionForDrawOverlay() {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), Constant.REQUEST_CODE_DRAW_OVER);
    }
}
