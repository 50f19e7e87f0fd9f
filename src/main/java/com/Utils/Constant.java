/*
 * Holds the app's shared fixed values in one place: string keys, int request and mode codes, time
 * spans, endpoint strings and a built-in JSON table of countries with their dialing codes. Nothing
 * here runs logic. Other classes read these static fields by name, so a change to a value reaches
 * every reader at once. Most fields are static final and set from literals, so they are
 * compile-time constants that javac copies into each class that reads them, and those classes must
 * be recompiled after a change. Three fields are static but not final and can be reassigned at
 * runtime.
 */
package com.Utils;

/**
 * Every member is static, so callers write Constant.NAME and never need an instance. The only
 * mutable state is the three non-final static fields further down, and any reassignment is seen by
 * every reader in the process.
 */
public class Constant {

    /**
     * Plain int with no unit in its name. It is an int while add_delay below is a long, so adding
     * this value to a long time stamp widens it without loss, but adding it to another int stays
     * in int range.
     */
    public static final int AD_START = 3000;

    /**
     * The value of this key is a prefix of APP_NOTIFY_DATA_GENERATED. A lookup that matches keys
     * with startsWith instead of equals would therefore also hit the other key.
     */
    public static final String APP_NOTIFY_DATA = "APP_NOTIFY_DATA";

    /**
     * Only the value of this key is compared, not the field name. Its value differs from
     * APP_NOTIFY_DATA only by the added suffix, so the two keys stay separate under exact
     * matching.
     */
    public static final String APP_NOTIFY_DATA_GENERATED = "APP_NOTIFY_DATA_GENERATED";

    /**
     * Upper-case key whose value equals the field name. Lookups compare strings exactly, so the
     * case must not change.
     */
    public static final String APP_COLOR_THEME = "APP_COLOR_THEME";

    /**
     * From here through SHOW_PROGRESS, each key value is a lower-case snake-case copy of its field
     * name. Changing the case or spelling of a value makes a lookup with the new key miss anything
     * written under the old one.
     */
    public static final String DIRECT_POSITION = "direct_position";

    public static final String INTERSTITIAL_POSITION = "interstitial_position";

    /**
     * Like FACEBOOK_AD_RATIO below, this is only a key name. The ratio number itself is not held
     * here and must come from whatever store the key is used against.
     */
    public static final String GOOGLE_AD_RATIO = "google_ad_ratio";

    public static final String FACEBOOK_AD_RATIO = "facebook_ad_ratio";

    /**
     * The value is a key string, not a day count. Any number of days must be read under this key
     * elsewhere and parsed by the reader.
     */
    public static final String SHOW_AD_AFTER_DAYS = "show_ad_after_days";

    public static final String SCREEN_INFORMATION = "screen_information";

    public static final String NOTIFICATION_OPEN = "notification_open";

    /**
     * This is a key for a count, not the count itself. The counter lives wherever the key is used.
     */
    public static final String NOTIFICATION_GENERATE_COUNT = "notification_generate_count";

    public static final String RELOAD_AD_VIEW = "reload_ad_view";

    public static final String SHOW_PROGRESS = "show_progress";

    /**
     * Unlike its lower-case neighbours, this key value is upper case. Code that builds keys by
     * lower-casing field names would miss it.
     */
    public static final String LAST_META_DATE = "LAST_META_DATE";

    /**
     * The value drops the "_date" that the field name carries. Derive the key from the value,
     * never from the field name.
     */
    public static final String LAST_USER_UPDATE_DATE = "last_user_update";

    public static final String LAST_USER_AD_UPDATE_DATE = "last_user_ad_update_date";

    /**
     * The field is camelCase, unlike the rest of the class, but its value still equals its own
     * name exactly.
     */
    public static final String firstTimePermission = "firstTimePermission";

    /**
     * The leading dot is part of the value. A string joined in front of it must not add its own
     * separator, or the result gets two dots.
     */
    public static final String UPDATE_ACTION = ".UPDATE_ACTION";

    /**
     * Upper-case key whose value equals the field name. It names a setting and holds no time value
     * itself.
     */
    public static final String REPEAT_TIME = "REPEAT_TIME";

    /**
     * Like UPDATE_ACTION, this value keeps its leading dot when concatenated after another string.
     */
    public static final String SPLASH_DATA = ".SPLASH_DATA";

    /**
     * Loader selectors are 1 and 2. No selector is 0, so an int left at its default value matches
     * neither. These values are also used by ON, TOP and SCREEN_ORIENTATION, so one switch cannot
     * tell those groups apart.
     */
    public static final int LOAD_GOOGLE_AD = 1;

    public static final int LOAD_FACEBOOK_AD = 2;

    /**
     * The field name and value both use this spelling. Keep them as they stand, because the value
     * is what gets matched.
     */
    public static final String FRIST_TIME = "frist_time";

    /**
     * The request codes in this class are 444, 555, 303, 100, 93 to 99, 111, 222, 333, 101, 202,
     * 666, 888 and 1010. No two of them are equal, so one result handler can switch on them. All
     * of them stay below 65536, inside the 16-bit range that androidx FragmentActivity accepts for
     * request codes.
     */
    public static final int REQ_CODE_SETTING = 444;

    public static final int REQ_CODE_APP_SETTING = 555;

