/*
 * Shows a caller-information popup over other apps for a phone number. The popup is filled from a
 * local cache, a remote server or a scraped web page. onStartCommand reads code, number and
 * isRinging from the intent, cancels earlier lookups and draws the popup through addInvitePopup.
 * If the number isn't cached, either GetData posts it to the server or, when the SHOW_CALLERS pref
 * is "1", GetNumberDetail scrapes a search page and falls back to GetData when it finds no names.
 * Results go into the shared wmname and wmlocation fields and the popup's tv_name and tv_location
 * views, are cached through addNumberToLocal, and scraped names are posted back through
 * UpdateDataToServer. The popup and a zero-size key-catching view are added to the WindowManager
 * together and removed together when the popup is redrawn or the service is destroyed.
 */
package com.android.PhoneCallReceivers;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Utils.Constant;
import com.Utils.Debug;
import com.Utils.EmojiHandler;
import com.Utils.Urls;
import com.Utils.Utils;
import com.android.healper.DataUrls;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tordavex.GetResponse;
import com.tordavex.LocalStoredNumber;
import com.tordavex.UserNumberInfo;

import cz.msebera.android.httpclient.Header;

import zenvenex.phonnumbertracker.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.WordUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * A started service: onBind returns null, and almost every popup action ends in stopSelf, whose
 * onDestroy takes the overlay down.
 */
public class GetDetailService extends Service {

    /**
     * Set when a popup is first drawn; once it is non-null, onDestroy and addInvitePopup remove
     * both draw_over_view and topLeftView through it.
     */
    WindowManager wm;
    public String TAG = this.getClass().getName();
    /**
     * Country code and local number of the current call, joined as code-number to key the local
     * directory and the server lookups; each start command that carries all three extras
     * overwrites them.
     */
    public String code = "", number = "";
    /**
     * True while the phone rings: the popup then wraps its content and hides the action buttons;
     * otherwise it fills the screen height and shows them.
     */
    public boolean isRinging = false;
    /**
     * Latest known caller name, written by the local cache, the server reply or the scrape, and
     * read when the popup's name text is set.
     */
    String wmname;
    String wmlocation;
    /**
     * Kept so a request still pending can be cancelled before a new one of the same kind is sent;
     * getContactRequest is also cancelled in cancelLookups.
     */
    private AsyncHttpClient getContactRequest, updateDataRequest;
    /**
     * Context that the call, contact and message buttons start from; it is set to the context
     * passed to addInvitePopup.
     */
    private Context popupContext;
    /**
     * Point at the views of the current popup and are rebound by each addInvitePopup, so a lookup
     * result that arrives after a redraw lands in the new popup.
     */
    TextView tv_name, tv_location;
    /**
     * Spinner in the popup, hidden once a lookup result is shown.
     */
    ProgressBar progress0;
    /**
     * The scrape task for the current call, kept so it can be cancelled.
     */
    GetNumberDetail getNumberDetail;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    String searched_address = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The whole start is skipped without a connection, so nothing is shown, even for a number
        // already in the local cache.
        if (Utils.isInternetConnected(getApplicationContext())) {
            if (intent != null) {

                // All three extras are required; a start without any of them leaves the previous
                // popup and state unchanged.
                if (intent.hasExtra("number") && intent.hasExtra("code") && intent.hasExtra("isRinging")) {

                    number = intent.getStringExtra("number");
                    code = intent.getStringExtra("code");
                    isRinging = intent.getBooleanExtra("isRinging", false);
                    // A lookup still pending for an earlier call is cancelled, so its late reply
                    // can't fill this call's popup.
                    cancelLookups();

                    // The cache key is code-number; code 44 and number 7700 give the key 44-7700.
                    if (Utils.IsNumberExistInLocalDirectory(getApplicationContext(), code + "-" + number)) {
                        Debug.e(TAG, "Number Exist in Local and displaying popoup");
                        LocalStoredNumber storedNumber = Utils.GetNumberFromLocalDirectory(getApplicationContext(), code + "-" + number);

                        // The stored values go into the shared fields before drawing, because the
                        // popup takes its name and location text from wmname and wmlocation.
                        wmname = storedNumber.contact_name;
                        wmlocation = storedNumber.location;

                        addInvitePopup(storedNumber.contact_name, storedNumber.location, getApplicationContext());
                    } else {
                        Debug.e(TAG, "Number Not Exist in Local");
                        // The popup is drawn at once with the name and location rows hidden; the
                        // lookup fills them in later.
                        addInvitePopup("", "", getApplicationContext());
                        // When the pref is unset the server lookup runs; only the value 1 selects
                        // the page scrape.
                        if (!Utils.getPref(getApplicationContext(), "SHOW_CALLERS", "").equals("1")) {
                            GetData();
                        } else {
                            if (Utils.isInternetConnected(getApplicationContext())) {
                                if (getNumberDetail != null) {
                                    getNumberDetail.cancel(true);
                                }
                                getNumberDetail = new GetNumberDetail(getApplicationContext(), code, number);
                                getNumberDetail.execute();
                            }

                        }
                    }
                }
            }
        }

