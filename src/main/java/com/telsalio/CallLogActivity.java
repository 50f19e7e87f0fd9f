/*
 * Shows the device call log as a tappable list, fills in caller names and asks a server about
 * numbers it cannot name. onCreate first shows the copy cached as JSON in preferences, then starts
 * GetLocalCallLogList, whose background step GetCallLogs reads the device log into deviceCallLogs;
 * onPostExecute moves it into callLogInfoList, caches it and calls CheckNumberWithContact(true).
 * That method names rows from the saved contact list and the local directory, then sends the
 * still-nameless numbers through GetDATALIST. GetMultiContactListHandler stores the answers in the
 * local directory and reruns CheckNumberWithContact(false) to refresh the rows. callLogInfoList
 * backs both the adapter and row taps, and the clear dialog and interstitial ad hang off the same
 * activity.
 */
package com.telsalio;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.CallLog;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Root.BaseActivity;
import com.Utils.Constant;
import com.Utils.Debug;
import com.Utils.Urls;
import com.Utils.Utils;
import com.android.healper.DataUrls;
import com.android.tracker.GoogleAnalyticsUtils;
import com.telsalio.Adapters.CallLogAdapter;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tordavex.CallLogInfo;
import com.tordavex.Contact_Scrape;
import com.tordavex.GetMutiMobileResponse;
import com.tordavex.NumberInfo;

import cz.msebera.android.httpclient.Header;

