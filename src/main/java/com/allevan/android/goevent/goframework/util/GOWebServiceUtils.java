/*
 * Builds the URLs and String.format patterns for the app's remote services, along with a few
 * length limits and an update-file name pattern. Each host root is chosen once, at class
 * initialization, from Build.isServerProductionMode(). Every derived constant is made by
 * concatenating onto a root, so the whole set switches together between production and
 * preproduction hosts. Callers fill the placeholders in order: %d needs an integer argument and %s
 * accepts any object.
 */
package com.allevan.android.goevent.goframework.util;

/**
 * Webservice paths and URLs used by the application.
 */
public class GOWebServiceUtils {
    /** WIFI OTA */
    public static final String OTA_FILE_SCHEDULE_SQLITE = "schedule_\\d+.sqlite";
    /**
     * With a non-negative integer this produces a name that the pattern above matches, for example
     * 12 gives "schedule_12.sqlite". The pattern string holds the regex \d+, so a negative value
     * such as -1 gives "schedule_-1.sqlite", which does not match.
     */
    public static final String OTA_FILE_SCHEDULE_SQLIT_FORMAT = "schedule_%d.sqlite";
    /**
     * This host is not switched by production mode; it takes two %s arguments in order.
     */
    public static final String USER_STATE_ENDPOINT = "https://user-state.service.example/%s/states/%s";


	static public final int PICTURE_TITLE_MAX_LENGTH = 200;
	static public final int PICTURE_AUTHOR_MAX_LENGTH = 50;

    /**
     * Evaluated once, during class initialization, so later changes to the mode do not affect this
     * or any constant built from it.
     */
    private static final String S3_HOST_ROOT = Build.isServerProductionMode()? "https://files.service.example/" : "https://preprod-files.service.example/";
	private static final String EVENT_BASE = S3_HOST_ROOT + "festival/2020/";
	/**
	 * OTA_HOST ends in a slash, so the file names below are appended to it directly.
	 */
	public static final String OTA_HOST = EVENT_BASE + "APP_ID_PLACEHOLDER/latest/";
	public static final String OTA_PATH_FILE_VERSION = OTA_HOST + "version";
	public static final String OTA_PATH_FILE_SCHEDULE_ZIP = OTA_HOST + "schedule.zip";
	/**
	 * For example, String.format with 3 gives OTA_HOST followed by "data-v3.zip".
	 */
	public static final String OTA_PATH_FILE_DATA_ZIP_FORMAT = OTA_HOST + "data-v%d.zip";

	public static final String TEASER_HOST = EVENT_BASE;

	// MAPS
	public static final String MAP_HOST = EVENT_BASE + "maps/";
	public static final String MAP_PATH_FILE_DATA_ZIP_FORMAT = MAP_HOST + "map-%d.zip";

    // PUSH
	public static final String PUSH_BASE_ROOT = Build.isServerProductionMode()? "https://api2.service.example/" : "https://preprod-api2.service.example/";
	public static final String PUSH_API_BASE_PATH = PUSH_BASE_ROOT + "alerts/android/";
	public static final String PUSH_API_REGISTER_PATH = PUSH_API_BASE_PATH + "register.php";
	public static final String PUSH_API_UNREGISTER_PATH = PUSH_API_BASE_PATH + "unregister.php";

    // API1
    private static final String API1_ROOT = Build.isServerProductionMode()? "https://api1.service.example/" : "https://preprod-api1.service.example/";

	// WEBSERVICE PHOTOS
	private static final String PHOTOS_BASE = API1_ROOT + "photos/festival-2020/";
	public static final String PICTURE_PATH_GET_ALBUMS = PHOTOS_BASE + "list/lang-%d/%s/";
	/**
	 * Arguments go in order: album %s, language %d, then a trailing %s; passing a String for the
	 * language throws IllegalFormatConversionException.
	 */
	public static final String PICTURE_PATH_GET_ALBUM_PICTURES = PHOTOS_BASE + "album-%s/pictures/list/lang-%d/%s/";
	public static final String PICTURE_PATH_POST_ALBUM_PICTURE = PHOTOS_BASE + "album-%s/pictures/add/%s/";

	// WEBSERVICE VIDEO
	private static final String VIDEOS_BASE = API1_ROOT + "videos/festival-2020/";
	public static final String VIDEOS_PATH_GET_VIDEOS = VIDEOS_BASE + "list/lang-%d/%s/";

	// WEBSERVICE NEWSLETTERS
	private static final String NEWSLETTERS_BASE = API1_ROOT + "newsletters/festival-2020/";
	public static final String NEWSLETTER_PATH_ADD_EMAIL = NEWSLETTERS_BASE + "add/%s/";

