/*
 * Holds values shared across the app: string keys and tags, request codes, base URLs, table names,
 * durations, video sizes, format ids and three storage folder paths. The class has no methods or
 * mutable state. The three folder paths are computed when the class is initialized. Every other
 * member is a literal.
 */
package com.dalvenix.mojoo.common;

import android.os.Environment;

import java.io.File;

public class Common {
    /**
     * Most string keys here use their own name as their value, but this one and some others are
     * lowercase or otherwise differ. Renaming a constant leaves its value alone. Editing a value
     * means anything already written under the old string is no longer found under the new one.
     */
    public final static String IS_VIDEO = "is_video";
    public final static String PREF_SETTING_LANGUAGE = "pref_setting_language";
    public static final String CODE_CHOOSE_MEDIA_SUCCESS = "CODE_CHOOSE_MEDIA_SUCCESS";
    public static final String CODE_CHOOSE_MEDIA_FAIL = "CODE_CHOOSE_MEDIA_FAIL";

    /**
     * Language codes are plain strings compared as written. LANGUAGE_VN holds "vi", not the suffix
     * of its name, so code that matches codes must use the constant's value rather than build one
     * from the name.
     */
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_DE = "de";
    public static final String LANGUAGE_EL = "el";
    public static final String LANGUAGE_ES = "es";
    public static final String LANGUAGE_FR = "fr";
    public static final String LANGUAGE_HI = "hi";
    public static final String LANGUAGE_IN = "in";
    public static final String LANGUAGE_JA = "ja";
    public static final String LANGUAGE_KO = "ko";
    public static final String LANGUAGE_PT = "pt";
    public static final String LANGUAGE_RU = "ru";
    public static final String LANGUAGE_VN = "vi";

    /**
     * These four base URLs hold one identical string, and URL_EFFECT and URL_TRANSITION share
     * another. Each is a separate literal, so changing one leaves the others as they are. Every
     * base ends with "/", so an endpoint path is appended without a leading slash.
     */
    public static final String URL_AUDIO = "https://ladqf6vcce.execute-api.eu-central-1.amazonaws.com/";
    public static final String URL_FEATURES = "https://ladqf6vcce.execute-api.eu-central-1.amazonaws.com/";
    public static final String URL_TEMPLATE = "https://ladqf6vcce.execute-api.eu-central-1.amazonaws.com/";
    public static final String URL_TEMPLATE_UPDATE = "https://ladqf6vcce.execute-api.eu-central-1.amazonaws.com/";

    public static final String URL_EFFECT = "https://8s19zv4y2h.execute-api.eu-central-1.amazonaws.com/";
    public static final String URL_TRANSITION = "https://8s19zv4y2h.execute-api.eu-central-1.amazonaws.com/";
    public static final String URL_STICKER = "https://qkew46uhmj.execute-api.eu-central-1.amazonaws.com/";
    /**
     * This base also ends with "/", so a file name can be appended directly to form the full
     * address.
     */
    public static final String URL_TRENDING_SOUND = "https://moarttemplates.s3.eu-central-1.amazonaws.com/TrendingSound/";

    public final static String UPDATE_NEW_X_API = "UPDATE_NEW_X_API";
    public final static String API_KEY_MOART = "api_key_moart";

    public final static String UPDATE_NEW_TRANSITION = "UPDATE_NEW_TRANSITION";
    public final static String API_KEY_TRANS_EFFECT = "api_key_trans_effect";
    public final static String UPDATE_NEW_EFFECT = "UPDATE_NEW_EFFECT";

    public final static String UPDATE_NEW_STICKER = "UPDATE_NEW_STICKER";
    public final static String API_KEY_STICKER = "api_key_sticker";

    public final static String UPDATE_NEW_AUDIO = "UPDATE_NEW_AUDIO";
    public final static String UPDATE_PHASE_10 = "UPDATE_PHASE_10";

    public final static String TOTAL_NEW_TEMPLATE = "TOTAL_NEW_TEMPLATE";
    public final static String CONFIG_VERSION_GET_DATA = "version_get_data";

