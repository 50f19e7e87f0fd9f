package com.telsalio;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.Utils.Utils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

import zenvenex.phonnumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashDialogTest {

    /** A vendor device goes permissions (100) -> autostart screen (303) -> overlay screen (1010). */
    @Test
    public void vendorDeviceShowsAutostartScreen() {
        String man = Build.MANUFACTURER, model = Build.MODEL;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        ReflectionHelpers.setStaticField(Build.class, "MODEL", "Redmi Note");
        try {
            SplashDialog splash = Robolectric.buildActivity(SplashDialog.class).setup().get();
            ShadowActivity shadow = shadowOf(splash);
            assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_mi_auto).getVisibility());
            splash.findViewById(R.id.ll_ok_got_it).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            assertEquals(100, asked.requestCode);
            splash.onRequestPermissionsResult(100, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            ShadowActivity.IntentForResult vendor = shadow.getNextStartedActivityForResult();
            assertEquals(303, vendor.requestCode);
            assertEquals("com.miui.securitycenter", vendor.intent.getComponent().getPackageName());
            shadow.receiveResult(vendor.intent, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
            assertEquals(1010, overlay.requestCode);
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", man);
            ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        }
    }

    static String geoplugin, freegeoip;

    /** The geo lookup's country becomes MY_MOBILE_COUNTRY_CODE; an empty name falls back to the second lookup. */
    @Test
    public void countryFromIp() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/json.gp") ? geoplugin : freegeoip).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            freegeoip = "{\"country_name\":\"Japan\"}";
            geoplugin = "{\"geoplugin_countryName\":\"India\"}";
            assertEquals("91", startAndWait());
            geoplugin = "{\"geoplugin_countryName\":\"\"}";
            assertEquals("81", startAndWait());
        } finally {
            server.stop(0);
        }
    }

    private static String startAndWait() throws InterruptedException {
        Utils.setPref(RuntimeEnvironment.getApplication(), "MY_MOBILE_COUNTRY_CODE", "");
        Robolectric.buildActivity(SplashDialog.class).setup();
        String code = "";
        for (int i = 0; i < 200 && code.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            code = Utils.getPref(RuntimeEnvironment.getApplication(), "MY_MOBILE_COUNTRY_CODE", "");
        }
        return code;
    }
}