	// WEBSERVICE NEWS
	public static final String NEWS_BASE = API1_ROOT + "news/festival-2020/rss/lang-%d/%s/";

	// CUSTOM FORM
	public static final String FORM_URL = API1_ROOT + "forms/%s/form-0/lang-%d/%s/";

    //WEBSERVICE Twitter
    private static final String TWITTER_BASE = API1_ROOT + "twitter/festival-2020/list/";

    /**
     * The result limit is fixed at 30 in the path; the first %s is the user id and the second
     * fills the last path segment.
     */
    public static final String TWITTER_USER_TIMELINE = TWITTER_BASE +"userId-%s/limit-30/%s/";
    public static final String TWITTER_SEARCH = TWITTER_BASE +"search-%s/limit-30/%s/";

    // API3 Services
	private static final String API3_ROOT = Build.isServerProductionMode()? "https://api3.service.example/" : "https://preprod-api3.service.example/";

    // Gc Account
	private static final String GC_ACCOUNT_BASE = API3_ROOT + "account/festival-2020";
	public static final String GC_ACCOUNT_LOGIN_BASE = GC_ACCOUNT_BASE + "/user/";
	/**
	 * Each of these user endpoints takes a single %s for the user identifier.
	 */
	public static final String GC_ACCOUNT_FAVORITES_LIST = GC_ACCOUNT_BASE + "/user-%s/favorites/list/";
	public static final String GC_ACCOUNT_FAVORITES_UPDATE = GC_ACCOUNT_BASE + "/user-%s/favorites/update/";
	public static final String GC_ACCOUNT_FRIENDS_FAVORITES = GC_ACCOUNT_BASE + "/user-%s/favorites/friends/";

    // Music Recommender
    public static final String MR_BASE_URL = API3_ROOT + "musicrecommender/festival-2020";
    /**
     * The user placeholder is %d here, unlike the %s user ids used by the account and
     * friend-finder paths, so it needs an integer value.
     */
    public static final String MR_FB_LIKES = MR_BASE_URL + "/user-%d/likes/";
	public static final String MR_USER_RECOMMENDATIONS = MR_BASE_URL + "/user-%d/recommendations/";
    public static final String MR_RECOMMENDATIONS = MR_BASE_URL + "/recommendations/";

    // Friend Finder
    public static final String FF_BASE_URL = API3_ROOT + "friendfinder/festival-2020/user/%s/";
    /**
     * Both paths inherit the single %s from FF_BASE_URL, so a user id must still be formatted in.
     */
    public static final String FF_FRIENDS_LIST = FF_BASE_URL + "friends/";
    public static final String FF_UPDATE_LOCATION = FF_BASE_URL + "location/";

	// Spotify
	private static final String SPOTIFY_BASE = API3_ROOT + "spotify/";
	public static final String SPOTIFY_TOKEN_SWAP_FORMAT = SPOTIFY_BASE + "swap/%s";
	public static final String SPOTIFY_TOKEN_REFRESH_FORMAT = SPOTIFY_BASE + "refresh/%s";

    // Rating
    public static final String RATING_UPDATE_URL = API3_ROOT + "ratings/festival-2020/";
    /**
     * Contains no placeholders and can be used as is.
     */
    public static final String RATING_ADD_URL = RATING_UPDATE_URL + "add/";

    // S3 Images
    public static final String S3_IMAGES_BASE = Build.isServerProductionMode()? "https://images.service.example/" : "https://preprod-images.service.example/";
    public static final String S3_IMAGES = S3_IMAGES_BASE + "festival-2020/IMAGES_ID_PLACEHOLDER/";
	/**
	 * The %s is the image name, which is placed before the fixed ".jpg" extension.
	 */
	public static final String S3_IMAGE_SCHEDULE = S3_IMAGES + "mobile/%s.jpg";

    // Cdn API1
    private static final String CDN_API1_ROOT = Build.isServerProductionMode()? "https://cdn-api1.service.example/" : "https://preprod-api1.service.example/";

    // WEBSERVICE ALERTS
    private static final String ALERTS_BASE = CDN_API1_ROOT + "alerts/festival-2020/";
	/**
	 * Alert paths are built on the CDN root, whose non-production value is the same host as the
	 * non-production API1 root; in production it points to a separate host.
	 */
	public static final String ALERT_PATH_GET_LIST = ALERTS_BASE + "list/lang-%d/%s/";
	public static final String ALERT_PATH_GET_ITEM = ALERTS_BASE + "alert-%s/lang-%d/%s/";
}
