/*
 * Shows and edits the caller-overlay settings and the block list. initView binds the views and
 * listeners, then SetData reads the stored preferences and replays clicks on the position images,
 * so the same click handler both applies and re-saves the stored choice. The two toggles need the
 * phone-call permission. When it is missing, a tap only requests it, and
 * onRequestPermissionsResult replays the tap once READ_PHONE_STATE is granted, using
 * is_for_outgoing to pick the toggle. Removing a blocked user rewrites the whole list as JSON
 * under BLOCKED_LISTS, and an interstitial ad is reloaded on each resume and shown, if loaded, on
 * back press.
 */
package com.telsalio;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.Root.BaseActivity;
import com.Utils.Constant;
import com.Utils.Debug;
import com.Utils.Utils;
import com.android.tracker.GoogleAnalyticsUtils;
import com.telsalio.Adapters.BlockListAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordavex.BlockUser;

import zenvenex.phonnumbertracker.R;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity {

    ListView lv_blocked_lists;
    LinearLayout ll_blocked_list_view, ll_no_block, ll_no_block_txt;
    ImageView iv_setting1, iv_setting2, iv_setting3, iv_toggle_outgoing, iv_toggle_incoming;
    BlockListAdapter blockListAdapter;
    /**
     * Holds the blocked users shown in the list. SetData replaces it with the parsed stored JSON,
     * which can be null, and block_click edits it in place and saves it back.
     */
    ArrayList<BlockUser> blockUserArrayList = new ArrayList<>();
    /**
     * Handler passed to BlockListAdapter for each row's remove action. The view's tag must hold
     * the row index as an Integer, because the cast unboxes it.
     */
    View.OnClickListener block_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // An index at or past the end is ignored, so only the visibility update below runs.
            // Example: with three users, a tag of 1 removes the second user and saves the
            // remaining two.
            if (position < blockUserArrayList.size()) {
                blockUserArrayList.remove(position);
                // The adapter is refilled from the edited list. The full list is then serialised
                // with the generic list type, so Gson writes every element as a BlockUser.
                blockListAdapter.addAll(blockUserArrayList);
                Utils.setPref(
                        getActivity(),
                        "BLOCKED_LISTS",
                        new Gson().toJson(blockUserArrayList, new TypeToken<ArrayList<BlockUser>>() {
                        }.getType())
                );
            }

            // ll_no_block is shown while users remain and ll_no_block_txt when none do, so
            // removing the last user switches to the text.
            if (blockUserArrayList != null && blockUserArrayList.size() > 0) {
                blockListAdapter.addAll(blockUserArrayList);
                ll_no_block_txt.setVisibility(View.GONE);
                ll_no_block.setVisibility(View.VISIBLE);
            } else {
                ll_no_block_txt.setVisibility(View.VISIBLE);
                ll_no_block.setVisibility(View.GONE);
            }


        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        GoogleAnalyticsUtils.sendView(getActivity(), "SettingsActivity");
        initView();
    }

    private void initView() {
        // The adapter is built before the list view is looked up because setAdapter below needs
        // it, and it receives block_click so each row can remove itself.
        blockListAdapter = new BlockListAdapter(getActivity(), block_click);
        iv_toggle_outgoing = findViewById(R.id.iv_toggle_outgoing);
        iv_toggle_incoming = findViewById(R.id.iv_toggle_incoming);
        iv_setting1 = findViewById(R.id.iv_setting1);
        iv_setting2 = findViewById(R.id.iv_setting2);
        iv_setting3 = findViewById(R.id.iv_setting3);
        ll_blocked_list_view = findViewById(R.id.ll_blocked_list_view);
        ll_no_block_txt = findViewById(R.id.ll_no_block_txt);
        ll_no_block = findViewById(R.id.ll_no_block);
        lv_blocked_lists = findViewById(R.id.lv_blocked_lists);
        lv_blocked_lists.setAdapter(blockListAdapter);

        try {
            // Tints the five images grey by multiplying their colours. A failure here is only
            // logged, so the listener setup below still runs.
            int greyColor = Color.parseColor("#4D4D4D");
            iv_setting1.setColorFilter(greyColor, PorterDuff.Mode.MULTIPLY);
            iv_setting2.setColorFilter(greyColor, PorterDuff.Mode.MULTIPLY);
            iv_setting3.setColorFilter(greyColor, PorterDuff.Mode.MULTIPLY);
            iv_toggle_incoming.setColorFilter(greyColor, PorterDuff.Mode.MULTIPLY);
            iv_toggle_outgoing.setColorFilter(greyColor, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            Debug.PrintException(e);
        }

        iv_toggle_outgoing.setOnClickListener(click);
        iv_toggle_incoming.setOnClickListener(click);
        iv_setting1.setOnClickListener(click);
        iv_setting2.setOnClickListener(click);
        iv_setting3.setOnClickListener(click);
        // SetData must run after all listeners are set, because it loads the position choice by
        // calling performClick on the setting images.
        SetData();
    }

    /**
     * Shared by the two toggles and the three position images, switching on the view id.
     */
    View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_toggle_outgoing:
                    // Recorded before the permission check so that onRequestPermissionsResult
                    // knows which toggle to replay after a grant.
                    is_for_outgoing = true;
                    // Without the permission the tap only requests it and leaves the toggle and
                    // the preference unchanged.
                    if (!permission.checkPermissionForPhoneCall()) {
                        permission.requestPermissionForPhoneCall();
                        break;
                    }
                    // Flips the selected state and stores the matching ON or OFF value under
                    // DRAW_OVER_OUTGOING.
                    if (iv_toggle_outgoing.isSelected()) {
                        iv_toggle_outgoing.setSelected(false);
                        Utils.setPref(getActivity(), "DRAW_OVER_OUTGOING", Constant.OFF);
                    } else {
                        iv_toggle_outgoing.setSelected(true);
                        Utils.setPref(getActivity(), "DRAW_OVER_OUTGOING", Constant.ON);
                    }
                    break;
                case R.id.iv_toggle_incoming:
                    is_for_outgoing = false;
                    if (!permission.checkPermissionForPhoneCall()) {
                        permission.requestPermissionForPhoneCall();
                        break;
                    }
                    if (iv_toggle_incoming.isSelected()) {
                        iv_toggle_incoming.setSelected(false);
                        Utils.setPref(getActivity(), "DRAW_OVER_INCOMING", Constant.OFF);
                    } else {
                        iv_toggle_incoming.setSelected(true);
                        Utils.setPref(getActivity(), "DRAW_OVER_INCOMING", Constant.ON);
                    }
                    break;
                case R.id.iv_setting1:
                    // The three position images act as one choice: the chosen one is stored and
                    // drawn fully opaque, and the other two are drawn at half opacity.
                    Utils.setPref(getActivity(), "DRAW_OVER_POSITION", Constant.TOP);
                    iv_setting1.setAlpha(1.0f);
                    iv_setting2.setAlpha(0.5f);
                    iv_setting3.setAlpha(0.5f);
                    break;
                case R.id.iv_setting2:
                    Utils.setPref(getActivity(), "DRAW_OVER_POSITION", Constant.CENTER);
                    iv_setting1.setAlpha(0.5f);
                    iv_setting2.setAlpha(1.0f);
                    iv_setting3.setAlpha(0.5f);
                    break;
                case R.id.iv_setting3:
                    Utils.setPref(getActivity(), "DRAW_OVER_POSITION", Constant.BOTTOM);
                    iv_setting1.setAlpha(0.5f);
                    iv_setting2.setAlpha(0.5f);
                    iv_setting3.setAlpha(1.0f);
                    break;
            }
        }
    };
    /**
     * true when the outgoing toggle was the last one to request the permission, false for
     * incoming.
     */
    boolean is_for_outgoing = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("", "onRequestPermissionsResult******************************************************");
        // Only the phone-call request code is handled. Permissions and results are walked as
        // parallel arrays, and only READ_PHONE_STATE is acted on. Example: tapping the outgoing
        // toggle without permission sets is_for_outgoing and requests it. On grant, performClick
        // reruns that tap, which now passes the check and flips the toggle. A denial is only
        // logged.
        switch (requestCode) {
            case Constant.PHONE_CALL_PERMISSION:
                for (int i = 0; i < permissions.length; i++) {
                    String permissionsValue = permissions[i];
                    int grantResultValue = grantResults[i];
                    if (permissionsValue.equals(Manifest.permission.READ_PHONE_STATE)) {
                        if (grantResultValue == PackageManager.PERMISSION_GRANTED) {
                            Log.e("", "onRequestPermissionsResult READ_PHONE_STATE PERMISSION_GRANTED");
                            if (is_for_outgoing) iv_toggle_outgoing.performClick();
                            else iv_toggle_incoming.performClick();
                        } else {
                            Log.e("", "onRequestPermissionsResult READ_PHONE_STATE PERMISSION_DENIED");

                        }
                    }
                }
                break;
        }
    }

    private void SetData() {
        // Toggles default to ON, so any stored value other than OFF shows them selected.
        if (Utils.getPref(getActivity(), "DRAW_OVER_INCOMING", Constant.ON) == Constant.OFF)
            iv_toggle_incoming.setSelected(false);
        else iv_toggle_incoming.setSelected(true);

        if (Utils.getPref(getActivity(), "DRAW_OVER_OUTGOING", Constant.ON) == Constant.OFF)
            iv_toggle_outgoing.setSelected(false);
        else iv_toggle_outgoing.setSelected(true);

        // Position defaults to CENTER. Each case clicks the matching image, so the click handler
        // sets the opacities and writes the same value back to the preference.
        switch (Utils.getPref(getActivity(), "DRAW_OVER_POSITION", Constant.CENTER)) {
            case Constant.TOP:
                iv_setting1.performClick();
                break;

            case Constant.BOTTOM:
                iv_setting3.performClick();
                break;

            case Constant.CENTER:
                iv_setting2.performClick();
                break;
        }


        // The blocked list is stored as one JSON string. fromJson may give null, which the check
        // below treats like an empty list.
        String blockUsersStr = Utils.getPref(getActivity(), "BLOCKED_LISTS", "");
        Debug.e(TAG, "blockUsersStr: " + blockUsersStr);

        blockUserArrayList = new Gson().fromJson(blockUsersStr, new TypeToken<ArrayList<BlockUser>>() {
        }.getType());
        Debug.e(TAG, "blockUserArrayList: " + blockUserArrayList);
        if (blockUserArrayList != null && blockUserArrayList.size() > 0) {
            blockListAdapter.addAll(blockUserArrayList);
            ll_no_block_txt.setVisibility(View.GONE);
            ll_no_block.setVisibility(View.VISIBLE);
        } else {
            ll_no_block_txt.setVisibility(View.VISIBLE);
            ll_no_block.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh interstitial is requested each time the screen resumes.
        loadFBInterstitialAd();
    }

    private InterstitialAd interstitialAdFB;
    /**
     * Destroys any previous ad before replacing the field, so only one is held. All listener
     * callbacks are empty, so load errors pass silently and isAdLoaded is the only signal used.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(
                this,
                getResources().getString(R.string.interstitial_placement_id)
        );
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        // Shows the ad only when it has finished loading; otherwise nothing happens.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The ad is shown after the default back handling has begun closing the screen, and finish
        // is then called explicitly.
        super.onBackPressed();
        showFBInterstitial();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the last ad created by loadFBInterstitialAd before the activity goes away.
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }
}
