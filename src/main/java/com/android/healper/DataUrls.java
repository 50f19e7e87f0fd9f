/*
 * Builds the addresses and request parameters that the app uses to talk to its server, decoding
 * every base URL and parameter name through Algorithm at call time. Most methods either return a
 * decoded URL, or join the DATAURL1 prefix with a suffix, or extend those results with image ids
 * and sizes. getimages and getawstart fill loopj RequestParams from application state, device
 * properties and stored preferences.
 */
package com.android.healper;

import android.content.Context;
import android.os.Build;

import com.Root.MyApplication;
import com.Utils.Debug;
import com.Utils.Utils;
import com.loopj.android.http.RequestParams;
import com.tordavex.FrameData;
import com.tordavex.ImageData;

import java.util.ArrayList;
import java.util.Locale;

public class DataUrls {
    private String TAG = getClass().getName();

    /**
     * Each static method creates its own Algorithm, which holds no state, so these methods can be
     * called in any order.
     */
    public static String addC(Context act) {
        Algorithm ctUrls = new Algorithm();
        return ctUrls.a1() + "";
    }

    public static String getC(Context act) {
        Algorithm ctUrls = new Algorithm();
        return ctUrls.a2() + "";
    }

    public static String updateC(Context act) {
        Algorithm ctUrls = new Algorithm();
        return ctUrls.a3() + "";
    }

    public static String getMultiC(Context act) {
        Algorithm ctUrls = new Algorithm();
        return ctUrls.a4() + "";
    }

    public static String getWallApp(Context act) {
        Algorithm ctUrls = new Algorithm();
        return ctUrls.WALLAPP() + "";
    }

    /**
     * The prefix and the suffix are joined directly, so any separator has to be part of the stored
     * text.
     */
    public static String getUrlAwimages(Context act) {
        Algorithm ctUrls = new Algorithm();
        return ctUrls.DATAURL1() + ctUrls.DATAIMAGES2();
    }

    public static String getUrlAwfile(Context act) {
        Algorithm ctUrls = new Algorithm();
        return ctUrls.DATAURL1() + ctUrls.DATAFILE3();
    }

    public static String getUrlAwdownload(Context act) {
        Algorithm ctUrls = new Algorithm();
        return ctUrls.DATAURL1() + ctUrls.DATADOWNLOAD4();
    }

    public static String getUrlAwstart(Context act) {
        Algorithm ctUrls = new Algorithm();
        return ctUrls.DATAURL1() + ctUrls.DATASTART5();
    }

    public static String getUrlCresh(Context act) {
        Algorithm ctUrls = new Algorithm();
        return ctUrls.DATAURL1() + ctUrls.DATAURL2();
    }

