/*
 * Sends one crash report to the server in the background. The caller passes the error text as the
 * first execute argument. The task gathers app, device, OS and storage details and puts storage
 * and app-count figures in front of that text. It then posts everything as a UTF-8 form to the
 * crash URL, using the User-Agent stored in preferences. Each gathering step catches its own
 * failure, so a field that cannot be read stays an empty string and the report is still sent.
 */
package com.android.CrashLytics;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.Utils.Constant;
import com.Utils.Debug;
import com.Utils.Utils;
import com.android.healper.Algorithm;
import com.android.healper.DataUrls;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import zenvenex.phonnumbertracker.R;

import java.util.ArrayList;
import java.util.List;

public class CrashReport extends AsyncTask<String, Void, Void> {

    /**
     * Used to read resources, preferences, the package manager and the crash URL.
     */
    private Context context;

    public CrashReport(Context context) {
        super();
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {

        Debug.e("CustomExceptionHandler", "Sending to server...");
        // Every field starts empty, so a failed lookup sends "" rather than leaving the form
        // incomplete.
        String err_packagename= "";
        String err_deviceid= "";
        String err_devicename= "";
        String errorcontent= "";
        String err_app_version= "";
        String err_os_ver= "";
        String err_android_api = "";
        try {
            err_packagename = context.getString(R.string.app_name) + "(" + context.getPackageName() + ")";
            err_deviceid = Build.ID + "";
            err_devicename = Build.MANUFACTURER + ": " + Build.MODEL + "";
            try {
                // This replaces the line above with the stored screen details added. If reading
                // them fails, the simpler "maker: model" form is kept.
                err_devicename = Build.MANUFACTURER + ":" + Build.MODEL + Utils.getPref(context, "screen_information", "");
            } catch (Exception e) {
                Debug.PrintException(e);
            }

            // Set to the raw error first, so the report still carries it when the figures below
            // cannot be read. With no argument at all, this throws, and the outer catch leaves the
            // error, version, OS and API fields empty.
            errorcontent = params[0];
            try {
                // The result looks like "USER_APP_COUNT : 42<br>...<br>\n" followed by the
                // original error text.
                errorcontent = "USER_APP_COUNT : " + Utils.getInstalledAppCount(context)
                        + "<br>USER_INTERNAL_FREE_MEMORY : " + Utils.getAvailableInternalMemorySize()
                        + "<br>USER_INTERNAL_AVAIL_MEMORY : " + Utils.getTotalInternalMemorySize()
                        + "<br>USER_EXTERNAL_FREE_MEMORY : " + Utils.getAvailableExternalMemorySize()
                        + "<br>USER_EXTERNAL_AVAIL_MEMORY : " + Utils.getTotalExternalMemorySize() + "<br>\n" + params[0];
            } catch (Exception e) {
                Debug.PrintException(e);
            }
            // A null versionName becomes the text "null" because of the string concatenation.
            err_app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "";
            err_os_ver = "Android:" + Build.VERSION.RELEASE;
            err_android_api = Build.VERSION.SDK_INT + "";
        } catch (Exception e) {
            Debug.PrintException(e);
        }

        try {
            HttpParams httpParameters = new BasicHttpParams();
            // 60 s for both connecting and waiting on the socket.
            HttpConnectionParams.setConnectionTimeout(httpParameters, Constant.TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, Constant.TIMEOUT);
            DefaultHttpClient client = new DefaultHttpClient(httpParameters);
            HttpPost _request = new HttpPost(DataUrls.getUrlCresh(context));
            _request.addHeader("User-Agent", Utils.getPref(context, "User_Agent", ""));
            List<NameValuePair> postParams = new ArrayList<NameValuePair>();
            // The form field names come from Algorithm's methods and are not written here, so the
            // server's field names are kept in one place.
            Algorithm algorithm = new Algorithm();
            postParams.add(new BasicNameValuePair(algorithm.DATAVALUE15(), err_packagename));
            postParams.add(new BasicNameValuePair(algorithm.DATAVALUE16(), err_deviceid));
            postParams.add(new BasicNameValuePair(algorithm.DATAVALUE17(), "" + err_devicename + ""));
            postParams.add(new BasicNameValuePair(algorithm.DATAVALUE18(), errorcontent));
            postParams.add(new BasicNameValuePair(algorithm.DATAVALUE6(), err_app_version));
            postParams.add(new BasicNameValuePair(algorithm.DATAVALUE19(), err_os_ver));
            postParams.add(new BasicNameValuePair(algorithm.DATAVALUE20(), err_android_api));
            postParams.add(new BasicNameValuePair(algorithm.DATAVALUE9(), "Google Play Store"));
            postParams.add(new BasicNameValuePair(algorithm.DATAVALUE21(),algorithm.DATAVALUE22()));
            _request.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
            // Runs synchronously on the task's worker thread. The reply is only logged. Any
            // network or timeout failure is logged without a retry.
            HttpResponse response = client.execute(_request);
            String result = EntityUtils.toString(response.getEntity());
            Debug.e("CustomExceptionSend", "response:" + result);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        // Nothing is returned, and no result reaches the UI thread.
        return null;
    }

}
