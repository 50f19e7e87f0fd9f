/*
 * Checks that AsyncResponseHandler intercepts exactly one kind of successful body. A body with
 * statuscode 2 and display "1" is shown to the user as an alert carrying the server's msg, and
 * onSuccessResponse is skipped. Every other body is handed to the subclass byte for byte.
 */
package com.android;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.telsalio.DialerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cz.msebera.android.httpclient.Header;
import zenvenex.phonnumbertracker.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AsyncResponseHandlerTest {

    private final List<String> passedOn = new ArrayList<>();
    /**
     * A real, fully set-up activity is needed because the handler shows its alert dialog on it.
     */
    private final Activity activity = Robolectric.buildActivity(DialerActivity.class).setup().get();

    /**
     * Calls onSuccess directly with status 200 and no headers, so no network is involved. passedOn
     * records exactly what reached the subclass.
     */
    private void answer(String body) {
        new AsyncResponseHandler(activity) {
            @Override
            public void onSuccessResponse(int statusCode, Header[] headers, byte[] response) {
                passedOn.add(new String(response));
            }

            @Override
            public void onFailureResponse(int statusCode, Header[] headers, byte[] response, Throwable e) {
            }
        }.onSuccess(200, null, body.getBytes());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void displayOneShowsTheServerMessageInsteadOfTheSubclass() {
        answer("{\"statuscode\":2,\"display\":\"1\",\"msg\":\"Service paused\"}");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.alert), text(alert, R.id.alertTitle));
        assertEquals("Service paused", text(alert, android.R.id.message));
        assertTrue(passedOn.isEmpty());
    }

    @Test
    public void everyOtherBodyReachesTheSubclass() {
        // Each body differs from the intercepted one in a single way: display "0", display
        // missing, statuscode 1, a body that is not JSON, and an empty body. All must pass through
        // unchanged and in order.
        List<String> bodies = Arrays.asList("{\"statuscode\":2,\"display\":\"0\",\"msg\":\"m\"}", "{\"statuscode\":2}",
                "{\"statuscode\":1,\"display\":\"1\",\"msg\":\"m\"}", "<html>busy</html>", "");
        for (String body : bodies) answer(body);
        assertEquals(bodies, passedOn);
        // Beyond passing the bodies on, none of them may open any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
