/*
 * Reads the dialed number from the outgoing-call broadcast and normalizes it the same way as the
 * incoming receiver: leading zeros are stripped, then every '+' is removed, and a null number is
 * left as is. The result is kept only in this instance's outgoing_number.
 */
package com.android.PhoneCallReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.apache.commons.lang.StringUtils;

public class OutgoingCallReceiver extends BroadcastReceiver {

    public String TAG = getClass().getSimpleName();
    String outgoing_number = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        outgoing_number = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
        // Like the incoming receiver, "0098765" becomes "98765", and a number starting with '+'
        // keeps its digits.
        outgoing_number = StringUtils.stripStart(outgoing_number, "0");
        if (outgoing_number != null) {
            Log.e(TAG, "Before outgoing_number: " + outgoing_number);
            outgoing_number = outgoing_number.replace("+", "");
            Log.e(TAG, "After outgoing_number: " + outgoing_number);
        }
    }
}