        // Service's default start result is used; if the system restarts the service with a null
        // intent, the null check above makes that start do nothing.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding isn't supported; the service is only started.
        return null;
    }

    @Override
    public void onDestroy() {
        Debug.e(TAG, "onDestroy()");
        // Lookups are cancelled first so their callbacks don't update views that are about to be
        // removed.
        cancelLookups();
        // Both overlay views were added together in addInvitePopup, so both are removed together.
        if (wm != null) {
            draw_over_view.setOnTouchListener(null);
            wm.removeView(draw_over_view);
            wm.removeView(topLeftView);
        }
        super.onDestroy();
    }

    /**
     * Cancels the scrape task and the server lookup still pending, if any.
     */
    private void cancelLookups() {
        if (getNumberDetail != null) {
            getNumberDetail.cancel(true);
        }
        if (getContactRequest != null) {
            getContactRequest.cancelRequests(getApplicationContext(), true);
        }
    }

    /**
     * Posts code-number to the server; GetContactListHandler fills the popup from the reply or
     * stops the service. A request still in flight is cancelled first so that only the newest
     * reply updates the popup.
     */
    private void GetData() {
        if (Utils.isInternetConnected(getApplicationContext())) {
            if (getContactRequest != null) {
                getContactRequest.cancelRequests(getApplicationContext(), true);
            }
            getContactRequest = new AsyncHttpClient();

            getContactRequest.setTimeout(Constant.TIMEOUT);
            Urls.AddHeaders(getApplicationContext(), getContactRequest);
            getContactRequest.post(getApplicationContext(),
                    DataUrls.getC(getApplicationContext()),
                    Urls.get_contacts_params(getApplicationContext(), code + "-" + number),
                    new GetContactListHandler());
        } else {
            Debug.e(TAG, "No Internet");
        }
    }

    /**
     * capitalizeFully upper-cases the first letter of each space-separated word and lower-cases
     * the rest, so jOHN smith becomes John Smith.
     */
    private static String capitalizeFirstLetter(String s) {
        return WordUtils.capitalizeFully(s);
    }

    /**
     * Returns the word that occurs most often across all names, compared without case, and
     * capitalised. Names are joined with commas and each whitespace run becomes a comma, so every
     * word counts on its own: John Smith and john doe give john=2, smith=1, doe=1, and the result
     * is John. Ties go to whichever word the HashMap iterates first, and that order is
     * unspecified. The list must be non-empty.
     */
    private String findCommomName(ArrayList<String> nameList) {

        String s = TextUtils.join(",", nameList);
        String common_name = "";
        Debug.e(TAG, "s:--> " + s);
        s = s.replaceAll("\\s+", " ");
        Debug.e(TAG, "s:--> " + s);
        s = s.replace(" ", ",");

        Debug.e(TAG, "s:--> " + s);
        s = s.toLowerCase();
        Debug.e(TAG, "s:--> " + s);
        // A comma followed by a space, as in a, b, becomes a,,b and splits into a, an empty word
        // and b; the empty word is counted like any other.
        List<String> Words = Arrays.asList(s.split("\\s*,\\s*"));
        Debug.e(TAG, "Words:--> " + Words.toString());
        Map<String, Integer> counts = new HashMap<String, Integer>();
        Debug.e(TAG, "words:--> " + Words);
        for (String str : Words) {
            if (counts.containsKey(str)) {
                counts.put(str, counts.get(str) + 1);
            } else {
                counts.put(str, 1);
            }

        }

        Debug.e(TAG, "words counts:--> " + Words);
        for (Map.Entry e : counts.entrySet()) {
            Debug.e(TAG, "Entry-->" + e.getKey() + " = " + e.getValue());
        }
        int max = Collections.max(counts.values());

        for (Map.Entry entry : counts.entrySet()) {
            if (entry.getValue().equals(max)) {
                common_name = (String) entry.getKey();
                break;
            }
        }

        // The first letter is raised first, then capitalizeFully re-cases every word of the
        // result.
        common_name = common_name.substring(0, 1).toUpperCase() + common_name.substring(1);
        common_name = capitalizeFirstLetter(common_name);

        Debug.e(TAG, "Common Nmw" + common_name);
        return common_name;
    }

    /**
     * The popup view currently attached to the window manager; each addInvitePopup replaces it.
     */
    View draw_over_view;

    /**
     * Draws the popup for the current code and number, replacing any popup already shown, then
     * caches a non-empty name. The name and location arguments decide only whether their rows are
     * visible; the row text comes from wmname and wmlocation, while the profile image is drawn
     * from the name argument.
     */
    public void addInvitePopup(String name, String location, Context c) {

        // An earlier popup is removed first so each start command leaves a single popup on screen;
        // its touch listener is cleared before removal.
        if (wm != null) {
            draw_over_view.setOnTouchListener(null);
            wm.removeView(draw_over_view);
            wm.removeView(topLeftView);
        }

        wm = (WindowManager) c.getSystemService(WINDOW_SERVICE);
        // TYPE_SYSTEM_ERROR puts the window above other apps, and the flags keep the screen on,
        // wake it and show it over the lock screen; FLAG_NOT_TOUCH_MODAL lets touches outside the
        // window reach the windows behind it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                PixelFormat.TRANSLUCENT
        );

        params.x = 0;
        // The width is set to the screen width in pixels, replacing the MATCH_PARENT given to the
        // constructor.
        params.width = Utils.getScreenWidth();

        // While ringing, the window is only as tall as its content; after the call it fills the
        // screen, and the margin views sized in the layout listener below place the dialog within
        // it.
        if (isRinging) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        }
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP;
        // The vertical offset comes from DRAW_OVER_POSITION. For center it is half the screen
        // height less 250 pixels, so a 1920-pixel screen gives 710. If the pref matches none of
        // the three values, y stays at 0.
        if (Utils.getPref(c, "DRAW_OVER_POSITION", Constant.CENTER) == Constant.TOP) {
            params.y = 0;
        } else if (Utils.getPref(c, "DRAW_OVER_POSITION", Constant.CENTER) == Constant.CENTER) {
            params.y = Utils.getScreenHeight() / 2 - 250;
        } else if (Utils.getPref(c, "DRAW_OVER_POSITION", Constant.CENTER) == Constant.BOTTOM) {
            params.y = Utils.getScreenHeight();
        }

        LayoutInflater inflater = (LayoutInflater) c.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflating into a root returns that root, so draw_over_view is this anonymous
        // FrameLayout; a Back key that reaches it stops the service, and other keys are passed on.
        draw_over_view = inflater.inflate(R.layout.draw_over_view,
                new FrameLayout(this) {
                    public boolean dispatchKeyEvent(KeyEvent event) {
                        Debug.e(TAG, "OnBAck Press Outside: " + event.getKeyCode());
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            Debug.e(TAG, "OnBAck Press Inside KEYCODE_BACK");
                            stopSelf();
                            return true;
                        } else {
                            return super.dispatchKeyEvent(event);
                        }
                    }
                });

        FrameLayout fit = draw_over_view.findViewById(R.id.fit);
        // The listener given here only logs; closing on Back is done by the outer FrameLayout.
        fit.addView(new MyKeyEventFrameLayout(getApplicationContext(), new MyKeyEventFrameLayout.KeyListner() {
            @Override
            public void onBackPress() {
                Debug.e(TAG, "onBackPress");

            }
        }));

        // ll_top_1 and ll_bottom_1 are the empty areas above and below the dialog; they get the
        // margins set below, and tapping either one closes the popup.
        final LinearLayout ll_dialog = draw_over_view.findViewById(R.id.ll_dialog);
        final LinearLayout ll_top_1 = draw_over_view.findViewById(R.id.ll_top_1);
        final LinearLayout ll_bottom_1 = draw_over_view.findViewById(R.id.ll_bottom_1);
        final Context context = c;

        // Runs once after the first layout, when the dialog's measured height is known. It removes
        // itself first so later layouts don't resize the margins again.
        ll_dialog.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeGlobalOnLayoutListener is the name of the same call before Jelly Bean.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    ll_dialog.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    ll_dialog.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                int height = ll_dialog.getMeasuredHeight();

                Log.e("", "-------height---------" + height);

                int screenH = Utils.getScreenHeight();
                Log.e("", "-------screenH---------" + screenH);

                // Padding is half the space left around the dialog: a screen of 1920 and a dialog
                // of 600 give 660, so center puts 660 above and below, top puts 1320 below and
                // bottom puts 1320 above.
                int layoutPadding = (screenH - height) / 2;
                Log.e("", "--------layoutPadding--------" + layoutPadding);

                // While ringing, the window wraps its content, so no margins are added.
                if (!isRinging) {

                    if (Utils.getPref(context, "DRAW_OVER_POSITION", Constant.CENTER) == Constant.TOP) {
                        ll_bottom_1.setMinimumHeight(layoutPadding * 2);
                    } else if (Utils.getPref(context, "DRAW_OVER_POSITION", Constant.CENTER) == Constant.CENTER) {
                        ll_top_1.setMinimumHeight(layoutPadding);
                        ll_bottom_1.setMinimumHeight(layoutPadding);
                    } else if (Utils.getPref(context, "DRAW_OVER_POSITION", Constant.CENTER) == Constant.BOTTOM) {
                        ll_top_1.setMinimumHeight(layoutPadding * 2);
                    }
                }
            }
        });


        // These fields are rebound to the new popup's views, so lookup callbacks write to
        // whichever popup is current.
        progress0 = draw_over_view.findViewById(R.id.progress0);
        ImageView iv_close = draw_over_view.findViewById(R.id.iv_close);
        ImageView img_profile = draw_over_view.findViewById(R.id.img_profile);
        tv_name = draw_over_view.findViewById(R.id.tv_name);
        TextView tv_number = draw_over_view.findViewById(R.id.tv_number);
        TextView tv_carrier = draw_over_view.findViewById(R.id.tv_carrier);
        tv_location = draw_over_view.findViewById(R.id.tv_location);


        // The call, add-contact, message and block buttons each act on code-number and then stop
        // the service; the row is shown only after the call.
        LinearLayout ll_action_buttons_view = draw_over_view.findViewById(R.id.ll_action_buttons_view);
        LinearLayout ll_call = draw_over_view.findViewById(R.id.ll_call);
        LinearLayout ll_add_contact = draw_over_view.findViewById(R.id.ll_add_contact);
        LinearLayout ll_send_message = draw_over_view.findViewById(R.id.ll_send_message);
        LinearLayout ll_block = draw_over_view.findViewById(R.id.ll_block);


        ImageView img_call = draw_over_view.findViewById(R.id.img_call);
        ImageView img_contact = draw_over_view.findViewById(R.id.img_contact);
        ImageView img_message = draw_over_view.findViewById(R.id.img_message);
        ImageView img_block = draw_over_view.findViewById(R.id.img_block);

        // MULTIPLY tints the four action icons dark grey; a failure here only leaves them
        // untinted.
        try {
            int colorAsInt = Color.parseColor("#4D4D4D");
            img_call.setColorFilter(colorAsInt, PorterDuff.Mode.MULTIPLY);
            img_contact.setColorFilter(colorAsInt, PorterDuff.Mode.MULTIPLY);
            img_message.setColorFilter(colorAsInt, PorterDuff.Mode.MULTIPLY);
            img_block.setColorFilter(colorAsInt, PorterDuff.Mode.MULTIPLY);
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }


        if (isRinging) {
            ll_action_buttons_view.setVisibility(View.GONE);
        } else {
            ll_action_buttons_view.setVisibility(View.VISIBLE);
        }

        // The row's visibility follows the name argument, and its text is wmname, which callers
        // set before drawing when they already have a name.
        if (!TextUtils.isEmpty(name)) {
            tv_name.setVisibility(View.VISIBLE);
            tv_name.setText(EmojiHandler.decodeJava(wmname));
        } else {
            tv_name.setVisibility(View.GONE);
        }

        // The profile image is drawn once from the name argument; lookups that later find a name
        // don't redraw it.
        Utils.DisplayTextImage(c, img_profile, EmojiHandler.decodeJava(name));

        // The number is shown as +code-number, for example +44-7700.
        String CodeNumber = "+" + code + "-" + number;
        tv_number.setText(CodeNumber);
        String carrier = Utils.GetCarrierFromNumber(code, number);
        if (TextUtils.isEmpty(carrier)) {
            tv_carrier.setVisibility(View.GONE);
        } else {
            tv_carrier.setVisibility(View.VISIBLE);
            tv_carrier.setText(carrier);
        }

        // The location row is shown after a dash, as in " - London", whether or not a carrier is
        // known.
        if (!TextUtils.isEmpty(location)) {
            if (TextUtils.isEmpty(carrier)) {
                tv_location.setText(" - " + wmlocation);
            } else {
                tv_location.setText(" - " + wmlocation);
            }
            tv_location.setVisibility(View.VISIBLE);
        } else {
            tv_location.setVisibility(View.GONE);
        }

        // Tapping the close icon or either margin area stops the service, and onDestroy then
        // removes the overlay.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
            }
        });

        ll_top_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
            }
        });

        ll_bottom_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopSelf();
            }
        });

        popupContext = c;
        ll_call.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // ACTION_CALL dials at once, without a confirm step; FLAG_ACTIVITY_NEW_TASK is
                // needed to start an activity from a non-activity context.
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("tel:+" + code + "-" + number));
                popupContext.startActivity(intent);

                stopSelf();

            }
        });

        // The listener keeps the name passed in, so a name that a lookup finds later isn't used
        // when adding the contact.
        final String name_add_contact = name;
        popupContext = c;
        ll_add_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.AddContact(popupContext, name_add_contact, code + "-" + number, true);
                stopSelf();
            }
        });

        popupContext = c;
        ll_send_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.SendSMS(popupContext, code + "-" + number, "", true);

                stopSelf();

            }
        });

        final String name_block = name;
        final Context context_block = c;
        final String carrier_block = carrier;
        ll_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A number without a name is blocked under the name Unknown.
                String Cname = "Unknown";
                if (!name_block.equals("")) {
                    Cname = name_block;
                }

                // The carrier computed when the popup was drawn is passed along with the block.
                Utils.BlockNumber(context_block, Cname, carrier_block, code + "-" + number);
                stopSelf();

            }
        });

        // The popup is attached only after all its views and listeners are set up.
        wm.addView(draw_over_view, params);

        // A window pinned at the top-left corner: dragDrop reads its screen position to turn raw
        // touch coordinates into window offsets, and any key it receives stops the service.
        topLeftView = new View(c);
        topLeftView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Debug.e(TAG, "onKey : " + event);
                stopSelf();
                return false;
            }
        });
        // Built as full-screen, then shrunk just below to 0 by 0 at position 0,0.
        WindowManager.LayoutParams topLeftParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT
        );
        topLeftParams.gravity = Gravity.TOP;
        topLeftParams.x = 0;
        topLeftParams.y = 0;
        topLeftParams.width = 0;
        topLeftParams.height = 0;
        wm.addView(topLeftView, topLeftParams);

        // The drag handler measures topLeftView on every move, so it is installed only after that
        // view is attached.
        dragDrop();


        // Caches the name after drawing; with an empty name nothing is stored.
        addNumberToLocal(name, code, number, location);
    }

    /**
     * Caches a found name in the local directory. Only non-empty names are cached, and only once
     * per code-number key, so an existing entry is never overwritten.
     */
    private void addNumberToLocal(String name, String code, String number, String location) {
        // The carrier is derived from code and number, not taken from any lookup result.
        String carrier = Utils.GetCarrierFromNumber(code, number);
        if (!TextUtils.isEmpty(name)) {
            Debug.e(TAG, "Adding Number to Local");
            if (!Utils.IsNumberExistInLocalDirectory(getApplicationContext(), code + "-" + number)) {
                Debug.e(TAG, "====-----AddNumberInLocalDirectory -----====" +
                        "\nname:" + name +
                        ", code:" + code +
                        " ,number:" + number +
                        " ,location:" + location +
                        " ,carrier:" + carrier);
                Utils.AddNumberInLocalDirectory(getApplicationContext(), name, code, number, location, carrier);
            } else {
                Debug.e(TAG, "Number is already added to Local");
            }
        }
    }

    private View topLeftView;

    /**
     * Fades topLeftView in over 4000 ms.
     */
    public void show() {
        Animation in = AnimationUtils.loadAnimation(getApplicationContext(),   android.R.anim.fade_in);
        in.setDuration(4000);

        topLeftView.setVisibility(View.VISIBLE);
        topLeftView.startAnimation(in);

    }

    /**
     * Drag state: the offset from the finger to the popup's corner at touch-down, the popup's
     * screen position at that time, and whether a move has begun.
     */
    private float offsetX;
    private float offsetY;
    private int originalXPos;
    private int originalYPos;
    private boolean moving;

    /**
     * Makes the popup draggable. Touch-down stores the finger's offset from the popup's corner,
     * each move places the window so that offset is kept, and lifting after a drag records the new
     * position.
     */
    public void dragDrop() {

        draw_over_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    float x = event.getRawX();
                    float y = event.getRawY();

                    moving = false;

                    int[] location = new int[2];
                    draw_over_view.getLocationOnScreen(location);

                    originalXPos = location[0];
                    originalYPos = location[1];

                    // With the corner at y=710 and the finger at y=800, offsetY is -90.
                    offsetX = originalXPos - x;
                    offsetY = originalYPos - y;

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // The corner view's screen position is read on each move because the
                    // conversion below depends on it.
                    int[] topLeftLocationOnScreen = new int[2];
                    topLeftView.getLocationOnScreen(topLeftLocationOnScreen);

                    Debug.e(TAG, "topLeftY=" + topLeftLocationOnScreen[1]);
                    Debug.e(TAG, "originalY=" + originalYPos);

                    float x = event.getRawX();
                    float y = event.getRawY();

                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) draw_over_view.getLayoutParams();

                    // This is where the corner should go: with the finger at 850 and offsetY -90,
                    // newY is 760.
                    int newX = (int) (offsetX + x);
                    int newY = (int) (offsetY + y);

                    // Until the corner would move by at least one pixel, the event is ignored, so
                    // a still finger isn't treated as a drag.
                    if (Math.abs(newX - originalXPos) < 1 && Math.abs(newY - originalYPos) < 1 && !moving) {
                        return false;
                    }

                    // Window params are measured from the window origin, not from the screen, so
                    // the corner view's position is subtracted: newY 760 with the corner view at
                    // y=24 gives params.y 736.
                    params.x = newX - (topLeftLocationOnScreen[0]);
                    params.y = newY - (topLeftLocationOnScreen[1]);

                    wm.updateViewLayout(draw_over_view, params);
                    moving = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a finished drag returns true, and the recorded y is the popup's new
                    // screen position.
                    if (moving) {
                        int[] location = new int[2];
                        draw_over_view.getLocationOnScreen(location);
                        originalYPos = location[1];
                        Debug.e(TAG, "originalY=" + originalYPos);
                        result = true;
                    }
                }
                return result;
            }
        });

    }

    // --------- UpdateDataToServer to Server
    private void UpdateDataToServer(ArrayList<String> nameList, String address, String carrier, String numberWithCode) {
        // Without a connection the update is dropped and not retried.
        if (Utils.isInternetConnected(getApplicationContext())) {
            if (updateDataRequest != null) {
                updateDataRequest.cancelRequests(getApplicationContext(), true);
            }
            // Sends the scraped names, address and carrier for code-number; UpdateDataHandler only
            // logs the reply.
            updateDataRequest = new AsyncHttpClient();

            updateDataRequest.setTimeout(Constant.TIMEOUT);
            Urls.AddHeaders(getApplicationContext(), updateDataRequest);
            updateDataRequest.post(getApplicationContext(),
                    DataUrls.updateC(getApplicationContext()),
                    Urls.update_contacts_params(getApplicationContext(), nameList, address, carrier, numberWithCode),
                    new UpdateDataHandler());
        }
    }

    /**
     * Logs the server's answer to an update; neither success nor failure changes the popup or the
     * service.
     */
    private class UpdateDataHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody, "UTF-8");
                Debug.e(TAG, "Update R:" + response);

            } catch (Exception ex) {
                Debug.printStackTrace(getApplicationContext(), TAG, ex);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Debug.e(TAG, "onFailure: " + statusCode + " : " + error.getMessage());
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    }

    // --------- GetContactList from Server
    private class GetContactListHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
            Debug.e(TAG, "OnStart");
        }

        /**
         * Parses the reply as GetResponse JSON; Gson returns null for an empty body, and a null
         * result leaves everything unchanged. Status codes 0, 1 and 2 keep the popup. Any other
         * status, an unreadable reply or a failed request stops the service.
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                String response = new String(responseBody, "UTF-8");
                Debug.e(TAG, "Get Response-----> " + response);
                GetResponse getResponse = new Gson().fromJson(response, GetResponse.class);
                if (getResponse != null) {
                    if (getResponse.statuscode == 0
                            || getResponse.statuscode == 1
                            || getResponse.statuscode == 2) {
                        // With no name in the reply, any earlier wmname stays, and wmlocation
                        // changes only when the reply has an address.
                        if (TextUtils.isEmpty(getResponse.name)) {
                            if (!TextUtils.isEmpty(getResponse.address)) {
                                wmlocation = getResponse.address;
                            }
                            Debug.e(TAG, "wmlocation::::" + wmlocation);
                            if (tv_location != null && wmlocation != null) {
                                tv_location.setVisibility(View.VISIBLE);
                                tv_location.setText(" - " + wmlocation);
                                Debug.e(TAG, "Setting Location2");
                            }


                        } else {
                            // With a name, the reply's address is taken even when empty or null; a
                            // null address skips the location update below.
                            wmname = getResponse.name;
                            wmlocation = getResponse.address;
                            // A found name is cached, so the next call from this number shows it at once.
                            addNumberToLocal(wmname, code, number, wmlocation);
                            Debug.e(TAG, "wmlocation::::" + wmlocation);
                            Debug.e(TAG, "wmname::::" + wmname);

                            if (tv_name != null && wmname != null) {
                                tv_name.setVisibility(View.VISIBLE);
                                tv_name.setText(wmname);
                                progress0.setVisibility(View.GONE);
                                Debug.e(TAG, "Setting Name Show Caller");
                            }

                            if (tv_location != null && wmlocation != null) {
                                tv_location.setVisibility(View.VISIBLE);
                                tv_location.setText(" - " + wmlocation);
                                progress0.setVisibility(View.GONE);
                                Debug.e(TAG, "Setting Location Show Caller");
                            }
                        }
                        // The spinner is hidden for every accepted status, even when nothing was
                        // found.
                        progress0.setVisibility(View.GONE);
                        Debug.e(TAG, "WEETECH-wmname:" + wmname + ",wmlocation:" + wmlocation);
                    } else {

                        stopSelf();
                    }
                }
            } catch (Exception ex) {
                Debug.printStackTrace(getApplicationContext(), TAG, ex);
                // A reply that can't be read closes the popup, as a failed lookup does.
                stopSelf();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Debug.e(TAG, "*** **** onFailure: " + error.getMessage());

            // A failed request closes the popup by stopping the service.
            stopSelf();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            Debug.e(TAG, "onFinish");
        }
    }

    /**
     * Scrapes a search page on a background thread for the names and address listed for the
     * number. On the UI thread it then picks a display name, shows and caches it and posts the
     * results to the server; if no names were found it falls back to GetData.
     */
    private class GetNumberDetail extends AsyncTask<String, String, UserNumberInfo> {

        /**
         * These fields shadow the outer code, number and searched_address, so a later start command
         * doesn't change what this task looks up, and an address found for an earlier number isn't
         * sent for this one. Results are still written to the outer wmname and wmlocation.
         */
        String code = "", number = "", searched_address = "";
        Context c;
        /**
         * Filled in doInBackground and read in onPostExecute; AsyncTask runs the two in order and
         * makes the background writes visible to the UI thread.
         */
        ArrayList<String> nameList = new ArrayList<>();

        public GetNumberDetail(Context c, String code, String number) {
            this.code = code;
            this.number = number;
            this.c = c;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Debug.e(TAG, "onPreExecute");
        }

        /**
         * Runs off the UI thread, so it touches no views; results reach the popup only through
         * onPostExecute.
         */
        @Override
        protected UserNumberInfo doInBackground(String... params) {
            // This number-only result is returned when the page can't be fetched, so an
            // IOException still leaves onPostExecute with a value to handle.
            UserNumberInfo userNumberInfo = new UserNumberInfo(nameList, code + "-" + number, "", Utils.GetCarrierFromNumber(code, number));
            try {
                // The code and number are joined with no dash after a plus sign, for example
                // +447700.
                String url = "https://www.show-caller.com/search?phonenumber=+" + code + number;
                Document doc = Jsoup.connect(url).get();
                Elements nameElements = doc.getElementsByClass("valign-wrapper ph-pr-num");
                if (nameElements.size() > 0) {
                    Elements listItems = nameElements.select("ul").select("li");
                    for (int i = 0; i < listItems.size(); i++) {
                        // Commas are removed from each name so that joining the names with commas
                        // later doesn't split one name into two.
                        nameList.add(listItems.get(i).text().replace(",", ""));
                        Debug.e(TAG, " Name " + i + ": " + listItems.get(i).text());
                    }
                }

                Elements addressElements = doc.getElementsByClass("valign ph-pr-address");
                if (addressElements.size() > 0) {
                    // Written here on the background thread and read later in onPostExecute when
                    // data is sent to the server. A page without the third block has no carrier.
                    searched_address = addressElements.get(0).text().replace("ADDRESS", "").trim();
                    String carrier = addressElements.size() > 2 ? addressElements.get(2).text().replace("CARRIER", "").trim() : "";
                    Debug.e(TAG, "address: " + searched_address);
                    Debug.e(TAG, "carrier: " + carrier);
                }

                // The result is rebuilt with the address that was found; the carrier still comes
                // from the number, not from the page.
                userNumberInfo = new UserNumberInfo(nameList, code + "-" + number, searched_address, Utils.GetCarrierFromNumber(code, number));

            } catch (IOException e) {
                // A fetch failure, including an HTTP error status reported by Jsoup as an
                // IOException, leaves nameList empty, so onPostExecute falls back to GetData.
                e.printStackTrace();
            }

            return userNumberInfo;
        }

        /**
         * AsyncTask calls this on the UI thread only if the task wasn't cancelled; a task
         * cancelled by cancelLookups gets onCancelled instead, so a stale result never reaches the
         * popup.
         */
        @Override
        protected void onPostExecute(UserNumberInfo userNumberInfo) {
            super.onPostExecute(userNumberInfo);
            Debug.e(TAG, "onPostExecute");

            Debug.e(TAG, "userNumberInfo.location::" + userNumberInfo.location);

            if (userNumberInfo != null) {

                if (userNumberInfo.location != null) {
                    wmlocation = userNumberInfo.location;
                }

                if (userNumberInfo.nameList != null && userNumberInfo.nameList.size() > 0) {
                    Debug.e(TAG, "NameList:--> " + userNumberInfo.nameList.toString());
                    String common_name = "";
                    // With several names, adjacent pairs are compared without case. If all of them
                    // match, the loop leaves the last compared name plus a trailing space, with
                    // its first letter raised: JOHN SMITH and john smith give "John smith ". At
                    // the first pair that differs, the most common word across all names is taken
                    // instead: John Smith and Jane Smith give smith.
                    if (userNumberInfo.nameList.size() > 1) {
                        ArrayList<String> lowerCaseNames = new ArrayList<>();
                        for (int i = 0; i < userNumberInfo.nameList.size(); i++) {
                            lowerCaseNames.add(userNumberInfo.nameList.get(i).toLowerCase());
                        }
                        Debug.e(TAG, "common_name00:--> " + lowerCaseNames);
                        if (lowerCaseNames.size() > 0) {
                            for (int j = 0; j < lowerCaseNames.size(); j++) {

                                // Each name is compared with the one that follows it; the last one has none
                                if (j + 1 == lowerCaseNames.size()) {

                                    System.out.println(lowerCaseNames.get(j));

                                    continue;
                                }

                                if (lowerCaseNames.get(j).equals(lowerCaseNames.get(j + 1)) == false) {

                                    String s = TextUtils.join(",", userNumberInfo.nameList);
                                    s = s.replaceAll("\\s+", " ");
                                    s = s.replace(" ", ",");
                                    s = s.toLowerCase();
                                    List<String> Words = Arrays.asList(s.split("\\s*,\\s*"));
                                    Debug.e(TAG, "Words: " + Words.toString());
                                    Map<String, Integer> counts = new HashMap<String, Integer>();


                                    for (String word : Words) {
                                        if (counts.containsKey(word)) {
                                            counts.put(word, counts.get(word) + 1);
                                        } else {
                                            counts.put(word, 1);
                                        }
                                    }

                                    for (Map.Entry e : counts.entrySet()) {
                                        Debug.e(TAG, "Entry-->" + e.getKey() + " = " + e.getValue());
                                    }
                                    int max = Collections.max(counts.values());

                                    for (Map.Entry entry : counts.entrySet()) {
                                        if (entry.getValue().equals(max)) {
                                            common_name = (String) entry.getKey();

                                            break;
                                        }
                                    }
                                    // The most frequent word counts all names, so it is the result.
                                    break;
                                }

                                Debug.e(TAG, "0-->" + lowerCaseNames.get(j) + " ");
                                // Rewritten on each matching pair, so the value from the last
                                // matching pair before a mismatch or the end is kept.
                                common_name = lowerCaseNames.get(j) + " ";
                                common_name = common_name.substring(0, 1).toUpperCase() + common_name.substring(1);
                                Debug.e(TAG, "common_name " + common_name);
                            }
                        }

                        if (common_name.isEmpty()) {
                            findCommomName(lowerCaseNames);
                        }
                    } else {
                        Debug.e(TAG, "common_name1:--> " + userNumberInfo.nameList);
                    }

                    if (common_name.isEmpty()) {
                        Debug.e(TAG, "common_name ENPTY" + common_name);
                        findCommomName(userNumberInfo.nameList);
                    }

                    Debug.e(TAG, "Common Nmwe USed: " + common_name);

                    // If no name was chosen, the list's text is used with brackets and commas
                    // removed: [John Smith] gives John Smith. A single name always ends up here.
                    if (common_name.isEmpty()) {
                        Debug.e(TAG, "common_name ENPTY" + common_name);
                        common_name = userNumberInfo.nameList.toString().replace(",", "").replace("[", "").replace("]", "");
                    }
                    Debug.e(TAG, "Common NAME USed: " + common_name);

                    // capitalizeFully re-cases every word of the chosen name, so smith becomes
                    // Smith.
                    wmname = capitalizeFirstLetter(common_name);
                    // Caches the scraped name under code-number, so the next call from this number
                    // is shown from the local directory.
                    addNumberToLocal(wmname, code, number, wmlocation);
                    Debug.e(TAG, "SHOW_CALLER-wmname:" + wmname + ",wmlocation:" + wmlocation);

                    if (tv_name != null && wmname != null) {
                        tv_name.setVisibility(View.VISIBLE);
                        tv_name.setText(wmname);
                        progress0.setVisibility(View.GONE);
                        Debug.e(TAG, "Setting Name Show Caller");
                    }

                    if (tv_location != null && wmlocation != null) {
                        tv_location.setVisibility(View.VISIBLE);
                        tv_location.setText(" - " + wmlocation);
                        progress0.setVisibility(View.GONE);
                        Debug.e(TAG, "Setting Location Show Caller");
                    }

                    progress0.setVisibility(View.GONE);

                    // Posts this task's own nameList and searched_address, so the server gets
                    // exactly what this page listed for this number.
                    UpdateDataToServer(nameList, searched_address, Utils.GetCarrierFromNumber(code, number), code + "-" + number);

                } else {
                    // The page listed no names, so the server lookup runs instead; if that request
                    // fails, the service stops.
                    GetData();
                }

            } else {
                GetData();
            }
        }
    }

}
