/*
 * Static helpers that forward analytics calls to the app's MyApplication instance, which they get
 * by casting the given context's application context. Each of the four methods passes its
 * arguments to the matching MyApplication method. Any exception, including a failed cast or a null
 * context, goes to Debug.PrintException instead of reaching the caller.
 */
package com.android.tracker;

import android.content.Context;

import com.Root.MyApplication;
import com.Utils.Debug;

public class GoogleAnalyticsUtils {

    public static void init(Context mcontex){
        try {
            MyApplication application = (MyApplication) mcontex.getApplicationContext();
            application.initGoogleAnalytics();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public static void sendEvent(Context mcontex,String category, String action, String label){
        try {
            MyApplication application = (MyApplication) mcontex.getApplicationContext();
            application.sendGoogleAnalyticsEvent(category, action, label);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public static void sendView(Context mcontex,String appScreen){
        try {
            MyApplication application = (MyApplication) mcontex.getApplicationContext();
            application.sendGoogleAnalyticsView(appScreen);
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Any context from the app works here, since only its application context is used.
     */
    public static void closeTracker(Context mcontex){
        try {
            MyApplication application = (MyApplication) mcontex.getApplicationContext();
            application.closeGoogleAnalyticsTracker();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }
}
