// Stand-in for the Facebook Audience Network SDK's InterstitialAd, which can't be had here.
// An ad never loads: loadAd() reports onError to the listener, isAdLoaded() is false and show()
// does nothing. Nothing leaves the machine.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    /**
     * The context is ignored here, whereas the real SDK uses it to load and show ads.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the failed load at once, on the calling thread.
     */
    public void loadAd() {
        listener.onError(this, new AdError("No ads in this build (placement " + placementId + ")"));
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * Releases the ad: its listener is dropped, so it reports nothing more.
     */
    public void destroy() {
        listener = null;
    }
}
