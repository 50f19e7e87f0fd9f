/*
 * Gathers the fixed string labels used for analytics: screen names, banner and interstitial ad
 * outcomes, and image ad sources. Every member is a public static final String, so callers read
 * them directly and nothing is created or changed at run time. Callers pass on the string values,
 * not the constant names, so editing a value changes that text wherever the constant is used.
 */
package com.android.tracker;

public class AnalyticsConst {

    /**
     * All screen names
     */
    public static final String SCREEN_VIEW_SPLASH = "Splash";
    public static final String SCREEN_MOBILE_TRACKER_ACTIVITY = "MobileTrackerActivity";
    public static final String SCREEN_DIALER_ACTIVITY = "DialerActivity";
    public static final String SCREEN_CALL_LOG_ACTIVITY = "CallLogActivity";
    public static final String SCREEN_SETTING_ACTIVITY = "SettingsActivity";
    public static final String SCREEN_CONTACTS_ACTIVITY = "ContactsActivity";
    public static final String SCREEN_ISD_CODES_ACTIVITY = "ISDCodesActivity";
    public static final String SCREEN_STD_CODES_ACTIVITY = "STDCodesActivity";


    /**
     * Banner Add Events
     */
    public static final String BANNER_AD_FAILED_TO_RECEIVEAD = "Banner Failed To ReceiveAd";
    public static final String BANNER_AD_DISPLAYED = "Banner Add Displayed";
    public static final String BANNER_AD_RETRY = "Banner Add Retry";
    public static final String BANNER_AD_CLICKED = "Banner Add Clicked";


    /**
     * Interstitial Add Events
     */
    public static final String INTERSTITIAL_AD_FAILED_TO_RECEIVEAD = "Interstitial Failed To ReceiveAd";
    public static final String INTERSTITIAL_AD_DISPLAYED = "Interstitial Add Displayed";
    public static final String INTERSTITIAL_AD_LOADED_DISPLAYED = "Interstitial Add Loaded Displayed";
    public static final String INTERSTITIAL_AD_CLICKED = "Interstitial Add Clicked";


    /**
     * Image Add Events
     */
    public static final String IMG_ACTION_AD_GOOGLE = "Admob Ad";
    /**
     * Unlike the other groups, these two name an ad network rather than an ad outcome.
     */
    public static final String IMG_ACTION_AD_FACEBOOK = "Facebook";
}
