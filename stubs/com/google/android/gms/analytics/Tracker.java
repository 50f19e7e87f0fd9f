// Stand-in for the Google Analytics Tracker, which can't be had here: logs each hit (tracking id,
// current screen name and the hit map) with android.util.Log under tag "GAv4-standin".
// Nothing leaves the machine.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private static final String TAG = "GAv4-standin";
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * The real Tracker sends this name with later hits; here it is only logged.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i(TAG, "tracker " + trackingId + " screen " + screenName + " hit " + hit);
    }
}
