/*
 * Turns phone-state broadcasts into call handling. onReceive normalizes the caller's number and
 * compares the new state with the static mLastState, so a repeated state does nothing; each new
 * state goes to DisplayDrawOverView with a ringing flag and a call direction. DisplayDrawOverView
 * splits the number into country code and number, ends an incoming call from a blocked number
 * through CutCall, and otherwise starts GetDetailService for numbers not in the directory. The
 * service starts only when the overlay preference for that direction is on and, from Android M,
 * overlay permission is granted.
 */
package com.android.PhoneCallReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.Utils.Constant;
import com.Utils.Debug;
import com.Utils.Utils;
import com.android.internal.telephony.ITelephony;
import com.tordavex.NumberInfo;

import java.lang.reflect.Method;

import org.apache.commons.lang.StringUtils;

public class IncomingCallReceiver extends BroadcastReceiver {

    public String TAG = getClass().getName();

    /**
     * Static so the last seen state persists across receiver instances and broadcasts, while
     * instance fields such as state and incoming_number start over with each new instance.
     */
    private static String mLastState = "";
    /**
     * Static for the same reason: IDLE reuses the direction set by the preceding OFFHOOK or
     * RINGING. OFFHOOK sets it true, except when it follows RINGING: then a ringing call was
     * answered and it stays incoming.
     */
    private static boolean isOutGoing = false;
    /**
     * Set by onReceive before each DisplayDrawOverView call, which reads it, so the two must run
     * in that order.
     */
    String incoming_number = "";
    /**
     * Holds the last handled state as a TelephonyManager CALL_STATE_ constant, mirroring the
     * EXTRA_STATE string.
     */
    private int state = TelephonyManager.CALL_STATE_IDLE;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, "onReceive");
        // EXTRA_STATE is compared below against the RINGING, OFFHOOK and IDLE state strings.
        String phoneState = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        incoming_number = intent.getExtras().getString(
                TelephonyManager.EXTRA_INCOMING_NUMBER);

        // Only leading zeros are stripped, and a null number stays null; for example "0098765"
        // becomes "98765", while "+919876543210" is unchanged here because it starts with '+'.
        incoming_number = StringUtils.stripStart(incoming_number, "0");
        // When the broadcast carries no number, nothing below runs, and mLastState is not updated
        // either.
        if (incoming_number != null) {
            Log.e(TAG, "Before incoming_number: " + incoming_number);
            // Every '+' is removed, so "+919876543210" becomes "919876543210".
            incoming_number = incoming_number.replace("+", "");
            Log.e(TAG, "After incoming_number: " + incoming_number);

            // A repeated broadcast of the same state is ignored, so each state change is handled
            // once.
            if (!phoneState.equals(mLastState)) {
                // Must be read before mLastState is overwritten: RINGING followed by OFFHOOK gives
                // answered true, so isOutGoing becomes false.
                boolean answered = TelephonyManager.EXTRA_STATE_RINGING.equals(mLastState);
                mLastState = phoneState;
                if (phoneState.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    state = TelephonyManager.CALL_STATE_IDLE;
                    Log.e(TAG, "state: IDLE");
                    // On IDLE the ringing flag is false, and the direction is the one left by the
                    // previous OFFHOOK or RINGING.
                    DisplayDrawOverView(context, false, isOutGoing);
                } else if (phoneState.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    state = TelephonyManager.CALL_STATE_OFFHOOK;
                    Log.e(TAG, "state: HOOK");
                    isOutGoing = !answered;
                    DisplayDrawOverView(context, true, isOutGoing);
                } else if (phoneState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    state = TelephonyManager.CALL_STATE_RINGING;
                    Log.e(TAG, "state: RING RING");
                    // A ringing call is always incoming.
                    isOutGoing = false;
                    DisplayDrawOverView(context, true, isOutGoing);
                }
            }
        }
    }

    /**
     * isRinging reaches the service as an extra, and isOutGoing chooses between the blocking
     * branch and the overlay preference; the number comes from the incoming_number field, not a
     * parameter.
     */
    public void DisplayDrawOverView(Context context, boolean isRinging, boolean isOutGoing) {
        Debug.e(TAG, "1***********" + incoming_number);
        // The default country code is "+" plus the MY_MOBILE_COUNTRY_CODE preference, which is
        // "+91" when that preference is unset.
        NumberInfo numberInfo = Utils.GetNumberAndCode(context, incoming_number,
                "+" + Utils.getPref(context, "MY_MOBILE_COUNTRY_CODE", "91"));
        if (numberInfo != null) {
            Debug.e(TAG, "code_n_number: " + numberInfo.code + "-" + numberInfo.number);
            boolean checkFurther = false;
            // The blocked-list key is the code without '+', a hyphen, then the number, for example
            // "91-9876543210".
            if(Utils.isBlocked(context, numberInfo.code.replace("+", "") + "-" + numberInfo.number)) {
                Debug.e(TAG, "User is Blocked");
                // An outgoing call to a blocked number is not ended; it goes on to the directory
                // check like an unblocked one.
                if (isOutGoing) {
                    checkFurther = true;
                    Debug.e(TAG, "It is Outgoing");
                } else {
                    // An incoming blocked call is ended, and no detail service is started for it.
                    CutCall(context);
                }
            } else {
                checkFurther = true;
                Debug.e(TAG, "User is not Blocked" + numberInfo.code + numberInfo.number);
            }
            if(checkFurther) {
                Debug.e(TAG, "numberInfo.code" + numberInfo.code);
                Debug.e(TAG, "numberInfo.number" + numberInfo.number);
                // This key keeps numberInfo.code as returned, with any '+', unlike the
                // blocked-list key above.
                if (Utils.IsNumberExistInDirectory(context, numberInfo.code + "-" + numberInfo.number)) {
                    Debug.e(TAG, "Existed");
                } else {
                    Debug.e(TAG, "Number Not Existed");
                    // A running GetDetailService is stopped first, so the start below begins with
                    // this call's extras.
                    context.stopService(new Intent(context, GetDetailService.class));
                    Intent i = new Intent(context, GetDetailService.class);
                    context.stopService(i);
                    i.putExtra("number", numberInfo.number);
                    // The code extra has '+' removed, as in the blocked-list key.
                    i.putExtra("code", numberInfo.code.replace("+", ""));
                    // False for IDLE, true for RINGING and OFFHOOK.
                    i.putExtra("isRinging", isRinging);
                    if (isOutGoing) {
                        // The preference defaults to Constant.ON, so the overlay is shown unless
                        // it was turned off.
                        if (Utils.getPref(context, "DRAW_OVER_OUTGOING", Constant.ON) == Constant.ON) {
                            Debug.e(TAG, "DRAW_OVER_OUTGOING ON");
                            // Below Android M the service starts directly; from M it starts only
                            // when Settings.canDrawOverlays reports the overlay permission.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                context.startService(i);
                            } else {
                                if (Settings.canDrawOverlays(context)) {
                                    context.startService(i);
                                } else {
                                    Debug.e(TAG, "Permission Not Given");
                                }
                            }
                            Debug.e(TAG, "Not Existed");
                        } else {
                            Debug.e(TAG, "DRAW_OVER_OUTGOING OFF");
                        }
                    } else {
                        // Same gate as the outgoing branch, but it reads the DRAW_OVER_INCOMING
                        // preference.
                        if (Utils.getPref(context, "DRAW_OVER_INCOMING", Constant.ON) == Constant.ON) {
                            Debug.e(TAG, "DRAW_OVER_INCOMING  ON");
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                context.startService(i);
                            } else {
                                if (Settings.canDrawOverlays(context)) {
                                    context.startService(i);
                                } else {
                                    Debug.e(TAG, "Permission Not Given");
                                }
                            }
                            Debug.e(TAG, "Not Existed");
                        } else {
                            Debug.e(TAG, "DRAW_OVER_INCOMING OFF");
                        }
                    }
                }
            }
        } else {
            // With no parsed number info, nothing is blocked and no service is started.
            Debug.e(TAG, "numberInfo: null");
        }
    }

    // Ends the current call through the hidden ITelephony interface, obtained by reflection.
    public void CutCall(Context context) {
        // Any failure, such as a missing method or a refused call, is caught and printed, and the
        // call continues.
        try {
            TelephonyManager telephonyService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Looks up the runtime class of the TelephonyManager instance, whose declared methods
            // include the non-public getITelephony.
            Class clazz = Class.forName(telephonyService.getClass().getName());
            Method method = clazz.getDeclaredMethod("getITelephony");
            // getITelephony is not public, so it must be made accessible before invoke.
            method.setAccessible(true);
            ITelephony telephonyServiceimpl = (ITelephony) method.invoke(telephonyService);
            telephonyServiceimpl.endCall();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
