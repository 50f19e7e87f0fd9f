/*
 * Thin wrappers over Log.e that log either a message under the caller's tag or a full stack trace,
 * under the fixed tag "Debug" or under a tag the caller gives.
 */
package com.Utils;

import android.content.Context;
import android.util.Log;

/**
 * Logging used across the app: messages and stack traces go to Log.e.
 */
public class Debug {

    private static final String TAG = "Debug";

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so logging null still works.
        Log.e(tag, String.valueOf(msg));
    }

    public static void PrintException(Exception e) {
        Log.e(TAG, Log.getStackTraceString(e));
    }

    public static void printStackTrace(Context context, String tag, Exception e) {
        Log.e(tag, Log.getStackTraceString(e));
    }
}
