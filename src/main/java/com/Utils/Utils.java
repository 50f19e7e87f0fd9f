/*
 * Groups the app's static helpers. The persistent ones all go through the default
 * SharedPreferences and keep the blocked list, local directory and saved contacts as Gson JSON
 * strings. Each of these lists is decoded in full on every read and rewritten in full on every
 * change. The number helpers sit on libphonenumber and accept a country code with or without "+".
 * Lookups by key compare whole strings exactly, so callers must build keys the same way every
 * time.
 */
package com.Utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.tordavex.BlockUser;
import com.tordavex.Contact_Scrape;
import com.tordavex.ImageData;
import com.tordavex.LocalStoredNumber;
import com.tordavex.MobileCountryCodeResponse;
import com.tordavex.NumberInfo;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers: prefs, phone numbers, the blocked list and local directory, intents, device info
 * and small UI pieces. Numbers are keyed as "code-number", e.g. "91-9876543210".
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * Pref holding the local directory, a JSON list of LocalStoredNumber.
     */
    private static final String LOCAL_DIRECTORY_LISTS = "LOCAL_DIRECTORY_LISTS";

    // ---------- prefs (the app's default SharedPreferences)

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPref(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getPref(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean getPref(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setPref(Context context, String key, String value) {
        // apply writes to disk asynchronously, but it updates the in-memory map first, so a
        // getPref straight afterwards sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    // ---------- numbers

    /**
     * "+91" or "91" -> 91.
     */
    private static int codeOf(String code) {
        // Only "+" is stripped, so "+91" and "91" both give 91, while " 91" or a blank code throw
        // NumberFormatException, which every caller here catches.
        return Integer.parseInt(code.replace("+", ""));
    }

    private static String regionOf(String code) {
        // An unknown country code yields libphonenumber's unknown region, so a number without a
        // leading "+" then fails to parse.
        return PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(codeOf(code));
    }

    /**
     * Splits a number into national number and "+code"; a number not valid for the default code
     * is tried as international. Null when it can't be parsed.
     */
    public static NumberInfo GetNumberAndCode(Context context, String number, String defaultCode) {
        try {
            PhoneNumberUtil util = PhoneNumberUtil.getInstance();
            // Trace: "9876543210" with "+91" parses against region IN and is valid, giving
            // ("9876543210", "+91"). A number that is not valid there is retried with a leading
            // "+". If neither parse is valid, the first parse is still returned rather than null.
            PhoneNumber pn = util.parse(number, regionOf(defaultCode));
            if (!util.isValidNumber(pn)) {
                // A null region works here only because the text now starts with "+".
                PhoneNumber international = util.parse("+" + number.replace("+", ""), null);
                if (util.isValidNumber(international)) pn = international;
            }
            // getNationalNumber is a long, so the national part carries no leading zeros.
            return new NumberInfo(String.valueOf(pn.getNationalNumber()), "+" + pn.getCountryCode());
        } catch (Exception e) {
            Debug.e(TAG, "GetNumberAndCode: " + number + " " + e.getMessage());
            // Null means the number could not be parsed; callers must check for it.
            return null;
        }
    }

    /**
     * Digits only, with the given code's prefix removed; a number of another country keeps its
     * own code in front.
     */
    public static String getReplacePhoneNumber(String number, String code) {
        try {
            PhoneNumber pn = PhoneNumberUtil.getInstance().parse(number, regionOf(code));
            // Examples with code "91": "+91 98765 43210" gives "9876543210", while "+1 415 555
            // 0123" gives "14155550123".
            if (pn.getCountryCode() == codeOf(code)) return String.valueOf(pn.getNationalNumber());
            return "" + pn.getCountryCode() + pn.getNationalNumber();
        } catch (Exception e) {
            // When parsing fails, only the non-digits are dropped, so "(0) 12-34" becomes "01234"
            // and any code the number carries stays in it.
            return number.replaceAll("[^0-9]", "");
        }
    }

    public static boolean isNumeric(String str) {
        // Null and "" both give false, because \d+ needs at least one digit; "+91" is also false.
        return str != null && str.matches("\\d+");
    }

    /**
     * True when number is a valid national number for the country code ("+91" or "91").
     */
    public static boolean validateUsing_libphonenumber(Context context, String code, String number) {
        try {
            // A number with non-digits, or one too long for a long, makes parseLong throw, and
            // that ends as false.
            PhoneNumber pn = new PhoneNumber().setCountryCode(codeOf(code)).setNationalNumber(Long.parseLong(number));
            return PhoneNumberUtil.getInstance().isValidNumber(pn);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Carrier name from libphonenumber's carrier data, "" when unknown. The number may be given as
     * "code-number".
     */
    public static String GetCarrierFromNumber(String code, String number) {
        try {
            // Only the text after the last "-" is used, so "91-9876543210" and "9876543210" both
            // give "9876543210". The country comes from the code argument, not from the key's
            // prefix.
            String national = number.substring(number.lastIndexOf("-") + 1);
            PhoneNumber pn = new PhoneNumber().setCountryCode(codeOf(code)).setNationalNumber(Long.parseLong(national));
            // The carrier mapper returns "" when it has no carrier for the number.
            return PhoneNumberToCarrierMapper.getInstance().getNameForNumber(pn, Locale.ENGLISH);
        } catch (Exception e) {
            return "";
        }
    }

    public static String removeLastChar(String str) {
        // An empty string comes back unchanged instead of throwing.
        if (str.length() == 0) return str;
        return str.substring(0, str.length() - 1);
    }

    public static String ArrayToString(ArrayList<String> list) {
        return TextUtils.join(",", list);
    }

    /**
     * Ids of the images, comma-joined.
     */
    public static String ArrayImageDataToString(ArrayList<ImageData> list) {
        ArrayList<String> ids = new ArrayList<>();
        // Only the ids are joined; an empty list gives "".
        for (ImageData data : list) ids.add(data.id);
        return TextUtils.join(",", ids);
    }

    /**
     * Stores the phonecode of the named country from Constant.COUNTRY_CODE_LIST under
     * MY_MOBILE_COUNTRY_CODE.
     */
    public static void SetMobileCountryCode(Context context, String countryName) {
        // The whole built-in country list is parsed from JSON on every call. Countries match by
        // name ignoring case, and when none matches, the pref keeps its old value.
        MobileCountryCodeResponse response = new Gson().fromJson(Constant.COUNTRY_CODE_LIST, MobileCountryCodeResponse.class);
        for (MobileCountryCodeResponse.Data.MobileCountryCode country : response.data.mobile_country_code) {
            if (country.country.equalsIgnoreCase(countryName)) {
                setPref(context, "MY_MOBILE_COUNTRY_CODE", country.phonecode);
                return;
            }
        }
    }

    public static int random(int min, int max) {
        // Both ends are included: random(1, 3) draws nextInt(3), which is 0 to 2, then adds 1. If
        // max is less than min, nextInt throws IllegalArgumentException.
        return new Random().nextInt(max - min + 1) + min;
    }

    // ---------- blocked list (BLOCKED_LISTS) and directories

    private static ArrayList<BlockUser> getBlockedList(Context context) {
        // With nothing stored, Gson yields null, so an empty list is returned instead and callers
        // can always iterate the result.
        ArrayList<BlockUser> list = new Gson().fromJson(getPref(context, "BLOCKED_LISTS", ""), new TypeToken<ArrayList<BlockUser>>() {
        }.getType());
        return list == null ? new ArrayList<BlockUser>() : list;
    }

    private static void saveBlockedList(Context context, ArrayList<BlockUser> list) {
        setPref(context, "BLOCKED_LISTS", new Gson().toJson(list, new TypeToken<ArrayList<BlockUser>>() {
        }.getType()));
    }

    public static void BlockNumber(Context context, String name, String carrier, String codeNumber) {
        // Blocking a key that is already blocked does nothing, so the stored name and carrier are
        // not updated and each key is stored at most once by this method.
        if (isBlocked(context, codeNumber)) return;
        ArrayList<BlockUser> list = getBlockedList(context);
        BlockUser user = new BlockUser();
        user.mobile_no = codeNumber;
        user.contact_name = name;
        user.carrier = carrier;
        list.add(user);
        saveBlockedList(context, list);
    }

    public static void UnBlockNumber(Context context, String codeNumber) {
        ArrayList<BlockUser> list = getBlockedList(context);
        ArrayList<BlockUser> kept = new ArrayList<>();
        for (BlockUser user : list) {
            // Every entry with the key is removed, not just the first. An unknown key rewrites the
            // list unchanged.
            if (!codeNumber.equals(user.mobile_no)) kept.add(user);
        }
        saveBlockedList(context, kept);
    }

    public static boolean isBlocked(Context context, String codeNumber) {
        for (BlockUser user : getBlockedList(context)) {
            // The comparison is exact, so "91-9876543210" does not match a stored
            // "+91-9876543210".
            if (codeNumber.equals(user.mobile_no)) return true;
        }
        return false;
    }

    private static ArrayList<LocalStoredNumber> getLocalDirectory(Context context) {
        ArrayList<LocalStoredNumber> list = new Gson().fromJson(getPref(context, LOCAL_DIRECTORY_LISTS, ""), new TypeToken<ArrayList<LocalStoredNumber>>() {
        }.getType());
        return list == null ? new ArrayList<LocalStoredNumber>() : list;
    }

    public static void AddNumberInLocalDirectory(Context context, String name, String code, String number, String location, String carrier) {
        ArrayList<LocalStoredNumber> list = getLocalDirectory(context);
        LocalStoredNumber stored = new LocalStoredNumber();
        // The key is code + "-" + number in whatever form the code arrives, with or without "+",
        // so a lookup must use the same form. There is no duplicate check: adding a key twice
        // stores two entries, and a lookup returns the first.
        stored.mobile_no = code + "-" + number;
        stored.contact_name = name;
        stored.country_code = code;
        stored.location = location;
        stored.carrier = carrier;
        list.add(stored);
        setPref(context, LOCAL_DIRECTORY_LISTS, new Gson().toJson(list, new TypeToken<ArrayList<LocalStoredNumber>>() {
        }.getType()));
    }

    public static boolean IsNumberExistInLocalDirectory(Context context, String codeNumber) {
        return GetNumberFromLocalDirectory(context, codeNumber) != null;
    }

    /**
     * Null when the "code-number" key is not stored.
     */
    public static LocalStoredNumber GetNumberFromLocalDirectory(Context context, String codeNumber) {
        for (LocalStoredNumber stored : getLocalDirectory(context)) {
            // Entries are scanned in insertion order, and the first exact match wins.
            if (codeNumber.equals(stored.mobile_no)) return stored;
        }
        return null;
    }

    /**
     * Looks the key up in the saved contacts (CONTACT_LISTS); "+" is removed before comparing.
     */
    public static boolean IsNumberExistInDirectory(Context context, String codeNumber) {
        ArrayList<Contact_Scrape> contacts = new Gson().fromJson(getPref(context, "CONTACT_LISTS", ""), new TypeToken<ArrayList<Contact_Scrape>>() {
        }.getType());
        // With no saved contacts, the answer is false.
        if (contacts == null) return false;
        // Every "+" is stripped, so "+91-9876543210" matches a stored "91-9876543210".
        String key = codeNumber.replace("+", "");
        for (Contact_Scrape contact : contacts) {
            if (key.equals(contact.mobile_no)) return true;
        }
        return false;
    }

    // ---------- intents

    public static void OpenDialer(Context context, String number) {
        // ACTION_DIAL only fills in the dialer and places no call, so it needs no call permission.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
    }

    public static void SendSMS(Context context, String number, String body, boolean isNewTask) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        intent.putExtra("sms_body", body);
        // Callers starting from a non-activity context must pass true, because startActivity from
        // such a context requires FLAG_ACTIVITY_NEW_TASK.
        if (isNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the insert-contact screen with name and number filled in.
     */
    public static void AddContact(Context context, String name, String number, boolean isNewTask) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        if (isNewTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPlayStoreForUpdate(Activity activity) {
        ChangeConstants.openMarketLink(activity);
    }

    // ---------- device

    /**
     * The device call log, newest first.
     */
    public static Cursor getAllCallLogs(ContentResolver cr) {
        // A null projection returns every column. The caller owns the cursor and must close it.
        // The query needs READ_CALL_LOG granted.
        return cr.query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DATE + " DESC");
    }

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, info is null, which gives false rather than an exception.
        return info != null && info.isConnected();
    }

    public static int getScreenWidth() {
        // Taken from the system resources, so no context is needed; the value is in pixels.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static void hideKeyBoard(Activity activity) {
        // Without a focused view there is no window token to hide against, so nothing happens.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getUserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getInstalledAppCount(Context context) {
        return context.getPackageManager().getInstalledApplications(0).size();
    }

    @SuppressWarnings("deprecation")
    private static long availableBytes(String path) {
        StatFs stat = new StatFs(path);
        // The count is cast to long before multiplying, so the product cannot overflow int:
        // 3,000,000 blocks × 4096 bytes is 12,288,000,000, far beyond int's 2,147,483,647.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }

    @SuppressWarnings("deprecation")
    private static long totalBytes(String path) {
        StatFs stat = new StatFs(path);
        return (long) stat.getBlockCount() * stat.getBlockSize();
    }

    public static long getAvailableInternalMemorySize() {
        return availableBytes(Environment.getDataDirectory().getPath());
    }

    public static long getTotalInternalMemorySize() {
        return totalBytes(Environment.getDataDirectory().getPath());
    }

    public static long getAvailableExternalMemorySize() {
        return availableBytes(Environment.getExternalStorageDirectory().getPath());
    }

    public static long getTotalExternalMemorySize() {
        return totalBytes(Environment.getExternalStorageDirectory().getPath());
    }

    // ---------- UI

    /**
     * A round avatar with the name's first letter.
     */
    public static void DisplayTextImage(Context context, ImageView imageView, String name) {
        // Draws into a fixed 100×100 bitmap, and the ImageView scales it to fit.
        int size = 100;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // Takes the first code point rather than the first char, so a name starting with a
        // surrogate pair keeps both halves. A null or empty name gives a blank grey circle.
        String letter = TextUtils.isEmpty(name) ? "" : name.substring(0, Character.charCount(name.codePointAt(0))).toUpperCase();
        paint.setColor(Color.WHITE);
        paint.setTextSize(size / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Shifts the baseline by half of ascent + descent to centre the glyph on the mid-line. For
        // example, ascent -40 and descent 10 put the baseline at 50 + 15 = 65.
        canvas.drawText(letter, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * The context dialogs are built on: the activity itself.
     */
    public static Context GetDialogContext(Activity activity) {
        return activity;
    }

    /**
     * The context themed dialogs are built on: the activity itself.
     */
    public static Context SetTheme(Activity activity) {
        return activity;
    }

    public static Typeface getLight(Context context) {
        // The font is looked up by family name, and an unknown family falls back to the default
        // typeface.
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getItalic(Context context) {
        return Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
    }

    public static boolean isValidURL(String url) {
        // matches needs the whole string to fit the pattern, so a URL inside a longer text gives
        // false.
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
