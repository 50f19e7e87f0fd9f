/*
 * Shows a phone keypad whose keys append digits, star and hash to a number label, with one icon
 * that shortens the label and one that hands its text to Utils.OpenDialer. initView looks up every
 * view and attaches a single shared click listener, which switches on the view id to decide what
 * each press does. An interstitial ad is created anew on each onResume and shown on back press
 * only if it has finished loading. The ad is destroyed in onDestroy, or earlier when the next load
 * replaces it.
 */
package com.telsalio;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Root.BaseActivity;
import com.Utils.Debug;
import com.Utils.Utils;
import com.android.tracker.GoogleAnalyticsUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import zenvenex.phonnumbertracker.R;

public class DialerActivity extends BaseActivity {

    /**
     * These views are set in initView, and the click listener reads tv_number, which is filled
     * from the layout there.
     */
    ImageView iv_dial, iv_clear;
    TextView tv_number, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv_star, tv0, tv_hash;
    /**
     * Holds at most one ad at a time, because loadFBInterstitialAd destroys the previous instance
     * before it assigns a new one.
     */
    private InterstitialAd interstitialAdFB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialer);
        // initView must run after setContentView, since its findViewById calls search the layout
        // that was just inflated.
        initView();
        GoogleAnalyticsUtils.sendView(getActivity(), "DialerActivity");

    }

    private void initView() {
        tv_number = findViewById(R.id.tv_number);
        // Key 1 is looked up by the id time_current and key 0 by the id time. The switch in click
        // matches those same ids to append 1 and 0, so the two places must change together.
        tv1 = findViewById(R.id.time_current);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);
        tv4 = findViewById(R.id.tv4);
        tv5 = findViewById(R.id.tv5);
        tv6 = findViewById(R.id.tv6);
        tv7 = findViewById(R.id.tv7);
        tv8 = findViewById(R.id.tv8);
        tv9 = findViewById(R.id.tv9);
        tv_star = findViewById(R.id.tv_star);
        tv0 = findViewById(R.id.time);
        tv_hash = findViewById(R.id.tv_hash);
        iv_clear = findViewById(R.id.iv_clear);
        iv_dial = findViewById(R.id.iv_dial);
        // All fourteen views share one listener, which tells them apart by view id.
        tv1.setOnClickListener(click);
        tv2.setOnClickListener(click);
        tv3.setOnClickListener(click);
        tv4.setOnClickListener(click);
        tv5.setOnClickListener(click);
        tv6.setOnClickListener(click);
        tv7.setOnClickListener(click);
        tv8.setOnClickListener(click);
        tv9.setOnClickListener(click);
        tv_star.setOnClickListener(click);
        tv0.setOnClickListener(click);
        tv_hash.setOnClickListener(click);
        iv_clear.setOnClickListener(click);
        iv_dial.setOnClickListener(click);

        // A long press on the clear icon empties the whole number. Returning false leaves the
        // long-press event unconsumed.
        iv_clear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tv_number.setText("");
                return false;
            }
        });
        // Both icons are tinted the same grey by multiplying the filter colour into the image. Any
        // exception here goes to Debug.PrintException and the screen still opens.
        try {
            int colorCode = Color.parseColor("#4D4D4D");
            iv_clear.setColorFilter(colorCode, PorterDuff.Mode.MULTIPLY);
            iv_dial.setColorFilter(colorCode, PorterDuff.Mode.MULTIPLY);
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each key rebuilds the label by appending its character. For example, pressing 5 and
            // then # on an empty label gives "5" and then "5#". Ids that are not listed match no
            // case and do nothing.
            switch (v.getId()) {

                case R.id.tv_star:
                    tv_number.setText(tv_number.getText().toString() + "*");
                    break;
                case R.id.time:
                    tv_number.setText(tv_number.getText().toString() + "0");
                    break;
                case R.id.tv_hash:
                    tv_number.setText(tv_number.getText().toString() + "#");
                    break;
                case R.id.time_current:
                    tv_number.setText(tv_number.getText().toString() + "1");
                    break;
                case R.id.tv2:
                    tv_number.setText(tv_number.getText().toString() + "2");
                    break;
                case R.id.tv3:
                    tv_number.setText(tv_number.getText().toString() + "3");
                    break;
                case R.id.tv4:
                    tv_number.setText(tv_number.getText().toString() + "4");
                    break;
                case R.id.tv5:
                    tv_number.setText(tv_number.getText().toString() + "5");
                    break;
                case R.id.tv6:
                    tv_number.setText(tv_number.getText().toString() + "6");
                    break;
                case R.id.tv7:
                    tv_number.setText(tv_number.getText().toString() + "7");
                    break;

                case R.id.tv8:
                    tv_number.setText(tv_number.getText().toString() + "8");
                    break;

                case R.id.tv9:
                    tv_number.setText(tv_number.getText().toString() + "9");
                    break;

                case R.id.iv_clear:
                    // The clear icon replaces the label with whatever Utils.removeLastChar returns
                    // for the current text.
                    tv_number.setText(Utils.removeLastChar(tv_number.getText().toString()));
                    break;
                case R.id.iv_dial:
                    // The dial icon passes the text exactly as built, including any * or #, to
                    // Utils.OpenDialer.
                    Utils.OpenDialer(getActivity(), tv_number.getText().toString());
                    break;
            }
        }
    };

    /**
     * Destroys the old ad first, so a repeated onResume does not leave an earlier instance alive.
     * It then creates a new ad for the placement id from resources and starts loading it. Every
     * listener callback is empty, so load errors go unreported.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string
                .interstitial_placement_id));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // Shows the ad only when it exists and has finished loading; otherwise back navigation
        // goes ahead with no ad.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so each resume starts a fresh ad load.
        loadFBInterstitialAd();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        showFBInterstitial();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the activity's own teardown in super.onDestroy.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }
}
