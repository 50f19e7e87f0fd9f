/*
 * Initialises the universal image loader with its default configuration when the process starts.
 * Application.onCreate runs before any activity is created, so the loader that BaseActivity
 * fetches is always ready. The analytics tracker is built lazily and can be dropped at any time.
 * The image list is one mutable list shared by the whole process.
 */
package com.Root;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tordavex.ImageData;

import java.util.ArrayList;

import zenvenex.phonnumbertracker.R;

/**
 * The app's Application: sets up the image loader and holds the analytics tracker and the image
 * list.
 */
public class MyApplication extends Application {

    private Tracker tracker;
    private ArrayList<ImageData> imageData = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Makes the tracker once, with the tracking id from R.string.ga_tracking_id.
     */
    public void initGoogleAnalytics() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.ga_tracking_id));
        }
    }

    public void sendGoogleAnalyticsView(String screenName) {
        // Every send calls initGoogleAnalytics first, so sending still works after
        // closeGoogleAnalyticsTracker has nulled the tracker: the next send builds a fresh one.
        initGoogleAnalytics();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void sendGoogleAnalyticsEvent(String category, String action, String label) {
        initGoogleAnalytics();
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }

    public void closeGoogleAnalyticsTracker() {
        tracker = null;
    }

    public ArrayList<ImageData> getImageData() {
        // Returns the live list rather than a copy, so changes made by a caller are seen
        // everywhere.
        return imageData;
    }
}