    /**
     * The value ends with an underscore, so any suffix appended directly gives a key of the form
     * TRANSACTION_TO_DETAIL_STORY_<suffix>.
     */
    public final static String TRANSACTION_TO_DETAIL_STORY_ = "TRANSACTION_TO_DETAIL_STORY_";

    /**
     * Table names are matched as exact strings. DESIGN_TABLE holds "templateDesign", which breaks
     * the "...Table" pattern of the others, so lookups must go through the constant.
     */
    public static final String TEMPLATE_TABLE = "templateTable";
    public static final String DESIGN_TABLE = "templateDesign";
    public static final String AUDIO_TABLE = "audioTable";

    public static final String STICKER_TABLE = "stickerTable";
    public static final String FONT_TABLE = "fontTable";
    public static final String BRANDKIT_TABLE = "brandkitTable";

    public final static String ADD_MEDIA = "ADD_MEDIA";

    public final static String PREFERENCE_URI = "PREFERENCE_URI";
    public final static String IN_MULTI_WINDOW_MODE = "IN_MULTI_WINDOW_MODE";

    /**
     * The trailing comments give these in milliseconds. DURATION_IMAGE's 3000 lies inside the
     * 1000..30000 range, and MAX_SECOND's 30 equals 30000 / 1000.
     */
    public static final int MAX_DURATION = 30000; // 30s max
    public static final int MIN_DURATION = 1000; // 1s min
    public static final int DURATION_IMAGE = 3000;

    /**
     * Across this file the request-code ints are 1, 2, 1000, 1003 to 1011, 2001, 100006 and
     * 100009, with no value repeated. A result handler can therefore switch on them without two
     * cases colliding.
     */
    public static final int REQUEST_CODE = 1000;
    public static final int REQUEST_CODE_SAVE_VIDEO = 100009;
    public static final int REQUEST_CODE_SAVE_IMAGE = 100006;
    public static final int REQUEST_CODE_GET_MEDIA_GALLERY = 1;
    public final static String SAVED = "SAVED";

    public static final int REQUEST_PERM_DELETE = 1010;

    public final static String DISMISS_TEMPLATE_DIALOG = "DISMISS_TEMPLATE_DIALOG";
    public final static String HAS_POST_TYPE_TEMPLATE = "HAS_POST_TYPE_TEMPLATE";
    public static final String NAME_CATEGORY = "NAME_CATEGORY";
    public static final String POSITION_CATEGORY = "POSITION_CATEGORY";

    public final static String DISMISS_DIALOG_PRO = "DISMISS_DIALOG_PRO";
    public final static String OPEN_DIALOG_PURCHASE = "OPEN_DIALOG_PURCHASE";
    public final static String EVENT_CHANGE_PRO = "EVENT_CHANGE_PRO";
    public final static String IS_PRO = "is_pro";

    public final static String EVENT_INTERNET_CONNECTION = "EVENT_INTERNET_CONNECTION";
    public final static String EVENT_INTERNET_DISMISS = "EVENT_INTERNET_DISMISS";

    public final static String APP_OPEN_COUNT = "APP_OPEN_COUNT";
    public final static String SELECT_AUDIO = "SELECT_AUDIO";
    public final static String CHECK_TRENDING_SOUND = "CHECK_TRENDING_SOUND";
    public final static String NO_SELECT_AUDIO = "NO_SELECT_AUDIO";

    public final static String DELETE_VIDEOS = "DELETE_VIDEOS";
    /**
     * These five strings are Android application package names. They are compared as exact,
     * case-sensitive strings, so a single changed character stops any match.
     */
    public final static String TIK_TOK = "com.ss.android.ugc.trill";
    public final static String INSTAGRAM = "com.instagram.android";
    public final static String FACEBOOK = "com.facebook.katana";
    public final static String WHAT_APP = "com.whatsapp";
    public final static String TWITTER = "com.twitter.android";
    public final static String DURATION_VIDEO = "duration_video";

