// Stand-in for com.android.internal.telephony.ITelephony, the hidden telephony interface of the
// older Android versions this code was written for (IncomingCallReceiver.CutCall obtains it by
// reflection from TelephonyManager.getITelephony and calls endCall). Only endCall() is declared.
package com.android.internal.telephony;

public interface ITelephony {

    boolean endCall();
}