    /**
     * A new code must not reuse any value listed above. For example, setting this to 444 would
     * make its results land in the REQ_CODE_SETTING branch.
     */
    public static final int REQ_CODE_MI_ALERT = 303;

    /**
     * Lower-case name, typed long. It is the only millisecond-style number here declared long from
     * the start, so it needs no widening when combined with long time values.
     */
    public static final long add_delay = 1500;

    /**
     * This value is 100, one above the highest single-permission code (99). This keeps it distinct
     * from the 93 to 99 block that follows.
     */
    public static final int ASK_MULTIPLE_PERMISSION_REQUEST_CODE = 100;

    /**
     * The single-permission codes take 93 to 99, but not in declaration order: location is 99
     * while phone call is 93. A handler must match each code by its field name and must not assume
     * the codes rise down the file.
     */
    public static final int LOCATION_PERMISSION = 99;

    public static final int PHONE_CALL_PERMISSION = 93;

    public static final int CALL_LOG_PERMISSION = 94;

    public static final int CONTACT_PERMISSION = 96;

    /**
     * Receive-SMS uses 95, which sits between call log (94) and contact (96), even though it is
     * declared after contact.
     */
    public static final int RECEIVE_SMS_PERMISSION = 95;

    public static final int READ_WRITE_PERMISSION = 97;

    public static final int CAMERA_PERMISSION = 98;

    /**
     * Not final, so this is not a compile-time constant. Readers fetch the current value at
     * runtime, and any code can reassign it for the whole process.
     */
    public static String DISABLE_ACCOUNT = "disable_account";

    /**
     * Also non-final, with the same runtime behaviour as DISABLE_ACCOUNT. Note that
     * DISABLE_ACCOUNT and DISABLE_AD are the only reassignable String fields in the class.
     */
    public static String DISABLE_AD = "disable_ad";

    /**
     * Picture codes 111, 222 and 333 repeat one digit each. They do not collide with any other
     * code in the class.
     */
    public static final int CAMERA_PICTURE = 111;

    public static final int GALLERY_PICTURE = 222;

    public static final int CROP_PICTURE = 333;

    /**
     * Code 101 is one above ASK_MULTIPLE_PERMISSION_REQUEST_CODE (100). Both remain distinct, so a
     * handler can still tell them apart.
     */
    public static final int REQ_CODE_ACTIVITY_OPEN = 101;

    /**
     * Code 202 is not equal to GALLERY_PICTURE (222) or any other code, so it can share a result
     * switch with them.
     */
    public static final int REQ_CODE_IGNORE_BATTERY = 202;

    /**
     * Folder names that start with a dot are hidden by convention on Unix-like file systems. Paths
     * built from this value inherit that leading dot.
     */
    public static final String APP_FOLDER = ".WhereAreYou";

    /**
     * Code 666, distinct from every other code here. It falls in the same hundreds range as the
     * other activity result codes.
     */
    public static final int DEFAULT_INTENT = 666;

    /**
     * Code 888, distinct from every other code in the class.
     */
    public static final int PLAYSTORE_REQCODE = 888;

    /**
     * The value "User_Agent" uses an underscore and is a different string from Key_User_Agent
     * ("User-Agent"). The two are not interchangeable when matching keys or headers.
     */
    public static final String USER_AGENT = "User_Agent";

    /**
     * The value of this key is a prefix of CONTACT_SYNC_CALL. Only exact comparison keeps the two
     * keys apart.
     */
    public static final String CONTACT_SYNC = "contact_sync";

    public static final String CONTACT_SYNC_CALL = "contact_sync_call";

    /**
     * OFF and ON are ints compared by value, with 0 as the off state. Because ON shares the value
     * 1 with TOP, LOAD_GOOGLE_AD and SCREEN_ORIENTATION, the field name is the only thing telling
     * them apart in code.
     */
    public static final int OFF = 0;

    public static final int ON = 1;

    /**
     * Its value is 1, equal to ON and TOP. A single switch cannot branch on this field and those
     * fields together.
     */
    public static final int SCREEN_ORIENTATION = 1;

    /**
     * Key string for stored rotate data. ROTATE_POSITION below is a separate key, and neither
     * value is a prefix of the other.
     */
    public static final String ROTATE_DATA = "rotate_data";

    public static final String ROTATE_POSITION = "rotate_position";

    /**
     * Placement codes run 1 to 3 with nothing at 0. An unset int field therefore matches none of
     * TOP, BOTTOM or CENTER and falls to a default branch.
     */
    public static final int TOP = 1;

    public static final int BOTTOM = 2;

    /**
     * CENTER is 3, not 0 or 2. Code must compare against the constant and not assume centre sits
     * between TOP and BOTTOM numerically.
     */
    public static final int CENTER = 3;

    /**
     * Plain upper-case string equal to its field name, compared by exact value wherever it is
     * read.
     */
    public static final String FINISH = "FINISH";

    /**
     * The value is written as one word, with no underscore between UPDATE, APP and DATA. Keep it
     * exactly that way for matching.
     */
    public static final String UPDATEAPPDATA = "UPDATEAPPDATA";

