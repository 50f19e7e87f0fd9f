/*
 * Holds the single activity passed at construction and checks permissions against it, comparing
 * ContextCompat.checkSelfPermission with PERMISSION_GRANTED. Phone-state access can be both
 * checked and requested. Call-log access counts as granted only when both read and write are
 * granted. A request is asynchronous, and its answer reaches the activity's
 * onRequestPermissionsResult.
 */
package com.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests for one activity.
 */
public class PermissionHelper {

    private Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForPhoneCall() {
        return isGranted(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The result comes back to the activity under Constant.PHONE_CALL_PERMISSION.
     */
    public void requestPermissionForPhoneCall() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, Constant.PHONE_CALL_PERMISSION);
    }

    public boolean checkPermissionForCallLogs() {
        return isGranted(Manifest.permission.READ_CALL_LOG) && isGranted(Manifest.permission.WRITE_CALL_LOG);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
