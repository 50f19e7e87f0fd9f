// Stand-in for the Facebook Audience Network SDK's AdError, which can't be had here: the error
// InterstitialAd.loadAd() reports, since an ad never loads in this build.
package com.facebook.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