    public final static String RATE_APP = "RATE_APP";
    public final static String NO_SELECT_HAVE_SERVER = "NO_SELECT_HAVE_SERVER";
    public final static String VISIBLE_TRENDING_SOUND = "VISIBLE_TRENDING_SOUND";
    /**
     * A long rather than an int, so it compares directly with long ids. Its value is negative.
     */
    public final static long ID_DESIGN_TEMP = -2;

    public static final String VOICE_MOART = "Voice Moart";

    public static final int REQUEST_CODE_PERMISSION_LOCAL_MUSIC = 1003;
    /**
     * Declared as Object although it holds a String. It can't be passed where a String is required
     * without a cast or toString(), and it is not a compile-time constant, so reading it triggers
     * class initialization. equals still compares the text.
     */
    public final static Object FILE_THUMB_DESIGN = "template_thumb_design";

    /**
     * TYPE_PHOTO/TYPE_VIDEO (0/1), COLOR_TYPE/LOGO_TYPE (0/1) and SEE_ALL_MUSIC/SEE_ALL_CATEGORY
     * (1/2) reuse the same small ints. A bare number can't tell which group it came from, so
     * compare it only against constants of its own group.
     */
    public final static int TYPE_VIDEO = 1;
    public final static int TYPE_PHOTO = 0;
    public final static String MAX_SIZE = "MAX_SIZE";
    public final static String TYPE_EDIT_DESIGN = "TYPE_EDIT_DESIGN";

    public final static String TYPE_DESIGN_POST = "TYPE_DESIGN_POST";
    public final static String TYPE_DESIGN_STORY = "TYPE_DESIGN_STORY";
    public final static String TYPE_DESIGN_FACEBOOK = "TYPE_DESIGN_FACEBOOK";
    public final static String TYPE_DESIGN_YOUTUBE = "TYPE_DESIGN_YOUTUBE";
    public final static String TYPE_DESIGN_SHORT = "TYPE_DESIGN_SHORT";
    public final static String TYPE_DESIGN_REEL = "TYPE_DESIGN_REEL";
    public final static String TYPE_DESIGN_TIKTOK = "TYPE_DESIGN_TIKTOK";
    public final static String REQUEST_PERMISSION_LOCAL_MUSIC = "REQUEST_PERMISSION_LOCAL_MUSIC";
    public final static int SEE_ALL_MUSIC = 1;
    public final static int SEE_ALL_CATEGORY = 2;
    public final static String IS_MY_STORY = "IS_MY_STORY";

    public static final String LIST_CHECK_LOAD_FONT = "LIST_CHECK_LOAD_FONT";
    public static final String LIST_CHECK_LOAD_AUDIO = "LIST_CHECK_LOAD_AUDIO";
    public static final String CHECK_FILE_EXIST = "CHECK_FILE_EXIST";

    public static final String PATH_THUMB = "PATH_THUMB";
    public static final String FILE_THUMB_FONT = "template_fonts";
    public static final String FILE_AUDIO_DOWNLOAD = "moart_audios";

    public final static String DELAY_SHOW_ADS_INTERSTITIAL_FIRST = "delay_show_ads_interstitial_first";
    /**
     * Ends with an underscore, so appending a suffix gives keys such as "click_ad_" followed by
     * that suffix. Each distinct suffix yields a distinct key.
     */
    public final static String PREFIX_CLICK_ADS = "click_ad_";
    public final static String IS_SETTING = "IS_SETTING";
    public final static String STATE_DELETE_DIALOG = "STATE_DELETE_DIALOG";

    public final static String IS_FIRST = "IS_FIRST";
    public final static String THUMB = "Mojo.thumb";
    public static final String FILE_SAVE = "moart_save";
    /**
     * Ends with "/", so a relative asset path is appended directly without doubling or dropping
     * the separator.
     */
    public static final String PATH_ASSETS = "file:///android_asset/";
    public static final String FILE_THUMB_TEMPLATE = "template_thumb";
    public static final String NAME_IMAGE = "raw";

