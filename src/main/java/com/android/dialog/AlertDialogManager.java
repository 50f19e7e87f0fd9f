/*
 * Builds and shows the app's dialogs through AlertDialog.Builder on the context from
 * Utils.GetDialogContext. Each dialog method first calls dismissAlertDialog, so materialDialog
 * holds at most one dialog at a time; it then shows the new dialog and colors its buttons with the
 * APP_COLOR_THEME preference, default "#4D4D4D". The builder methods catch every exception and
 * pass it to Debug.PrintException, so a failure leaves no dialog rather than throwing to the
 * caller. Button handlers dismiss the dialog, then may open settings, a link, or finish the
 * activity.
 */
package com.android.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.Utils.ChangeConstants;
import com.Utils.Constant;
import com.Utils.Debug;
import com.Utils.Utils;

import zenvenex.phonnumbertracker.R;

public class AlertDialogManager {

    public String TAG = AlertDialogManager.class.getSimpleName();

    /**
     * The dialog most recently shown by this manager; each show method replaces it after
     * dismissing the previous one.
     */
    private AlertDialog materialDialog;
    /**
     * Dismisses the dialog if it is showing, cancels it, then clears the reference, so a second
     * call does nothing.
     */
    public void dismissAlertDialog() {
        try {
            if (materialDialog != null) {
                if(materialDialog.isShowing()) {
                    materialDialog.dismiss();
                }
                materialDialog.cancel();
                materialDialog = null;
            }
        }catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * isCancable controls whether the dialog can be cancelled by back or an outside tap; isFinish
     * makes OK finish the activity.
     */
    public void showAlertDialog(final Activity activity, final String message, final boolean isCancable, final boolean isFinish) {
        try {

            dismissAlertDialog();

            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Utils.GetDialogContext(activity));

            alertbuilder.setMessage(message);

            alertbuilder.setCancelable(isCancable);

            alertbuilder.setPositiveButton(R.string.btn_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (dialog != null)
                                try {
                                    dialog.dismiss();
                                }catch (Exception e) {
                                    Debug.PrintException(e);
                                    // If dismissing throws, the handler returns without finishing
                                    // the activity.
                                    return;
                                }
                            if(isFinish)
                                activity.finish();
                        }
                    });

            materialDialog = alertbuilder.create();
            materialDialog.show();