    /**
     * Upper-case string equal to its field name. Unlike UPDATE_ACTION and SPLASH_DATA, it has no
     * leading dot.
     */
    public static final String ACTION_SPLASH_SCREEN = "ACTION_SPLASH_SCREEN";

    /**
     * 20 * 60 * 60 * 1000 = 72,000,000 ms, which is 20 hours and fits in an int (the limit is
     * 2,147,483,647). The field is not final, so any code can change the interval at runtime.
     * Changing the first factor to 600 would overflow the int.
     */
    public static int Repeat_Notification_Call = 20 * 60 * 60 * 1000;

    /**
     * "User-Agent" is the standard HTTP request header name, spelled with a hyphen. Pair it with
     * User_Agent below as header name and value.
     */
    public static final String Key_User_Agent = "User-Agent";

    /**
     * The trailing space is part of the value. Text appended after it, such as a version string,
     * comes out separated by one space.
     */
    public static final String User_Agent = "android ";

    /**
     * The product is computed in int and then widened to long: 24 * 60 * 60 * 1000 = 86,400,000
     * ms, one day. Multiplying by 25 days in int would give 2,160,000,000, past the int limit, so
     * it would overflow before widening unless a factor is made long with an L suffix.
     */
    public static final long CRON_CONTACT_OFFSET_TIME = 24 * 60 * 60 * 1000;

    /**
     * Complete URL with scheme and path, passed as is to the network code that reads it.
     */
    public static final String IPURL1 = "http://www.geoplugin.net/json.gp";
    /**
     * Second complete endpoint string, kept beside IPURL1. Neither field depends on the other.
     */
    public static final String IPURL2 = "http://freegeoip.net/json";

    /**
     * An int value of 60000. Whatever unit the reader applies, the value fits well within int
     * range.
     */
    public static final int TIMEOUT = 60000;

    /**
     * The code is digits only, without a plus sign, in the same format as the phonecode fields in
     * COUNTRY_CODE_LIST. It equals the phonecode of the entry with country_id 101.
     */
    public static final String DEFAULT_COUNTRY_CODE = "91";