    public static final int COLOR_TYPE = 0;
    public static final int LOGO_TYPE = 1;
    public final static String CUT_BACKGROUND = "CUT_BACKGROUND";
    public final static String CUT_IMAGE = "CUT_IMAGE";
    public final static String DESIGN_SAVE = "DESIGN_SAVE";
    public final static String CHECK_UPDATE_AUDIO_TYPE = "CHECK_UPDATE_AUDIO_TYPE";
    public final static String CHECK_UPDATE_AUDIO_ERROR = "CHECK_UPDATE_AUDIO_ERROR";
    public final static String IS_LOAD_VIDEO = "IS_LOAD_VIDEO";
    public final static String PATH_VIDEO = "path_video";


    public final static String MULTIPLE_MODE = "MULTIPLE_MODE";
    public final static String BACK_FROM_ADS_FREE = "BACK_FROM_ADS_FREE";
    public static final String DUPLICATE_DESIGN = "DUPLICATE_DESIGN";
    public final static String EDIT_DESIGN = "EDIT_DESIGN";
    public final static String SELECT_STICKER = "SELECT_STICKER";
    public final static String TO_HOME_PAGE = "TO_HOME_PAGE";
    public final static String SELECT_LOGO = "SELECT_LOGO";
    public final static String TO_ANOTHER_HOME_PAGE = "TO_ANOTHER_HOME_PAGE";
    public final static String DELETE_CACHE = "DELETE_CACHE";
    public final static String BACK_FROM_POLICY = "BACK_FROM_POLICY";

    //update app
    public final static String UPDATE_VERSION = "UPDATE_VERSION";
    //request permission record
    public final static String REQUEST_ACCEPT_RECORD = "REQUEST_ACCEPT_RECORD";
    public final static String ACCEPT_VIDEO = "ACCEPT_VIDEO";
    public final static String ACCEPT_TEXT = "ACCEPT_TEXT";
    public static final String REQUEST_LIST_STORY = "REQUEST_LIST_STORY";
    public static final String REQUEST_GET_IMAGE_TEXT = "REQUEST_GET_IMAGE_TEXT";
    public static final String REQUEST_GET_IMAGE = "REQUEST_GET_IMAGE";
    public static final String REQUEST_GET_LIST_IMAGE_EFFECT = "REQUEST_GET_LIST_IMAGE_EFFECT";
    public static final String REQUEST_GET_LIST_IMAGE_EFFECT_SELECT = "REQUEST_GET_LIST_IMAGE_EFFECT_SELECT";
    public static final String REQUEST_GET_LIST_IMAGE = "REQUEST_GET_LIST_IMAGE";
    public static final String REQUEST_GET_LIST_IMAGE_2 = "REQUEST_GET_LIST_IMAGE_2";
    public static final String RESULT_GET_IMAGE = "RESULT_GET_IMAGE";
    public static final String RESULT_GET_IMAGE_TEXT = "RESULT_GET_IMAGE_TEXT";
    public static final String RESULT_NO_IMAGE = "RESULT_NO_IMAGE";

    public static final int REQUEST_CODE_GET_IMAGE_EFFECT = 1008;
    public static final int REQUEST_CODE_GET_IMAGE_EFFECT_SELECT = 1009;
    public static final int REQUEST_CODE_GET_LIST_IMAGE_2 = 1007;
    public static final int REQUEST_CODE_GET_LIST_IMAGE = 1006;
    public static final int REQUEST_CODE_GET_IMAGE_TEXT = 1005;
    public static final int REQUEST_CODE_GET_IMAGE = 1004;
    public static final int REQUEST_CODE_GET_IMAGE_LOGO = 2001;

    public static final String SLIDER_POSITION = "SLIDER_POSITION";
    public static final String CURRENT_POS_TEMPLATE = "CURRENT_POS_TEMPLATE";
    public static final String NEW_USING = "NEW_USING";
    public static final String NEW_IMAGE = "NEW_IMAGE";

