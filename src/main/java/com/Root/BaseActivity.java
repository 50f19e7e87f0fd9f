/*
 * Every screen that extends this class gets a main-thread handler, two alert dialog managers and
 * the shared image loader as soon as it is constructed. The progress dialog and permission helper
 * need a live activity, so they wait for onCreate. A subclass must call super.onCreate before it
 * touches pd or permission, because until then both are null.
 */
package com.Root;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.Utils.PermissionHelper;
import com.android.dialog.AlertDialogManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the app's screens: the shared handler, dialogs, progress dialog, permission helper and
 * image loader.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Resolved at runtime, so each subclass logs under its own simple class name rather than
     * "BaseActivity".
     */
    public String TAG = getClass().getSimpleName();
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public AlertDialogManager alert = new AlertDialogManager();
    public AlertDialogManager alertDialog = new AlertDialogManager();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Both are made in onCreate, before a subclass's onCreate body runs.
     */
    public ProgressDialog pd;
    public PermissionHelper permission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pd = new ProgressDialog(this);
        permission = new PermissionHelper(this);
    }

    public Activity getActivity() {
        return this;
    }
}