            // getButton is called after show, once the dialog has created its buttons.
            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(Utils.getPref(activity, "APP_COLOR_THEME", "#4D4D4D")));
        }catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * When force_update is 2, either button finishes the activity after its work; any other value
     * leaves the activity open. Cancelling by back or an outside tap is off.
     */
    public void updateAPKDialog(final Activity activity, final int force_update, final String update_url) {
        try {

            dismissAlertDialog();

            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Utils.GetDialogContext(activity));

            alertbuilder.setTitle(R.string.app_update_title);
            alertbuilder.setMessage(R.string.app_update_msg);

            alertbuilder.setCancelable(false);

            alertbuilder.setPositiveButton(R.string.btn_update,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (dialog != null)
                                dialog.dismiss();

                            // With a null or empty URL the market link is opened; otherwise the URL.
                            if (update_url == null || update_url.length() <= 0)
                                try {
                                    ChangeConstants.openMarketLink(activity);
                                }catch (Exception e) {
                                    Debug.PrintException(e);
                                    // If opening the market link fails, this return also skips the
                                    // finish below.
                                    return;
                                }
                            else
                                try{
                                    Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(update_url));
                                    // A failure to start this view is only printed, and the
                                    // force_update check below still runs.
                                    activity.startActivityForResult(i, Constant.DEFAULT_INTENT);
                                }catch (Exception e) {
                                    Debug.PrintException(e);
                                }

                            if (force_update == 2)
                                activity.finish();

                        }
                    });

            alertbuilder.setNegativeButton(R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (dialog != null)
                                try {
                                    dialog.dismiss();
                                }catch (Exception e) {
                                    Debug.PrintException(e);
                                    // A failed dismiss returns before the force_update check, so
                                    // the activity stays open.
                                    return;
                                }

                            if (force_update == 2)
                                activity.finish();

                        }
                    });

            materialDialog = alertbuilder.create();
            materialDialog.show();

            int currentThemeColor = Color.parseColor(Utils.getPref(activity, "APP_COLOR_THEME", "#4D4D4D"));

            materialDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(currentThemeColor);
            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(currentThemeColor);
        }catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Asks the user to grant read/write permission from the app's system settings screen; the app
     * name is substituted into the message resource.
     */
    public void showReadWritePermissionDialog(final Activity activity) {
        try {

            dismissAlertDialog();

            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Utils.GetDialogContext(activity));

            alertbuilder.setMessage(String.format(activity.getString(R.string.allow_permission_read_write), activity.getString(R.string.app_name)));

            alertbuilder.setCancelable(false);

            alertbuilder.setPositiveButton(R.string.btn_allow,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (dialog != null)
                                try {
                                    dialog.dismiss();
                                }catch (Exception e) {
                                    Debug.PrintException(e);
                                    return;
                                }

                            // Opens this package's details page in system settings; the result
                            // comes back to the activity with request code
                            // Constant.READ_WRITE_PERMISSION.
                            Intent localIntent = new Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            localIntent.setData(Uri.fromParts("package",
                                    activity.getPackageName(), null));
                            activity.startActivityForResult(localIntent, Constant.READ_WRITE_PERMISSION);
                        }
                    });
            // Deny only dismisses the dialog and leaves the activity running.
            alertbuilder.setNegativeButton(R.string.btn_deny,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (dialog != null)
                                try {
                                    dialog.dismiss();
                                }catch (Exception e) {
                                    Debug.PrintException(e);
                                }

                        }
                    });

            materialDialog = alertbuilder.create();
            materialDialog.show();

            int currentThemeColor = Color.parseColor(Utils.getPref(activity, "APP_COLOR_THEME", "#4D4D4D"));

            materialDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(currentThemeColor);
            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(currentThemeColor);
        }catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Shows a short toast; any exception is printed instead of thrown.
     */
    public void showAlertToast(final Context context, final String message) {
        try {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Settings opens the system settings screen; Cancel finishes the activity, so the dialog
     * cannot be cancelled by back.
     */
    public void showNointernetSettingDialog(final Activity activity, final String title, final String message) {
        try {

            dismissAlertDialog();

            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Utils.GetDialogContext(activity));

            alertbuilder.setTitle(title);
            alertbuilder.setMessage(message);

            alertbuilder.setCancelable(false);

            alertbuilder.setPositiveButton(R.string.btn_settings,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (dialog != null)
                                try {
                                    dialog.dismiss();
                                }catch (Exception e) {
                                    Debug.PrintException(e);
                                    return;
                                }
                            // The result comes back to the activity with request code
                            // Constant.REQ_CODE_SETTING.
                            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), Constant.REQ_CODE_SETTING);
                        }
                    });
            alertbuilder.setNegativeButton(R.string.btn_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (dialog != null)
                                try {
                                    dialog.dismiss();
                                }catch (Exception e) {
                                    Debug.PrintException(e);
                                    return;
                                }
                            // Cancel finishes the activity after dismissing.
                            activity.finish();
                        }
                    });

            materialDialog = alertbuilder.create();
            materialDialog.show();

            int currentThemeColor = Color.parseColor(Utils.getPref(activity, "APP_COLOR_THEME", "#4D4D4D"));

            materialDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(currentThemeColor);
            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(currentThemeColor);
        }catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Title, message and an OK that only dismisses.
     */
    public void showCommonAlertDialog(final Activity activity, final String message, final String title) {
        try {

            dismissAlertDialog();

            AlertDialog.Builder alertbuilder = new AlertDialog.Builder(Utils.GetDialogContext(activity));

            alertbuilder.setTitle(title);
            alertbuilder.setMessage(message);

            // No cancelable flag is set here, so the builder's default applies.
            alertbuilder.setPositiveButton(R.string.btn_ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (dialog != null)
                                try {
                                    dialog.dismiss();
                                }catch (Exception e) {
                                    Debug.PrintException(e);
                                }
                        }
                    });

            materialDialog = alertbuilder.create();
            materialDialog.show();

            materialDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor(Utils.getPref(activity, "APP_COLOR_THEME", "#4D4D4D")));
        }catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /**
     * Fills the title and message from the no-internet string resources; these lookups run outside
     * any try, unlike the builder methods.
     */
    public void showNoInternetAlertDialog(final Activity activity) {
        showNointernetSettingDialog(activity, activity.getString(R.string.no_internet_title), activity.getString(R.string.no_internet_msg));
    }
}
