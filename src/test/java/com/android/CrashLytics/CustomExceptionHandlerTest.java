/*
 * Checks the default uncaught-exception handler that SplashDialog installs. It must send the crash
 * text through a CrashReport task, log "Sending to server..." before handing on, and then call the
 * handler that was in place before it, with the same exception.
 */
package com.android.CrashLytics;

import com.telsalio.SplashDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomExceptionHandlerTest {

    /**
     * Read when the instance is created, before any test changes it. restore puts it back so later
     * tests keep the normal JVM handler.
     */
    final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    /** The handler SplashDialog sets sends the stack trace with CrashReport and waits for it, then calls the previous handler. */
    @Test
    public void reportsThenPassesOn() {
        List<Throwable> passedOn = new ArrayList<>();
        List<Boolean> reportedFirst = new ArrayList<>();
        // This recorder must be installed before SplashDialog is set up, so that SplashDialog
        // captures it as the previous handler. It also notes whether the send had been logged by
        // the time it was called.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            passedOn.add(e);
            reportedFirst.add(ShadowLog.getLogsForTag("CustomExceptionHandler").stream().anyMatch(l -> l.msg.equals("Sending to server...")));
        });
        Robolectric.buildActivity(SplashDialog.class).setup();
        List<Runnable> tasks = new ArrayList<>();
        // Every AsyncTask is kept in tasks and also run on a real thread, so the CrashReport
        // really executes.
        ShadowPausedAsyncTask.overrideExecutor(r -> {
            tasks.add(r);
            new Thread(r).start();
        });
        RuntimeException crash = new RuntimeException("test crash");
        // Calls the installed handler directly. The exception is never thrown, so the test thread
        // does not die.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        // The runnable's this$0 field holds the AsyncTask that submitted it. The first task must
        // be a CrashReport.
        Object report = ReflectionHelpers.getField(tasks.get(0), "this$0");
        assertTrue(report instanceof CrashReport);
        // mWorker.mParams holds the arguments passed to execute. The first one is the report text,
        // which must contain both the exception message and this test method's stack frame.
        String[] text = ReflectionHelpers.getField(ReflectionHelpers.getField(report, "mWorker"), "mParams");
        assertTrue(text[0].contains("test crash") && text[0].contains("CustomExceptionHandlerTest.reportsThenPassesOn"));
        assertEquals(1, passedOn.size());
        assertSame(crash, passedOn.get(0));
        assertTrue(reportedFirst.get(0));
    }
}