    /**
     * The JSON object has statuscode 1, msg "Success" and data.mobile_country_code, an array of
     * 246 objects whose country_id runs 1 to 246 in sequence. Every value, including ids and phone
     * codes, is a JSON string, so a parser reads them with getString or converts them itself. The
     * javac folds the joined literals into one constant, which must stay under the 65,535-byte
     * class-file limit.
     */
    public static final String COUNTRY_CODE_LIST = "{\"statuscode\":1,\"msg\":\"Success\",\"data\":{\"mobile_country_code\":[" +
            "{\"country_id\":\"1\",\"country\":\"Afghanistan\",\"phonecode\":\"93\"}," +
            "{\"country_id\":\"2\",\"country\":\"Albania\",\"phonecode\":\"355\"}," +
            "{\"country_id\":\"3\",\"country\":\"Algeria\",\"phonecode\":\"213\"}," +
            "{\"country_id\":\"4\",\"country\":\"American Samoa\",\"phonecode\":\"1684\"}," +
            "{\"country_id\":\"5\",\"country\":\"Andorra\",\"phonecode\":\"376\"}," +
            "{\"country_id\":\"6\",\"country\":\"Angola\",\"phonecode\":\"244\"}," +
            "{\"country_id\":\"7\",\"country\":\"Anguilla\",\"phonecode\":\"1264\"}," +
            "{\"country_id\":\"8\",\"country\":\"Antarctica\",\"phonecode\":\"672\"}," +
            "{\"country_id\":\"9\",\"country\":\"Antigua And Barbuda\",\"phonecode\":\"1268\"}," +
            "{\"country_id\":\"10\",\"country\":\"Argentina\",\"phonecode\":\"54\"}," +
            "{\"country_id\":\"11\",\"country\":\"Armenia\",\"phonecode\":\"374\"}," +
            "{\"country_id\":\"12\",\"country\":\"Aruba\",\"phonecode\":\"297\"}," +
            "{\"country_id\":\"13\",\"country\":\"Australia\",\"phonecode\":\"61\"}," +
            "{\"country_id\":\"14\",\"country\":\"Austria\",\"phonecode\":\"43\"}," +
            "{\"country_id\":\"15\",\"country\":\"Azerbaijan\",\"phonecode\":\"994\"}," +
            "{\"country_id\":\"16\",\"country\":\"Bahamas\",\"phonecode\":\"1242\"}," +
            "{\"country_id\":\"17\",\"country\":\"Bahrain\",\"phonecode\":\"973\"}," +
            "{\"country_id\":\"18\",\"country\":\"Bangladesh\",\"phonecode\":\"880\"}," +
            "{\"country_id\":\"19\",\"country\":\"Barbados\",\"phonecode\":\"1246\"}," +
            "{\"country_id\":\"20\",\"country\":\"Belarus\",\"phonecode\":\"375\"}," +
            "{\"country_id\":\"21\",\"country\":\"Belgium\",\"phonecode\":\"32\"}," +
            "{\"country_id\":\"22\",\"country\":\"Belize\",\"phonecode\":\"501\"}," +
            "{\"country_id\":\"23\",\"country\":\"Benin\",\"phonecode\":\"229\"}," +
            "{\"country_id\":\"24\",\"country\":\"Bermuda\",\"phonecode\":\"1441\"}," +
            "{\"country_id\":\"25\",\"country\":\"Bhutan\",\"phonecode\":\"975\"}," +
            "{\"country_id\":\"26\",\"country\":\"Bolivia\",\"phonecode\":\"591\"}," +
            "{\"country_id\":\"27\",\"country\":\"Bosnia and Herzegovina\",\"phonecode\":\"387\"}," +
            "{\"country_id\":\"28\",\"country\":\"Botswana\",\"phonecode\":\"267\"}," +
            "{\"country_id\":\"29\",\"country\":\"Bouvet Island\",\"phonecode\":\"47\"}," +
            "{\"country_id\":\"30\",\"country\":\"Brazil\",\"phonecode\":\"55\"}," +
            "{\"country_id\":\"31\",\"country\":\"British Indian Ocean Territory\",\"phonecode\":\"246\"}," +
            "{\"country_id\":\"32\",\"country\":\"Brunei\",\"phonecode\":\"673\"}," +
            "{\"country_id\":\"33\",\"country\":\"Bulgaria\",\"phonecode\":\"359\"}," +
            "{\"country_id\":\"34\",\"country\":\"Burkina Faso\",\"phonecode\":\"226\"}," +
            "{\"country_id\":\"35\",\"country\":\"Burundi\",\"phonecode\":\"257\"}," +
            "{\"country_id\":\"36\",\"country\":\"Cambodia\",\"phonecode\":\"855\"}," +
            "{\"country_id\":\"37\",\"country\":\"Cameroon\",\"phonecode\":\"237\"}," +
            "{\"country_id\":\"38\",\"country\":\"Canada\",\"phonecode\":\"1\"}," +
            "{\"country_id\":\"39\",\"country\":\"Cape Verde\",\"phonecode\":\"238\"}," +
            "{\"country_id\":\"40\",\"country\":\"Cayman Islands\",\"phonecode\":\"1345\"}," +
            "{\"country_id\":\"41\",\"country\":\"Central African Republic\",\"phonecode\":\"236\"}," +
            "{\"country_id\":\"42\",\"country\":\"Chad\",\"phonecode\":\"235\"}," +
            "{\"country_id\":\"43\",\"country\":\"Chile\",\"phonecode\":\"56\"}," +
            "{\"country_id\":\"44\",\"country\":\"China\",\"phonecode\":\"86\"}," +
            "{\"country_id\":\"45\",\"country\":\"Christmas Island\",\"phonecode\":\"61\"}," +
            "{\"country_id\":\"46\",\"country\":\"Cocos (Keeling) Islands\",\"phonecode\":\"61\"}," +
            "{\"country_id\":\"47\",\"country\":\"Colombia\",\"phonecode\":\"57\"}," +
            "{\"country_id\":\"48\",\"country\":\"Comoros\",\"phonecode\":\"269\"}," +
            "{\"country_id\":\"49\",\"country\":\"Congo\",\"phonecode\":\"242\"}," +
            "{\"country_id\":\"50\",\"country\":\"Congo The Democratic Republic Of The Zaire\",\"phonecode\":\"243\"}," +
            "{\"country_id\":\"51\",\"country\":\"Cook Islands\",\"phonecode\":\"682\"}," +
            "{\"country_id\":\"52\",\"country\":\"Costa Rica\",\"phonecode\":\"506\"}," +
            "{\"country_id\":\"53\",\"country\":\"Ivory Coast\",\"phonecode\":\"225\"}," +
            "{\"country_id\":\"54\",\"country\":\"Croatia (Hrvatska)\",\"phonecode\":\"385\"}," +
            "{\"country_id\":\"55\",\"country\":\"Cuba\",\"phonecode\":\"53\"}," +
            "{\"country_id\":\"56\",\"country\":\"Cyprus\",\"phonecode\":\"357\"}," +
            "{\"country_id\":\"57\",\"country\":\"Czech Republic\",\"phonecode\":\"420\"}," +
            "{\"country_id\":\"58\",\"country\":\"Denmark\",\"phonecode\":\"45\"}," +
            "{\"country_id\":\"59\",\"country\":\"Djibouti\",\"phonecode\":\"253\"}," +
            "{\"country_id\":\"60\",\"country\":\"Dominica\",\"phonecode\":\"1767\"}," +
            "{\"country_id\":\"61\",\"country\":\"Dominican Republic\",\"phonecode\":\"1809\"}," +
            "{\"country_id\":\"62\",\"country\":\"East Timor\",\"phonecode\":\"670\"}," +
            "{\"country_id\":\"63\",\"country\":\"Ecuador\",\"phonecode\":\"593\"}," +
            "{\"country_id\":\"64\",\"country\":\"Egypt\",\"phonecode\":\"20\"}," +
            "{\"country_id\":\"65\",\"country\":\"El Salvador\",\"phonecode\":\"503\"}," +
            "{\"country_id\":\"66\",\"country\":\"Equatorial Guinea\",\"phonecode\":\"240\"}," +
            "{\"country_id\":\"67\",\"country\":\"Eritrea\",\"phonecode\":\"291\"}," +
            "{\"country_id\":\"68\",\"country\":\"Estonia\",\"phonecode\":\"372\"}," +
            "{\"country_id\":\"69\",\"country\":\"Ethiopia\",\"phonecode\":\"251\"}," +
            "{\"country_id\":\"70\",\"country\":\"External Territories of Australia\",\"phonecode\":\"672\"}," +
            "{\"country_id\":\"71\",\"country\":\"Falkland Islands\",\"phonecode\":\"500\"}," +
            "{\"country_id\":\"72\",\"country\":\"Faroe Islands\",\"phonecode\":\"298\"}," +
            "{\"country_id\":\"73\",\"country\":\"Fiji Islands\",\"phonecode\":\"679\"}," +
            "{\"country_id\":\"74\",\"country\":\"Finland\",\"phonecode\":\"358\"}," +
            "{\"country_id\":\"75\",\"country\":\"France\",\"phonecode\":\"33\"}," +
            "{\"country_id\":\"76\",\"country\":\"French Guiana\",\"phonecode\":\"594\"}," +
            "{\"country_id\":\"77\",\"country\":\"French Polynesia\",\"phonecode\":\"689\"}," +
            "{\"country_id\":\"78\",\"country\":\"French Southern Territories\",\"phonecode\":\"262\"}," +
            "{\"country_id\":\"79\",\"country\":\"Gabon\",\"phonecode\":\"241\"}," +
            "{\"country_id\":\"80\",\"country\":\"Gambia\",\"phonecode\":\"220\"}," +
            "{\"country_id\":\"81\",\"country\":\"Georgia\",\"phonecode\":\"995\"}," +
            "{\"country_id\":\"82\",\"country\":\"Germany\",\"phonecode\":\"49\"}," +
            "{\"country_id\":\"83\",\"country\":\"Ghana\",\"phonecode\":\"233\"}," +
            "{\"country_id\":\"84\",\"country\":\"Gibraltar\",\"phonecode\":\"350\"}," +
            "{\"country_id\":\"85\",\"country\":\"Greece\",\"phonecode\":\"30\"}," +
            "{\"country_id\":\"86\",\"country\":\"Greenland\",\"phonecode\":\"299\"}," +
            "{\"country_id\":\"87\",\"country\":\"Grenada\",\"phonecode\":\"1473\"}," +
            "{\"country_id\":\"88\",\"country\":\"Guadeloupe\",\"phonecode\":\"590\"}," +
            "{\"country_id\":\"89\",\"country\":\"Guam\",\"phonecode\":\"1671\"}," +
            "{\"country_id\":\"90\",\"country\":\"Guatemala\",\"phonecode\":\"502\"}," +
            "{\"country_id\":\"91\",\"country\":\"Guernsey and Alderney\",\"phonecode\":\"44\"}," +
            "{\"country_id\":\"92\",\"country\":\"Guinea\",\"phonecode\":\"224\"}," +
            "{\"country_id\":\"93\",\"country\":\"Guinea-Bissau\",\"phonecode\":\"245\"}," +
            "{\"country_id\":\"94\",\"country\":\"Guyana\",\"phonecode\":\"592\"}," +
            "{\"country_id\":\"95\",\"country\":\"Haiti\",\"phonecode\":\"509\"}," +
            "{\"country_id\":\"96\",\"country\":\"Heard and McDonald Islands\",\"phonecode\":\"672\"}," +
            "{\"country_id\":\"97\",\"country\":\"Honduras\",\"phonecode\":\"504\"}," +
            "{\"country_id\":\"98\",\"country\":\"Hong Kong S.A.R.\",\"phonecode\":\"852\"}," +
            "{\"country_id\":\"99\",\"country\":\"Hungary\",\"phonecode\":\"36\"}," +
            "{\"country_id\":\"100\",\"country\":\"Iceland\",\"phonecode\":\"354\"}," +
            "{\"country_id\":\"101\",\"country\":\"India\",\"phonecode\":\"91\"}," +
            "{\"country_id\":\"102\",\"country\":\"Indonesia\",\"phonecode\":\"62\"}," +
            "{\"country_id\":\"103\",\"country\":\"Iran\",\"phonecode\":\"98\"}," +
            "{\"country_id\":\"104\",\"country\":\"Iraq\",\"phonecode\":\"964\"}," +
            "{\"country_id\":\"105\",\"country\":\"Ireland\",\"phonecode\":\"353\"}," +
            "{\"country_id\":\"106\",\"country\":\"Israel\",\"phonecode\":\"972\"}," +
            "{\"country_id\":\"107\",\"country\":\"Italy\",\"phonecode\":\"39\"}," +
            "{\"country_id\":\"108\",\"country\":\"Jamaica\",\"phonecode\":\"1876\"}," +
            "{\"country_id\":\"109\",\"country\":\"Japan\",\"phonecode\":\"81\"}," +
            "{\"country_id\":\"110\",\"country\":\"Jersey\",\"phonecode\":\"44\"}," +
            "{\"country_id\":\"111\",\"country\":\"Jordan\",\"phonecode\":\"962\"}," +
            "{\"country_id\":\"112\",\"country\":\"Kazakhstan\",\"phonecode\":\"7\"}," +
            "{\"country_id\":\"113\",\"country\":\"Kenya\",\"phonecode\":\"254\"}," +
            "{\"country_id\":\"114\",\"country\":\"Kiribati\",\"phonecode\":\"686\"}," +
            "{\"country_id\":\"115\",\"country\":\"Korea North\",\"phonecode\":\"850\"}," +
            "{\"country_id\":\"116\",\"country\":\"Korea South\",\"phonecode\":\"82\"}," +
            "{\"country_id\":\"117\",\"country\":\"Kuwait\",\"phonecode\":\"965\"}," +
            "{\"country_id\":\"118\",\"country\":\"Kyrgyzstan\",\"phonecode\":\"996\"}," +
            "{\"country_id\":\"119\",\"country\":\"Laos\",\"phonecode\":\"856\"}," +
            "{\"country_id\":\"120\",\"country\":\"Latvia\",\"phonecode\":\"371\"}," +
            "{\"country_id\":\"121\",\"country\":\"Lebanon\",\"phonecode\":\"961\"}," +
            "{\"country_id\":\"122\",\"country\":\"Lesotho\",\"phonecode\":\"266\"}," +
            "{\"country_id\":\"123\",\"country\":\"Liberia\",\"phonecode\":\"231\"}," +
            "{\"country_id\":\"124\",\"country\":\"Libya\",\"phonecode\":\"218\"}," +
            "{\"country_id\":\"125\",\"country\":\"Liechtenstein\",\"phonecode\":\"423\"}," +
            "{\"country_id\":\"126\",\"country\":\"Lithuania\",\"phonecode\":\"370\"}," +
            "{\"country_id\":\"127\",\"country\":\"Luxembourg\",\"phonecode\":\"352\"}," +
            "{\"country_id\":\"128\",\"country\":\"Macau S.A.R.\",\"phonecode\":\"853\"}," +
            "{\"country_id\":\"129\",\"country\":\"Macedonia\",\"phonecode\":\"389\"}," +
            "{\"country_id\":\"130\",\"country\":\"Madagascar\",\"phonecode\":\"261\"}," +
            "{\"country_id\":\"131\",\"country\":\"Malawi\",\"phonecode\":\"265\"}," +
            "{\"country_id\":\"132\",\"country\":\"Malaysia\",\"phonecode\":\"60\"}," +
            "{\"country_id\":\"133\",\"country\":\"Maldives\",\"phonecode\":\"960\"}," +
            "{\"country_id\":\"134\",\"country\":\"Mali\",\"phonecode\":\"223\"}," +
            "{\"country_id\":\"135\",\"country\":\"Malta\",\"phonecode\":\"356\"}," +
            "{\"country_id\":\"136\",\"country\":\"Isle of Man\",\"phonecode\":\"44\"}," +
            "{\"country_id\":\"137\",\"country\":\"Marshall Islands\",\"phonecode\":\"692\"}," +
            "{\"country_id\":\"138\",\"country\":\"Martinique\",\"phonecode\":\"596\"}," +
            "{\"country_id\":\"139\",\"country\":\"Mauritania\",\"phonecode\":\"222\"}," +
            "{\"country_id\":\"140\",\"country\":\"Mauritius\",\"phonecode\":\"230\"}," +
            "{\"country_id\":\"141\",\"country\":\"Mayotte\",\"phonecode\":\"262\"}," +
            "{\"country_id\":\"142\",\"country\":\"Mexico\",\"phonecode\":\"52\"}," +
            "{\"country_id\":\"143\",\"country\":\"Micronesia\",\"phonecode\":\"691\"}," +
            "{\"country_id\":\"144\",\"country\":\"Moldova\",\"phonecode\":\"373\"}," +
            "{\"country_id\":\"145\",\"country\":\"Monaco\",\"phonecode\":\"377\"}," +
            "{\"country_id\":\"146\",\"country\":\"Mongolia\",\"phonecode\":\"976\"}," +
            "{\"country_id\":\"147\",\"country\":\"Montserrat\",\"phonecode\":\"1664\"}," +
            "{\"country_id\":\"148\",\"country\":\"Morocco\",\"phonecode\":\"212\"}," +
            "{\"country_id\":\"149\",\"country\":\"Mozambique\",\"phonecode\":\"258\"}," +
            "{\"country_id\":\"150\",\"country\":\"Myanmar\",\"phonecode\":\"95\"}," +
            "{\"country_id\":\"151\",\"country\":\"Namibia\",\"phonecode\":\"264\"}," +
            "{\"country_id\":\"152\",\"country\":\"Nauru\",\"phonecode\":\"674\"}," +
            "{\"country_id\":\"153\",\"country\":\"Nepal\",\"phonecode\":\"977\"}," +
            "{\"country_id\":\"154\",\"country\":\"Netherlands Antilles\",\"phonecode\":\"599\"}," +
            "{\"country_id\":\"155\",\"country\":\"Netherlands\",\"phonecode\":\"31\"}," +
            "{\"country_id\":\"156\",\"country\":\"New Caledonia\",\"phonecode\":\"687\"}," +
            "{\"country_id\":\"157\",\"country\":\"New Zealand\",\"phonecode\":\"64\"}," +
            "{\"country_id\":\"158\",\"country\":\"Nicaragua\",\"phonecode\":\"505\"}," +
            "{\"country_id\":\"159\",\"country\":\"Niger\",\"phonecode\":\"227\"}," +
            "{\"country_id\":\"160\",\"country\":\"Nigeria\",\"phonecode\":\"234\"}," +
            "{\"country_id\":\"161\",\"country\":\"Niue\",\"phonecode\":\"683\"}," +
            "{\"country_id\":\"162\",\"country\":\"Norfolk Island\",\"phonecode\":\"672\"}," +
            "{\"country_id\":\"163\",\"country\":\"Northern Mariana Islands\",\"phonecode\":\"1670\"}," +
            "{\"country_id\":\"164\",\"country\":\"Norway\",\"phonecode\":\"47\"}," +
            "{\"country_id\":\"165\",\"country\":\"Oman\",\"phonecode\":\"968\"}," +
            "{\"country_id\":\"166\",\"country\":\"Pakistan\",\"phonecode\":\"92\"}," +
            "{\"country_id\":\"167\",\"country\":\"Palau\",\"phonecode\":\"680\"}," +
            "{\"country_id\":\"168\",\"country\":\"Palestinian Territory Occupied\",\"phonecode\":\"970\"}," +
            "{\"country_id\":\"169\",\"country\":\"Panama\",\"phonecode\":\"507\"}," +
            "{\"country_id\":\"170\",\"country\":\"Papua new Guinea\",\"phonecode\":\"675\"}," +
            "{\"country_id\":\"171\",\"country\":\"Paraguay\",\"phonecode\":\"595\"}," +
            "{\"country_id\":\"172\",\"country\":\"Peru\",\"phonecode\":\"51\"}," +
            "{\"country_id\":\"173\",\"country\":\"Philippines\",\"phonecode\":\"63\"}," +
            "{\"country_id\":\"174\",\"country\":\"Pitcairn Island\",\"phonecode\":\"64\"}," +
            "{\"country_id\":\"175\",\"country\":\"Poland\",\"phonecode\":\"48\"}," +
            "{\"country_id\":\"176\",\"country\":\"Portugal\",\"phonecode\":\"351\"}," +
            "{\"country_id\":\"177\",\"country\":\"Puerto Rico\",\"phonecode\":\"1787\"}," +
            "{\"country_id\":\"178\",\"country\":\"Qatar\",\"phonecode\":\"974\"}," +
            "{\"country_id\":\"179\",\"country\":\"Reunion\",\"phonecode\":\"262\"}," +
            "{\"country_id\":\"180\",\"country\":\"Romania\",\"phonecode\":\"40\"}," +
            "{\"country_id\":\"181\",\"country\":\"Russia\",\"phonecode\":\"7\"}," +
            "{\"country_id\":\"182\",\"country\":\"Rwanda\",\"phonecode\":\"250\"}," +
            "{\"country_id\":\"183\",\"country\":\"Saint Helena\",\"phonecode\":\"290\"}," +
            "{\"country_id\":\"184\",\"country\":\"Saint Kitts And Nevis\",\"phonecode\":\"1869\"}," +
            "{\"country_id\":\"185\",\"country\":\"Saint Lucia\",\"phonecode\":\"1758\"}," +
            "{\"country_id\":\"186\",\"country\":\"Saint Pierre and Miquelon\",\"phonecode\":\"508\"}," +
            "{\"country_id\":\"187\",\"country\":\"Saint Vincent And The Grenadines\",\"phonecode\":\"1784\"}," +
            "{\"country_id\":\"188\",\"country\":\"Samoa\",\"phonecode\":\"685\"}," +
            "{\"country_id\":\"189\",\"country\":\"San Marino\",\"phonecode\":\"378\"}," +
            "{\"country_id\":\"190\",\"country\":\"Sao Tome and Principe\",\"phonecode\":\"239\"}," +
            "{\"country_id\":\"191\",\"country\":\"Saudi Arabia\",\"phonecode\":\"966\"}," +
            "{\"country_id\":\"192\",\"country\":\"Senegal\",\"phonecode\":\"221\"}," +
            "{\"country_id\":\"193\",\"country\":\"Serbia\",\"phonecode\":\"381\"}," +
            "{\"country_id\":\"194\",\"country\":\"Seychelles\",\"phonecode\":\"248\"}," +
            "{\"country_id\":\"195\",\"country\":\"Sierra Leone\",\"phonecode\":\"232\"}," +
            "{\"country_id\":\"196\",\"country\":\"Singapore\",\"phonecode\":\"65\"}," +
            "{\"country_id\":\"197\",\"country\":\"Slovakia\",\"phonecode\":\"421\"}," +
            "{\"country_id\":\"198\",\"country\":\"Slovenia\",\"phonecode\":\"386\"}," +
            "{\"country_id\":\"199\",\"country\":\"Smaller Territories of the UK\",\"phonecode\":\"44\"}," +
            "{\"country_id\":\"200\",\"country\":\"Solomon Islands\",\"phonecode\":\"677\"}," +
            "{\"country_id\":\"201\",\"country\":\"Somalia\",\"phonecode\":\"252\"}," +
            "{\"country_id\":\"202\",\"country\":\"South Africa\",\"phonecode\":\"27\"}," +
            "{\"country_id\":\"203\",\"country\":\"South Georgia\",\"phonecode\":\"500\"}," +
            "{\"country_id\":\"204\",\"country\":\"South Sudan\",\"phonecode\":\"211\"}," +
            "{\"country_id\":\"205\",\"country\":\"Spain\",\"phonecode\":\"34\"}," +
            "{\"country_id\":\"206\",\"country\":\"Sri Lanka\",\"phonecode\":\"94\"}," +
            "{\"country_id\":\"207\",\"country\":\"Sudan\",\"phonecode\":\"249\"}," +
            "{\"country_id\":\"208\",\"country\":\"Suriname\",\"phonecode\":\"597\"}," +
            "{\"country_id\":\"209\",\"country\":\"Svalbard And Jan Mayen Islands\",\"phonecode\":\"47\"}," +
            "{\"country_id\":\"210\",\"country\":\"Swaziland\",\"phonecode\":\"268\"}," +
            "{\"country_id\":\"211\",\"country\":\"Sweden\",\"phonecode\":\"46\"}," +
            "{\"country_id\":\"212\",\"country\":\"Switzerland\",\"phonecode\":\"41\"}," +
            "{\"country_id\":\"213\",\"country\":\"Syria\",\"phonecode\":\"963\"}," +
            "{\"country_id\":\"214\",\"country\":\"Taiwan\",\"phonecode\":\"886\"}," +
            "{\"country_id\":\"215\",\"country\":\"Tajikistan\",\"phonecode\":\"992\"}," +
            "{\"country_id\":\"216\",\"country\":\"Tanzania\",\"phonecode\":\"255\"}," +
            "{\"country_id\":\"217\",\"country\":\"Thailand\",\"phonecode\":\"66\"}," +
            "{\"country_id\":\"218\",\"country\":\"Togo\",\"phonecode\":\"228\"}," +
            "{\"country_id\":\"219\",\"country\":\"Tokelau\",\"phonecode\":\"690\"}," +
            "{\"country_id\":\"220\",\"country\":\"Tonga\",\"phonecode\":\"676\"}," +
            "{\"country_id\":\"221\",\"country\":\"Trinidad And Tobago\",\"phonecode\":\"1868\"}," +
            "{\"country_id\":\"222\",\"country\":\"Tunisia\",\"phonecode\":\"216\"}," +
            "{\"country_id\":\"223\",\"country\":\"Turkey\",\"phonecode\":\"90\"}," +
            "{\"country_id\":\"224\",\"country\":\"Turkmenistan\",\"phonecode\":\"993\"}," +
            "{\"country_id\":\"225\",\"country\":\"Turks And Caicos Islands\",\"phonecode\":\"1649\"}," +
            "{\"country_id\":\"226\",\"country\":\"Tuvalu\",\"phonecode\":\"688\"}," +
            "{\"country_id\":\"227\",\"country\":\"Uganda\",\"phonecode\":\"256\"}," +
            "{\"country_id\":\"228\",\"country\":\"Ukraine\",\"phonecode\":\"380\"}," +
            "{\"country_id\":\"229\",\"country\":\"United Arab Emirates\",\"phonecode\":\"971\"}," +
            "{\"country_id\":\"230\",\"country\":\"United Kingdom\",\"phonecode\":\"44\"}," +
            "{\"country_id\":\"231\",\"country\":\"United States\",\"phonecode\":\"1\"}," +
            "{\"country_id\":\"232\",\"country\":\"United States Minor Outlying Islands\",\"phonecode\":\"1\"}," +
            "{\"country_id\":\"233\",\"country\":\"Uruguay\",\"phonecode\":\"598\"}," +
            "{\"country_id\":\"234\",\"country\":\"Uzbekistan\",\"phonecode\":\"998\"}," +
            "{\"country_id\":\"235\",\"country\":\"Vanuatu\",\"phonecode\":\"678\"}," +
            "{\"country_id\":\"236\",\"country\":\"Vatican City State (Holy See)\",\"phonecode\":\"379\"}," +
            "{\"country_id\":\"237\",\"country\":\"Venezuela\",\"phonecode\":\"58\"}," +
            "{\"country_id\":\"238\",\"country\":\"Vietnam\",\"phonecode\":\"84\"}," +
            "{\"country_id\":\"239\",\"country\":\"Virgin Islands (British)\",\"phonecode\":\"1\"}," +
            "{\"country_id\":\"240\",\"country\":\"Virgin Islands (US)\",\"phonecode\":\"1\"}," +
            "{\"country_id\":\"241\",\"country\":\"Wallis And Futuna Islands\",\"phonecode\":\"681\"}," +
            "{\"country_id\":\"242\",\"country\":\"Western Sahara\",\"phonecode\":\"212\"}," +
            "{\"country_id\":\"243\",\"country\":\"Yemen\",\"phonecode\":\"967\"}," +
            "{\"country_id\":\"244\",\"country\":\"Yugoslavia\",\"phonecode\":\"381\"}," +
            "{\"country_id\":\"245\",\"country\":\"Zambia\",\"phonecode\":\"260\"}," +
            "{\"country_id\":\"246\",\"country\":\"Zimbabwe\",\"phonecode\":\"263\"}]}}";

    /**
     * At 1010, this is the highest request code in the class and equals no other code. It stays
     * below 65536 like the rest.
     */
    public static final int REQUEST_CODE_DRAW_OVER = 1010;

}
