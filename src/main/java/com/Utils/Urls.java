/*
 * Prepares AsyncHttpClient calls. AddHeaders must run on a client before it sends anything. Each
 * params builder returns a new RequestParams for the caller to post. All three builders send the
 * number under the same "mobile_no" field: as a single key, as a comma-joined list, or together
 * with the contact's name, address and carrier.
 */
package com.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;

/**
 * Headers and request params for the backend calls.
 */
public class Urls {

    /**
     * Sets the User-Agent ("android " + version name), keeps it in the User_Agent pref for
     * CrashReport, and applies the http.proxyHost / http.proxyPort system properties when set.
     */
    public static void AddHeaders(Context context, AsyncHttpClient client) {
        // version stays "" when the package lookup throws, so the user agent then falls back to
        // the bare Constant.User_Agent prefix.
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        String userAgent = Constant.User_Agent + version;
        // The pref is written every time a client is set up, so it always holds the latest user
        // agent.
        Utils.setPref(context, Constant.USER_AGENT, userAgent);
        client.addHeader(Constant.Key_User_Agent, userAgent);

        String proxyHost = System.getProperty("http.proxyHost");
        if (!TextUtils.isEmpty(proxyHost)) {
            // A missing http.proxyPort falls back to 80. A non-numeric value makes parseInt throw
            // NumberFormatException out of this method.
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
            // A proxy on this machine (the backend stand-in) can't answer a TLS tunnel, so https
            // requests reach it as plain ones; a proxy anywhere else still gets a tunnel.
            if (proxyHost.equals("127.0.0.1") || proxyHost.equals("localhost"))
                client.getHttpClient().getConnectionManager().getSchemeRegistry().register(new Scheme("https", PlainSocketFactory.getSocketFactory(), 443));
        }
    }

    /**
     * number is a "code-number" key.
     */
    public static RequestParams get_contacts_params(Context context, String number) {
        RequestParams params = new RequestParams();
        params.put("mobile_no", number);
        return params;
    }

    /**
     * numbers are "code-number" keys joined by ",".
     */
    public static RequestParams get_mutiple_contacts_params(Context context, String numbers) {
        RequestParams params = new RequestParams();
        params.put("mobile_no", numbers);
        return params;
    }

    public static RequestParams update_contacts_params(Context context, ArrayList<String> names, String address, String carrier, String number) {
        RequestParams params = new RequestParams();
        params.put("mobile_no", number);
        // Names are joined with ",", so ["a","b"] becomes "a,b" and an empty list becomes "".
        params.put("name", TextUtils.join(",", names));
        params.put("address", address);
        params.put("carrier", carrier);
        return params;
    }
}