    public static final String SELECT_TEXT_STYLE = "SELECT_TEXT_STYLE";
    public static final int REQUEST_CODE_CHOOSE_MEDIA = 1011;
    public final static String CURRENT_PATH_DESIGN = "CURRENT_PATH_DESIGN";
    public final static String BACK_FROM_CUT_VIDEO = "BACK_FROM_CUT_VIDEO";
    /**
     * These three values, "duration", "timeDelay" and "pathVideo", are camel-case and unlike their
     * constant names. Writer and reader must both use the constants, or the lookup misses.
     */
    public final static String DURATION_CUT_VIDEO = "duration";
    public final static String DURATION_TIME_DELAY = "timeDelay";
    public final static String DURATION_PATH_VIDEO = "pathVideo";
    /**
     * The value contains a space ("CURRENT_TOTAL TIME"), unlike its constant name. Retyping the
     * key by hand from the name would give a different string.
     */
    public final static String CURRENT_TOTAL_TIME = "CURRENT_TOTAL TIME";
    public static final String NO_DATA_FROM_CUT_VIDEO = "NO_DATA_FROM_CUT_VIDEO";
    public static final String PERMISSION_GET_MEDIA = "PERMISSION_GET_MEDIA";
    public static final String GET_LIST_MEDIA = "GET_LIST_MEDIA";
    public static final String FROM_MUSIC = "FROM_MUSIC";
    public static final int REQUEST_CODE_RECORD_PERMISSION = 2;
    public static final String IS_LESS_COUNT = "IS_LESS_COUNT";
    public static final String IS_CLICK_SAVE = "IS_CLICK_SAVE";
    public static final String SHOW_DIALOG_PRO = "SHOW_DIALOG_PRO";
    public static final String STATE_SHARE_DIALOG = "STATE_SHARE_DIALOG";
    public static final String STATE_DELETE_DIALOG_DETAIL = "STATE_DELETE_DIALOG_DETAIL";
    public static final String STATE_SHARE_DIALOG_DETAIL = "STATE_SHARE_DIALOG_DETAIL";
    public static final String PATH_SAVE_DETAIL = "PATH_SAVE_DETAIL";
    public static final String RESIZE_START = "RESIZE_START";
    public static final String RESIZE_END = "RESIZE_END";
    public static final String IS_DETAIL = "IS_DETAIL";
    public static final String IS_HOME = "IS_HOME";

    public static final String DENY_PERMISSION = "DENY_PERMISSION";
    public static final String GO_TO_SETTING = "GO_TO_SETTING";
    public static final String STOP_ANIMATION = "STOP_ANIMATION";
    public static final String START_ANIMATION = "START_ANIMATION";
    public static final String LOAD_FINISH = "LOAD_FINISH";
    public static final String VALUE_HEIGHT_ADS = "VALUE_HEIGHT_ADS";
    public static final String IS_ADD_MEDIA_EFFECT = "IS_ADD_MEDIA_EFFECT";

    public static final String PATH_SAVE = "PATH_SAVE";
    public static final String PATH_VIDEO_SAVED = "PATH_VIDEO_SAVED";
    public static final String SAVE_IMAGE = "SAVE_IMAGE";
    public static final String SAVE_VIDEO = "SAVE_VIDEO";