import zenvenex.phonnumbertracker.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class CallLogActivity extends BaseActivity {
    CallLogAdapter callLogAdapter;
    ArrayList<CallLogInfo> callLogInfoList = new ArrayList<>();
    /**
     * The device call log as GetCallLogs read it on the background thread; onPostExecute moves it
     * into callLogInfoList on the main thread, where the rows are tapped.
     */
    private ArrayList<CallLogInfo> deviceCallLogs = new ArrayList<>();
    ImageView ic_reload;
    private InterstitialAd interstitialAdFB;

    /**
     * Numbers with no name that are due to go to the server. Nothing here clears it, so each
     * CheckNumberWithContact pass appends to what earlier passes left, and the HashSet step then
     * removes repeats.
     */
    ArrayList<String> callMatchListMobile = new ArrayList<>();
    /**
     * Comma-joined form of callMatchListMobile, built in CheckNumberWithContact and read by
     * GetDATALIST as the request parameter.
     */
    private String SendServerMobileNo;
    /**
     * Kept so that GetDATALIST can cancel the previous lookup before it starts a new one.
     */
    private AsyncHttpClient getMultiContactRequest;


    ListView lv_call_logs;
    TextView txt_log_empty;
    /**
     * Held so that onDestroy can cancel a read that is still running.
     */
    GetLocalCallLogList async_call_log_obj;
    /**
     * 0 means the dialog's clear button also deletes the device call log; 1 means it only empties
     * the list on screen. The checkbox listener sets it, and it is reset to 0 each time the dialog
     * opens.
     */
    int flagClearLog = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_log_activity);

        txt_log_empty = findViewById(R.id.txt_log_empty);
        callLogAdapter = new CallLogAdapter(getActivity(), imageLoader);
        lv_call_logs = findViewById(R.id.lv_call_logs);
        lv_call_logs.setAdapter(callLogAdapter);
        ic_reload = findViewById(R.id.ic_reload);

        ic_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogClearLog();
            }
        });

        Debug.e(TAG, "Call_log_list00000:INIT ");
        // An empty string means nothing is cached yet, and the else branch then only starts the
        // device read.
        String Call_log_list = Utils.getPref(getActivity(), "CALL_LOG_LISTS", "");
        Debug.e(TAG, "Call_log_list00000: " + Call_log_list);
        if (Call_log_list.length() > 0) {

            Debug.e(TAG, "Call_log_list00000: IN");
            // The cache is the JSON that saveCallLog writes, so it is read back with the same
            // CallLogInfo element type.
            LinkedList<CallLogInfo> fromJsonList = new Gson().fromJson(Call_log_list, new TypeToken<LinkedList<CallLogInfo>>() {
            }.getType());
            callLogInfoList.clear();

            txt_log_empty.setText(getText(R.string.your_call_log_is_empty));
            callLogInfoList.addAll(fromJsonList);
            Debug.e(TAG, "Call_log_list: " + Call_log_list);
            Debug.e(TAG, "fromJsonList fromJson: " + fromJsonList);
            // The cached rows appear at once, before the slower device read replaces them in
            // onPostExecute.
            callLogAdapter.addAll(callLogInfoList);

            if (callLogInfoList.size() == 0) {
                txt_log_empty.setText(getText(R.string.your_call_log_is_empty));
                lv_call_logs.setVisibility(View.GONE);
                txt_log_empty.setVisibility(View.VISIBLE);

            } else {

                txt_log_empty.setText(getText(R.string.please_wait));
                lv_call_logs.setVisibility(View.VISIBLE);
                txt_log_empty.setVisibility(View.GONE);
            }
            // Both branches start the same refresh. The cache only changes what shows while the
            // refresh runs.
            async_call_log_obj = new GetLocalCallLogList(true);
            async_call_log_obj.execute();
        } else {
            Debug.e(TAG, "Call_log_list00000: OUT");
            async_call_log_obj = new GetLocalCallLogList(true);
            async_call_log_obj.execute();
        }

        //analytics
        GoogleAnalyticsUtils.sendView(getActivity(), "CallLogActivity");

        lv_call_logs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes callLogInfoList, which holds the same rows the adapter was
                // last filled with. A row stored as "44-7700900000" dials "+44-7700900000".
                Utils.OpenDialer(getActivity(), "+" + callLogInfoList.get(position).mobile_no);
            }
        });
    }

    /**
     * Builds the confirm dialog for clearing the log. Cancel does nothing, and
     * setCancelable(false) means only the two buttons close it.
     */
    private void DialogClearLog() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View alertLayout = layoutInflater.inflate(R.layout.diaolg_clear_calllog, null);
        flagClearLog = 0;
        final CheckBox cb_log = alertLayout.findViewById(R.id.cb_log);
        cb_log.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked selects 0 (delete on the device too) and unchecked selects 1 (screen
                // only). Since the flag starts at 0, the checkbox layout decides which mode
                // applies if it is never touched.
                if (cb_log.isChecked()) {
                    flagClearLog = 0;
                } else {
                    flagClearLog = 1;
                }
            }
        });
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);
        alert.setCancelable(false);

        alert.setNegativeButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alert.setPositiveButton(getString(R.string.clear), new DialogInterface.OnClickListener() {
            @SuppressLint("MissingPermission")
            public void onClick(DialogInterface dialog, int which) {
                // Setting this back to true makes the next GetLocalCallLogList show its progress
                // dialog again, as on the first read.
                Utils.setPref(getActivity(), "FIRSTTIME_READ_CALL_DIALOG", true);

                if (flagClearLog == 1) {
                    callLogInfoList.clear();
                    callLogAdapter.addAll(callLogInfoList);
                    Debug.e(TAG, "Clear Log One");
                    if (callLogInfoList.size() == 0) {
                        txt_log_empty.setText(getText(R.string.your_call_log_is_empty));
                        lv_call_logs.setVisibility(View.GONE);
                        txt_log_empty.setVisibility(View.VISIBLE);
                    } else {
                        lv_call_logs.setVisibility(View.VISIBLE);
                        txt_log_empty.setVisibility(View.GONE);
                    }
                } else {
                    // The device log is deleted only when call-log permission is held; without it
                    // the click changes nothing, not even the list.
                    if (permission.checkPermissionForCallLogs()) {
                        try {
                            // Null selection and arguments delete every row of the system call
                            // log. Any exception here is printed and leaves the list as it was.
                            getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);
                            callLogInfoList.clear();
                            callLogAdapter.addAll(callLogInfoList);
                            Debug.e(TAG, "Clear Log One");

                            if (callLogInfoList.size() == 0) {
                                txt_log_empty.setText(getText(R.string.your_call_log_is_empty));
                                lv_call_logs.setVisibility(View.GONE);
                                txt_log_empty.setVisibility(View.VISIBLE);
                            } else {
                                lv_call_logs.setVisibility(View.VISIBLE);
                                txt_log_empty.setVisibility(View.GONE);
                            }
                            Debug.e(TAG, "Clear Both Side");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        });
        AlertDialog dialog = alert.create();
        dialog.show();
    }

    /**
     * Does nothing at all when the CONTACT_LISTS preference is empty, so in that case no server
     * lookup happens either. The check argument chooses between starting the server lookup (true)
     * and just refreshing the adapter with the names found (false).
     */
    private void CheckNumberWithContact(boolean check) {
        Debug.e(TAG, "#-CheckNumberWithContact");
        String contact_list = Utils.getPref(getActivity(), "CONTACT_LISTS", "");
        LinkedList<Contact_Scrape> contactDirectoryList = new LinkedList<>();
        if (contact_list.length() > 0) {
            LinkedList<Contact_Scrape> fromJson = new Gson().fromJson(contact_list, new TypeToken<LinkedList<Contact_Scrape>>() {
            }.getType());
            contactDirectoryList.clear();
            contactDirectoryList.addAll(fromJson);
            Debug.e(TAG, "contact_list: " + contact_list);
            Debug.e(TAG, "fromJson: " + fromJson);
            Debug.e(TAG, "#-CheckNumberWithContact--LOOP START");
            // CHECK IN SAVED CONTACT LIST
            for (int i = 0; i < callLogInfoList.size(); i++) {
                if (TextUtils.isEmpty(callLogInfoList.get(i).contact_name)) {
                    for (int j = 0; j < contactDirectoryList.size(); j++) {
                        if (callLogInfoList.get(i).mobile_no.equals(contactDirectoryList.get(j).mobile_no)) {
                            callLogInfoList.get(i).contact_name = contactDirectoryList.get(j).contact_name;
                            break;
                        }
                    }
                }
            }
            //CHECK IN LOCAL DIRECTORY
            for (int i = 0; i < callLogInfoList.size(); i++) {
                if (TextUtils.isEmpty(callLogInfoList.get(i).contact_name)) {
                    if (Utils.IsNumberExistInLocalDirectory(getActivity(), callLogInfoList.get(i).mobile_no)) {
                        callLogInfoList.get(i).contact_name = Utils.GetNumberFromLocalDirectory(getActivity(), callLogInfoList.get(i).mobile_no).contact_name;

                    }
                }

            }
            //ADD FOR SERVER
            for (int i = 0; i < callLogInfoList.size(); i++) {
                if (TextUtils.isEmpty(callLogInfoList.get(i).contact_name)) {
                    callMatchListMobile.add(callLogInfoList.get(i).mobile_no);
                }
            }

            //remove duplicate
            callMatchListMobile = new ArrayList<String>(new HashSet<String>(callMatchListMobile));
            Debug.e(TAG, "Removed Duplicate : " + callMatchListMobile);
            Debug.e(TAG, "#-CheckNumberWithContact--LOOP END");
            Debug.e(TAG, "SEND SERVER callMatchListMobile NNNOOOOTTTTT" + callMatchListMobile);

            // List.toString gives "[91-123, 44-678]", and stripping the brackets and spaces gives
            // "91-123,44-678". Spaces inside a number are removed as well.
            SendServerMobileNo = callMatchListMobile.toString().replace("[", "").replace("]", "").replace(" ", "").trim();
            Debug.e(TAG, "SEND SERVER SendServerMobileNo" + SendServerMobileNo);
            // Only the pass started after the device read asks the server. The reruns from the
            // response handler pass false, so they cannot start another request.
            if (check) {
                Debug.e(TAG, "$CHECK IN ");
                GetDATALIST();
            } else {
                Debug.e(TAG, "$CHECK OUT ");
                callLogAdapter.addAll(callLogInfoList);
            }
        }

    }

    /**
     * Posts SendServerMobileNo to the lookup endpoint when the device is online; when it is
     * offline it only logs and names stay as they are.
     */
    private void GetDATALIST() {
        Debug.e(TAG, "#-GetDATALIST--SERVER--START");
        if (Utils.isInternetConnected(getApplicationContext())) {

            // Cancelling the previous client first keeps a slower, older response from arriving
            // after a newer request.
            if (getMultiContactRequest != null) {
                getMultiContactRequest.cancelRequests(getApplicationContext(), true);
            }
            getMultiContactRequest = new AsyncHttpClient();
            getMultiContactRequest.setTimeout(Constant.TIMEOUT);
            Urls.AddHeaders(getApplicationContext(), getMultiContactRequest);
            Debug.e(TAG, "Urls: " + DataUrls.getMultiC(getApplicationContext()));
            getMultiContactRequest.post(getApplicationContext(), DataUrls.getMultiC(getApplicationContext()), Urls.get_mutiple_contacts_params(getApplicationContext(), SendServerMobileNo), new GetMultiContactListHandler());
        } else {
            Debug.e(TAG, "No Internet");
        }

    }

    /**
     * Turns the server's answer into local-directory entries and refreshes the list. onFailure
     * only logs, so a failed lookup leaves rows unnamed.
     */
    private class GetMultiContactListHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
            Debug.e(TAG, "OnStart");
        }

        @Override
        public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
            Debug.e(TAG, "#-GetDATALIST--SERVER--onSuccess");
            GetMutiMobileResponse infoResponse;

            try {
                // The body is decoded as UTF-8 before Gson parses it. A parse failure or a null
                // infoData list falls into the catch below and is logged.
                String response = new String(responseBody, "UTF-8");
                Debug.e(TAG, "Get Response-----> " + response);
                infoResponse = new Gson().fromJson(response, GetMutiMobileResponse.class);
                if (infoResponse != null) {
                    // Only status codes 0, 1 and 2 are handled; any other code is logged and
                    // ignored.
                    if (infoResponse.statuscode == 0 || infoResponse.statuscode == 1 || infoResponse.statuscode == 2) {
                        Debug.e(TAG, "statuscode-----> " + infoResponse.statuscode);
                        if (infoResponse.infoData.size() >= 1) {
                            Debug.e(TAG, "statuscode IN");
                            for (int i = 0; i < infoResponse.infoData.size(); i++) {
                                Debug.e(TAG, "mobile_no-----> " + infoResponse.infoData.get(i).mobile_no);
                                Debug.e(TAG, "sub_status-----> " + infoResponse.infoData.get(i).sub_status);
                                // Only entries whose sub_status is 1 are stored. All others are
                                // skipped without touching the directory.
                                if (infoResponse.infoData.get(i).sub_status == 1) {
                                    Debug.e(TAG, "mobile_no- IN----> " + infoResponse.infoData.get(i).mobile_no);
                                    // Server numbers are expected as "code-number", the same shape
                                    // GetCallLogs builds. A value with no "-" can't be keyed that
                                    // way and is skipped.
                                    String[] split = infoResponse.infoData.get(i).mobile_no.split("-");
                                    if (split.length < 2) continue;
                                    Utils.AddNumberInLocalDirectory(getActivity(), infoResponse.infoData.get(i).name, split[0], split[1], infoResponse.infoData.get(i).address, infoResponse.infoData.get(i).carrier);
                                    // This runs once per stored entry, and each run rescans every
                                    // row. Passing false refreshes the adapter without sending a
                                    // new request.
                                    CheckNumberWithContact(false);
                                }
                            }
                        }
                    } else {
                        Debug.e(TAG, "NOT Response-----> " + response);
                    }
                }
            } catch (Exception e) {
                Debug.printStackTrace(getApplicationContext(), TAG, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Debug.e(TAG, "*** **** onFailure: " + error.getMessage());
        }

        @Override
        public void onFinish() {
            super.onFinish();
            Debug.e(TAG, "onFinish");
            Debug.e(TAG, "#-GetDATALIST--SERVER--onFinish");
        }
    }

    /**
     * Reads the device call log off the main thread. The UI steps run before and after that read,
     * on the main thread, so they can touch the views and lists.
     */
    public class GetLocalCallLogList extends AsyncTask<String, String, HashMap<String, Contact_Scrape>> {
        boolean isShowProgress = true;

        GetLocalCallLogList(boolean isShowProgress) {
            this.isShowProgress = isShowProgress;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Debug.e(TAG, "#GetLocalCallLogList-onPreExecute");

            txt_log_empty.setText(getText(R.string.your_call_log_is_empty));
            // The progress dialog appears only while this preference is true. It defaults to true,
            // onPostExecute sets it to false, and the clear dialog sets it back to true.
            boolean isFirstRead = Utils.getPref(getActivity(), "FIRSTTIME_READ_CALL_DIALOG", true);
            if (isFirstRead == false) {
            } else {
                if (isShowProgress == true) {
                    pd.setMessage(getString(R.string.reading_call_log));
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                }
            }
        }

        @Override
        protected HashMap<String, Contact_Scrape> doInBackground(String... params) {
            // Fills deviceCallLogs on the background thread. The returned null is never used by
            // onPostExecute.
            GetCallLogs();
            return null;
        }

        @Override
        protected void onPostExecute(HashMap<String, Contact_Scrape> result) {
            super.onPostExecute(result);
            Debug.e(TAG, "#GetLocalCallLogList-onPostExecute");
            // isShowProgress is not read again after onPreExecute, so this assignment does not
            // change the dialog shown for this run.
            isShowProgress = false;
            txt_log_empty.setVisibility(View.GONE);
            callLogInfoList.clear();
            // The fresh device read replaces the cached rows completely rather than being merged
            // with them.
            callLogInfoList.addAll(deviceCallLogs);
            callLogAdapter.addAll(callLogInfoList);
            Utils.setPref(getActivity(), "FIRSTTIME_READ_CALL_DIALOG", false);
            // Caches the new list so that the next onCreate can show it before its own read
            // finishes.
            saveCallLog(callLogInfoList);
            pd.dismiss();

            if (callLogInfoList.size() == 0) {
                Debug.e(TAG, "$callLogInfoList.size(IN)" + callLogInfoList.size());
                txt_log_empty.setText(getText(R.string.your_call_log_is_empty));
                lv_call_logs.setVisibility(View.GONE);
                txt_log_empty.setVisibility(View.VISIBLE);

            } else {
                Debug.e(TAG, "$callLogInfoList.size(OUT)" + callLogInfoList.size());
                txt_log_empty.setText(getText(R.string.please_wait));
                lv_call_logs.setVisibility(View.VISIBLE);
                txt_log_empty.setVisibility(View.GONE);
            }
            // Name matching and the server lookup start only after the rows are in place, because
            // both read callLogInfoList.
            CheckNumberWithContact(true);
        }


    }

    /**
     * Walks the cursor from Utils.getAllCallLogs and builds one CallLogInfo per call. A new list
     * is assigned, not cleared, so onPostExecute always copies a complete list.
     */
    private void GetCallLogs() {
        deviceCallLogs = new ArrayList<>();
        Cursor curLog = Utils.getAllCallLogs(getContentResolver());
        while (curLog.moveToNext()) {
            CallLogInfo callLogInfo = new CallLogInfo();
            String callNumber = curLog.getString(curLog.getColumnIndex(CallLog.Calls.NUMBER));
            // The user's country code from preferences, "91" if none is stored, is passed with a
            // leading "+" as the default for numbers that have no code of their own.
            NumberInfo numberInfo = Utils.GetNumberAndCode(getActivity(), callNumber, "+" + Utils.getPref(getActivity(), "MY_MOBILE_COUNTRY_CODE", "91"));
            if (numberInfo != null) {
                Debug.e(TAG, "numberInfo not null");
                // With code "+44" and number "7700900000" this stores "44-7700900000". This
                // "code-number" form is what the contact matching and the response handler expect;
                // when parsing fails the raw number is kept as it is.
                callLogInfo.mobile_no = numberInfo.code.replace("+", "") + "-" + numberInfo.number;
            } else {
                Debug.e(TAG, "numberInfo null");
                callLogInfo.mobile_no = callNumber;
            }
            Debug.e(TAG, "callLogInfo.mobile_no: " + callLogInfo.mobile_no);

            String callName = curLog.getString(curLog.getColumnIndex(CallLog.Calls.CACHED_NAME));
            Debug.e(TAG, "callName: " + callName);
            // A null cached name becomes "", so TextUtils.isEmpty treats the row as unnamed in
            // CheckNumberWithContact.
            if (callName == null) {
                callLogInfo.contact_name = "";
            } else {
                callLogInfo.contact_name = callName;
            }

            String callDate = curLog.getString(curLog.getColumnIndex(CallLog.Calls.DATE));
            // Both formatters use the device's default locale and time zone, so the same call can
            // show different text on different devices.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat timeFormatter = new SimpleDateFormat("hh:mm a");
            // DATE holds milliseconds since the epoch as a string. A value that is not numeric
            // throws here and ends the background read.
            String dateString = dateFormatter.format(new Date(Long.parseLong(callDate)));
            String timeString = timeFormatter.format(new Date(Long.parseLong(callDate)));
            callLogInfo.call_date = dateString;
            callLogInfo.call_time = timeString;
            callLogInfo.call_type = curLog.getString(curLog.getColumnIndex(CallLog.Calls.TYPE));
            callLogInfo.duration = curLog.getString(curLog.getColumnIndex(CallLog.Calls.DURATION));

            deviceCallLogs.add(callLogInfo);
            Debug.e(TAG, "callLogInfoList MOBILE NO :::::::::" + callLogInfo.mobile_no + "----  NAME :::" + callLogInfo.contact_name);
        }
        // The cursor is closed only after the loop ends normally; an exception inside the loop
        // skips this line.
        curLog.close();
    }

    /**
     * Serialises the list with Gson under CALL_LOG_LISTS, which is the same key and element type
     * onCreate reads back.
     */
    private void saveCallLog(ArrayList<CallLogInfo> listOfValues) {
        Debug.e(TAG, "#-saveCallLog");
        String call_log_list = new Gson().toJson(listOfValues, new TypeToken<List<CallLogInfo>>() {
        }.getType());
        Utils.setPref(getActivity(), "CALL_LOG_LISTS", call_log_list);
        Debug.e(TAG, "call_log_list" + "--->" + call_log_list);

    }


    @Override
    protected void onDestroy() {
        // Cancelling stops the background read from later calling onPostExecute on a destroyed
        // activity.
        if (async_call_log_obj != null)
            async_call_log_obj.cancel(true);
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown after the normal back handling and before finish, and only if
        // one has finished loading.
        super.onBackPressed();
        showFBInterstitial();
        finish();

    }

    /**
     * Called from onResume, so each return to the screen destroys any previous ad and starts a
     * fresh load. The listener callbacks are all empty.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.interstitial_placement_id));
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

    /**
     * Shows nothing when no ad object exists yet or when it has not finished loading.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
    }
}