    /**
     * start and len are passed through as strings; len must parse as an int only when exactly one
     * ImageData is held.
     */
    public static RequestParams getimages(Context act, String start, String len) {
        Algorithm ctUrls = new Algorithm();
        RequestParams params = new RequestParams();
        String ids2 = "";
        try {
            ArrayList<ImageData> ids = new ArrayList<ImageData>();
            MyApplication application = (MyApplication) act.getApplicationContext();
            ids.clear();
            ids.addAll(application.getImageData());
            // With one stored image the requested length drops by one, e.g. len "20" becomes "19".
            if (ids.size() == 1) {
                int lastdata = (Integer.parseInt(len) - 1);
                len = lastdata + "";
            }
            // If parsing or the application cast throws, ids2 stays "" and len keeps its original
            // value, yet the params are still filled.
            ids2 = Utils.ArrayImageDataToString(ids);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        params.put(ctUrls.DATAVALUE1(), "YOUR_API_KEY");
        params.put(ctUrls.DATAVALUE2(), start);
        params.put(ctUrls.DATAVALUE3(), len);
        params.put(ctUrls.DATAVALUE4(), ids2);
        return params;
    }

    public static RequestParams getawstart(Context act) {
        Algorithm ctUrls = new Algorithm();
        String androidid = "", os = "", manuf = "", model = "", lang = "", country = "", version = "";
        try {
            // Left as "" when the package lookup fails, and the remaining fields are still
            // gathered.
            version = "" + act.getPackageManager().getPackageInfo(act.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        try {
            // One try covers all of these assignments, so an exception leaves every later field at
            // "".
            androidid = "" + Utils.getUserId(act);
            os = "" + Build.VERSION.RELEASE;
            manuf = "" + Build.MANUFACTURER;
            model = "" + Build.MODEL;
            lang = "" + Locale.getDefault().getLanguage();
            country = "" + Locale.getDefault().getCountry();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        // The source value is fixed regardless of where the app was actually installed from.
        String source = "Google Play Store";
        RequestParams params = new RequestParams();
        params.put(ctUrls.DATAVALUE1(), "YOUR_API_KEY");
        params.put(ctUrls.DATAVALUE5(), androidid);
        params.put(ctUrls.DATAVALUE6(), version + "");
        params.put(ctUrls.DATAVALUE7(), os + "");
        params.put(ctUrls.DATAVALUE9(), source);
        params.put(ctUrls.DATAVALUE5(), androidid);
        // Both counters default to 0 when the preference has never been written, and are sent as
        // their string form.
        Object notifreceived = Utils.getPref(act, "notification_generate_count", 0);
        Object notifclick = Utils.getPref(act, "notification_open", 0);
        params.put(ctUrls.DATAVALUE13(), notifreceived + "");
        params.put(ctUrls.DATAVALUE14(), notifclick + "");
        params.put(ctUrls.DATAVALUE23(), manuf + "");
        params.put(ctUrls.DATAVALUE24(), model + "");
        params.put(ctUrls.DATAVALUE25(), lang + "");
        params.put(ctUrls.DATAVALUE26(), country + "");
        return params;
    }

    public static String getImageUrl(Context act, ImageData id, int screenPixels, boolean isSDCard) {
        String url;
        Algorithm ctUrls = new Algorithm();
        // The local file is used only when the caller allows it and the path is non-empty;
        // otherwise the remote form below is built.
        if (id.sdcardPath != null && id.sdcardPath.length() > 0 && isSDCard) {
            url = "file://" + id.sdcardPath;
        } else {
            // With screenPixels 1080 the size segment is "/1080x1080/", and the id is wrapped
            // between the literal key and fixed digits.
            url = getUrlAwfile(act) + "/" + "YOUR_API_KEY" + id.id + "6237859014" + "/" + screenPixels + "x" + screenPixels + "/" + ctUrls.DATAVALUE8() + "/wallpaper" + ".jpg";
            // Only spaces are escaped; other characters in the id are left as they are.
            url = url.replace(" ", "%20");
        }
        return url;

    }

    public static String getImageUrl(Context act, FrameData id) {
        String url = "";
        // Frames have no remote fallback, so a missing path gives back "".
        if (id.sdcardPath != null && id.sdcardPath.length() > 0) {
            url = "file://" + id.sdcardPath;
        }
        return url;

    }

    public static String getDownloadImageUrl(Context act, ImageData id, int sx, int sy) {
        String url;
        Algorithm ctUrls = new Algorithm();
        // Two values from Utils.random are appended after the id and the size segment is always
        // "0x0", so repeated calls for the same image can return different URLs.
        url = getUrlAwdownload(act) + "/" + "YOUR_API_KEY" + id.id + Utils.random(10000, 99999) + Utils.random(10000, 99999) + "/" + "0x0" + "/" + ctUrls.DATAVALUE8() + "/wallpaper" + ".jpg";
        url = url.replace(" ", "%20");
        return url;
    }

    public static String getDownloadStickerUrl(Context act, String path, String lastpath) {
        String url = "";
        url = "assets://" + path + lastpath;
        return url;
    }

}
