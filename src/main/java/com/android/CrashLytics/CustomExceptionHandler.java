/*
 * Reports a crash before the process dies. The handler that was the default at construction time
 * is captured. uncaughtException then renders the full stack trace, sends it through CrashReport
 * and blocks until the report finishes. Only after that does it chain to the captured handler.
 */
package com.android.CrashLytics;

import android.content.Context;

import com.Utils.Debug;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Process-wide handler set by SplashDialog. An uncaught exception starts a CrashReport with the
 * stack trace as its text and waits for it to finish, then goes to the handler that was the default
 * before this one, so the process ends as it would have without it.
 */
public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CustomExceptionHandler(Context context) {
        this.context = context;
        // Read at construction, so the chain runs to whichever handler was the default at that
        // moment.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        // printStackTrace into a StringWriter yields the same text the runtime prints, causes
        // included.
        throwable.printStackTrace(new PrintWriter(stackTrace));
        try {
            // Waits for the report: the previous handler may end the process.
            new CrashReport(context).execute(stackTrace.toString()).get();
        } catch (Exception e) {
            // A failed or interrupted report is only logged; the chain to the previous handler
            // below still runs.
            Debug.PrintException(e);
        }
        // A plain JVM host has no default handler, unlike Android.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
