/*
 * Sends each successful HTTP reply through one check before the subclass sees it. The body is
 * decoded as UTF-8 JSON into a StatusResponse. A reply with statuscode 2 and display "1" is shown
 * to the user as an alert and is not passed on. Every other reply, including one that cannot be
 * parsed, goes to onSuccessResponse as the raw bytes. Failures skip this check and go straight to
 * onFailureResponse. A private helper also builds an app-update dialog.
 */
package com.android;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Utils.Debug;
import com.Utils.Utils;
import com.android.dialog.AlertDialogManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tordavex.StatusResponse;

import cz.msebera.android.httpclient.Header;

import zenvenex.phonnumbertracker.R;

public abstract class AsyncResponseHandler extends AsyncHttpResponseHandler{
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass's name rather than
     * this base class's.
     */
    private String TAG = getClass().getSimpleName();
    Activity activity;
    AlertDialogManager alert = new AlertDialogManager();

    /**
     * The activity is needed for the alert and for string lookups, so it must be non-null and
     * still alive when a reply arrives.
     */
    public AsyncResponseHandler(Activity activity)
    {
        this.activity = activity;
    }


    /**
     * Called with the original bytes, left unparsed, so the subclass decodes the body itself.
     */
    public abstract void onSuccessResponse(int statusCode, Header[] headers, byte[] response);

    public abstract void onFailureResponse(int statusCode, Header[] headers, byte[] response, Throwable e);

    @Override
    public void onStart() {
        super.onStart();
    }



    /**
     * Worked cases: {"statuscode":2,"display":"1","msg":"x"} shows alert "x" and the subclass gets
     * no callback at all. {"statuscode":2,"display":"0"} and {"statuscode":5} both reach
     * onSuccessResponse.
     */
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        StatusResponse obj = null;
        try {
            String response = new String(responseBody, "UTF-8");
            obj = new Gson().fromJson(response, StatusResponse.class);
            switch (obj.statuscode) {
                case 2:
                    // display "1" means the server message is shown as an alert instead of being passed on
                    if (TextUtils.isEmpty(obj.display)) {
                        onSuccessResponse(statusCode, headers, responseBody);
                    } else {
                        if (obj.display.equals("1")) {
                            // The message comes from the reply's msg field and the title from the
                            // alert string resource. Code waiting on onSuccessResponse is never
                            // called in this branch.
                            alert.showCommonAlertDialog(activity, obj.msg, activity.getString(R.string.alert));
                            Debug.e(TAG, "Common Response Handler: " + response);
                        } else {
                            onSuccessResponse(statusCode, headers, responseBody);
                        }
                    }
                    break;
                default:
                    // Any status code other than 2 is passed on without looking at display or msg.
                    onSuccessResponse(statusCode, headers, responseBody);
                    break;
            }
        } catch (Exception e) {
            // An empty body makes Gson return null, so obj.statuscode throws and ends up here. A
            // body that is not a StatusResponse also ends up here. In both cases the subclass
            // still receives the unparsed bytes. An error thrown by the subclass itself, after
            // parsing, is logged and not handed to it a second time.
            if (obj == null) {
                onSuccessResponse(statusCode, headers, responseBody);
            } else {
                Debug.printStackTrace(activity, TAG, e);
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // No parsing and no alert here: the status, headers, body and error are forwarded
        // unchanged.
        onFailureResponse(statusCode, headers, responseBody, error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * With isForce_Update set, the only button reads Update, opens the store page and then
     * dismisses, and the dialog cannot be cancelled. Otherwise the button reads Ok and only
     * dismisses, and Back may cancel the dialog.
     */
    private void ShowUpdatePopUp(boolean isForce_Update)
    {
        try {
            final Dialog dialog = new Dialog(Utils.SetTheme(activity));
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            LayoutInflater inflater = activity.getLayoutInflater();
            View dialog_view = inflater.inflate(R.layout.dialog_normal, null);

            TextView tv_dialog_title = dialog_view.findViewById(R.id.tv_dialog_title);
            TextView tv_dialog_content = dialog_view.findViewById(R.id.tv_dialog_content);
            TextView tv_cancel = dialog_view.findViewById(R.id.tv_cancel);
            TextView tv_okey = dialog_view.findViewById(R.id.tv_okey);

            tv_cancel.setText(activity.getString(R.string.No));
            // The No button is hidden, so its dismiss listener below has no effect unless the view
            // is made visible again.
            tv_cancel.setVisibility(View.GONE);
            if (isForce_Update) {
                tv_okey.setText(activity.getString(R.string.Update));
            }
            else
            {
                tv_okey.setText(activity.getString(R.string.Ok));
            }
            tv_dialog_content.setText(activity.getString(R.string.app_update_msg));
            tv_dialog_title.setText(activity.getString(R.string.app_update_title));

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tv_okey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isForce_Update) {
                        Utils.openPlayStoreForUpdate(activity);
                    }
                    dialog.dismiss();
                }
            });

            dialog.setContentView(dialog_view);
            // A touch outside never closes the dialog in either mode.
            dialog.setCanceledOnTouchOutside(false);
            if (isForce_Update) {
                dialog.setCancelable(false);
            } else {
                dialog.setCancelable(true);
            }

            dialog.show();
            // Once the dialog is shown, its width stays full-screen and its height changes to wrap
            // the content, replacing the full-height layout set earlier.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
            wlp.copyFrom(window.getAttributes());
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        } catch (Exception e) {
            Debug.printStackTrace(activity, TAG, e);
        }
    }
}