    public static final String LIST_SHARE_SAVE = "LIST_SHARE_SAVE";
    public static final String IS_VIDEO_SAVE_DETAIL = "IS_VIDEO_SAVE_DETAIL";
    public static final String DESIGN_SAVE_DETAIL = "DESIGN_SAVE_DETAIL";
    public static final String TYPE_BK = "TYPE_BK";
    public static final String TYPE_CUT = "TYPE_CUT";
    public static final String IS_FROM_DETAIL_TEMPLATE = "IS_FROM_DETAIL_TEMPLATE";
    public static final String TO_ADD = "TO_ADD";
    public static final String BLANK_TEMPLATE = "BLANK_TEMPLATE";
    public static final String KEY_ORIGINAL_TEMPLATE = "KEY_ORIGINAL_TEMPLATE";
    public static final String KEY_TL_TEMPLATE = "KEY_TL_TEMPLATE";
    public static final String KEY_WIDTH_TEMPLATE = "KEY_WIDTH_TEMPLATE";
    public static final String KEY_HEIGHT_TEMPLATE = "KEY_HEIGHT_TEMPLATE";
    public static final String FROM_DEVICE = "FROM_DEVICE";
    public static final String KEY_CHECK_EDIT_DESIGN = "KEY_CHECK_EDIT_DESIGN";
    public static final String FIRST_CHANGE_LANGUAGE = "FIRST_CHANGE_LANGUAGE";
    public static final String SHOW_ADS_KILL = "SHOW_ADS_KILL";
    public static final String FIRST_SPLASH = "FIRST_SPLASH";
    /**
     * Both size pairs keep a 9:16 width-to-height ratio: 1080 / 1920 = 0.5625 and 720 / 1280 =
     * 0.5625. The low pair is two-thirds of the full pair on each side.
     */
    public static final int VIDEO_WIDTH = 1080;
    public static final int VIDEO_HEIGHT = 1920;
    public static final int VIDEO_WIDTH_LOW = 720;
    public static final int VIDEO_HEIGHT_LOW = 1280;

    public static final String FINISH_LOAD_CATEGORY = "FINISH_LOAD_CATEGORY";
    public static final String FINISH_LOAD_TEMPLATE = "FINISH_LOAD_TEMPLATE";
    public static final String FINISH_SCANNER = "FINISH_SCANNER";
    /**
     * Not a compile-time constant, so it is evaluated once when Common is initialized. Reading it,
     * OLD_FOLDER_STORY, FOLDER_STORY_MOART or FILE_THUMB_DESIGN triggers that initialization,
     * while the literal constants are inlined by the compiler and don't. This path has no trailing
     * separator.
     */
    public static final String FOLDER_STORY =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator +"Mojoo";
    public static final String CURRENT_POSITION_BNV = "CURRENT_POSITION_BNV";
    public static final String FROM_ADD_PAGE = "FROM_ADD_PAGE";
    public static final String KEY_SAVE = "KEY_SAVE";

    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_DURATION = "KEY_DURATION";
    public static final int DUPLICATE_CATEGORY = 14000;
    /**
     * Concatenating the File calls its toString(), giving its path. Unlike FOLDER_STORY and
     * FOLDER_STORY_MOART, this path ends with a separator, so callers append a file name directly
     * here but must add File.separator to the other two.
     */
    public static final String OLD_FOLDER_STORY = Environment.getExternalStorageDirectory() + File.separator + "Mojo" + File.separator;
    public static final String FOLDER_STORY_MOART =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator +"MoArt";

    /**
     * The fourteen FORMAT_ ids are all distinct and together cover 1 and 3 through 15, with no id
     * equal to 2. Code can switch on them or compare with ==.
     */
    public final static int FORMAT_ORIGINAL = 1;
    public final static int FORMAT_169 = 11;
    public final static int FORMAT_43 = 10;
    public final static int FORMAT_916_TIKTOK = 15;
    public final static int FORMAT_916 = 7;

    public final static int FORMAT_SQUARE = 3;
    public final static int FORMAT_32 = 8;
    public final static int FORMAT_916_REEL = 14;


    public final static int FORMAT_SQUARE_AD = 12;
    public final static int FORMAT_SQUARE_TW = 13;
    public final static int FORMAT_23 = 4;
    public final static int FORMAT_34 = 5;
    public final static int FORMAT_45 = 6;
    public final static int FORMAT_54 = 9;
    public final static int TOTAL_CATEGORY = 43;
    public final static int VERSION_CURRENT_DB = 6;
    public final static int MAX_PAGE = 6;
    public final static int MAX_SECOND = 30;


    public static final String PREF_MIGRATE_PRO = "migrate_pro_with_old";

    public static final String CONFIRM_LONG = "CONFIRM_LONG";
}
