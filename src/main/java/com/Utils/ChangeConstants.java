/*
 * Opens the installed app's store listing by viewing a market: URI built from the running package
 * name; Utils.openPlayStoreForUpdate goes through here.
 */
package com.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ChangeConstants {

    /**
     * Opens this app's store page.
     */
    public static void openMarketLink(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
