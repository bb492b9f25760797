/*
 * Maps the numeric content-type codes in BaseType to singular and plural names, and supplies a
 * long list of constant key strings. Two SparseArray tables are filled once in static initializers
 * and are only read afterwards. getNameForType and getPluralNameForType look up a code directly,
 * and getTypeForName scans the singular table to go from a name back to a code. Every key getter
 * takes no input and returns a fixed literal. Most keys share one suffix, but a few plain keys
 * don't, so both forms can sit side by side without clashing.
 */
package com.allevan.android.goevent.goframework.util;

import android.util.SparseArray;

public class GOUtils {
	public static final String BEACON_PREFS = "beacons";
	public static final String JOURNEY = "journey";
	public static final String NOTIFICATION_PREFS = "notifications";
	public static final String SHARED_PREFS = "goevent";

	/**
	 * BaseType defines the type codes and the one method that implementers use to report theirs.
	 * The codes are not contiguous: 5 is unused and UNDEFINED is -1. Only 0-4 and 6-8 have entries
	 * in the tables below, so getNameForType(LIVENATION_AD) and getNameForType(UNDEFINED) both
	 * return null.
	 */
	public interface BaseType {
		int EVENT = 0;
		int SHOW = 1;
		int ARTIST = 2;
		int PERFORMANCE = 3;
		int VENUE = 4;
		int DATE = 6;
		int UNDEFINED = -1;
		int HTML = 7;
		int AD = 8;
        int LIVENATION_AD = 9;

		/**
		 * Implementers return one of the codes above, and the result can be passed to
		 * getNameForType or getPluralNameForType.
		 */
		int getBaseType();
	}

	/**
	 * These plurals are paired with the singular names by BaseType code in PLURAL_NAME_BY_TYPE;
	 * LIVENATION_AD has no entry here or in Name.
	 */
	public interface PluralName {
		String EVENT = "events";
		String SHOW = "shows";
		String ARTIST = "artists";
		String PERFORMANCE = "performances";
		String VENUE = "venues";
		String DATE = "dates";
		String HTML = "htmls";
		String AD = "ads";
	}

	public interface Name {
		String EVENT = "event";
		String SHOW = "show";
		String ARTIST = "artist";
		String PERFORMANCE = "performance";
		String VENUE = "venue";
		String DATE = "date";
		String HTML = "html";
		/**
		 * The singular name for AD does not follow the "ads" plural, so getTypeForName("ad") finds
		 * no match and falls back to EVENT.
		 */
		String AD = "allevanAd";
	}

	/**
	 * Keyed by BaseType code. SparseArray keeps its keys in ascending order, and getTypeForName
	 * scans them in that order.
	 */
	private static SparseArray<String> NAME_BY_TYPE = new SparseArray<>();
	static {
		// Static initializers run once, in textual order, when the class is initialized, so both
		// tables are full before any static method here can read them; no code writes to them
		// afterwards.
		NAME_BY_TYPE.put(BaseType.EVENT, Name.EVENT);
		NAME_BY_TYPE.put(BaseType.SHOW, Name.SHOW);
		NAME_BY_TYPE.put(BaseType.ARTIST, Name.ARTIST);
		NAME_BY_TYPE.put(BaseType.PERFORMANCE, Name.PERFORMANCE);
		NAME_BY_TYPE.put(BaseType.VENUE, Name.VENUE);
		NAME_BY_TYPE.put(BaseType.DATE, Name.DATE);
		NAME_BY_TYPE.put(BaseType.HTML, Name.HTML);
		NAME_BY_TYPE.put(BaseType.AD, Name.AD);
	}

	/**
	 * Holds the same eight codes as NAME_BY_TYPE; adding a code to only one table would give a
	 * plural with a null singular, or the reverse.
	 */
	private static SparseArray<String> PLURAL_NAME_BY_TYPE = new SparseArray<>();
	static {
		PLURAL_NAME_BY_TYPE.put(BaseType.EVENT, PluralName.EVENT);
		PLURAL_NAME_BY_TYPE.put(BaseType.SHOW, PluralName.SHOW);
		PLURAL_NAME_BY_TYPE.put(BaseType.ARTIST, PluralName.ARTIST);
		PLURAL_NAME_BY_TYPE.put(BaseType.PERFORMANCE, PluralName.PERFORMANCE);
		PLURAL_NAME_BY_TYPE.put(BaseType.VENUE, PluralName.VENUE);
		PLURAL_NAME_BY_TYPE.put(BaseType.DATE, PluralName.DATE);
		PLURAL_NAME_BY_TYPE.put(BaseType.HTML, PluralName.HTML);
		PLURAL_NAME_BY_TYPE.put(BaseType.AD,PluralName.AD);
	}

	/**
	 * Direct key lookup; SparseArray.get returns null for a code with no entry, such as 5, 9 or
	 * -1.
	 */
	public static String getNameForType(int type) {
		return NAME_BY_TYPE.get(type);
	}

	/**
	 * Same lookup against the plural table, with the same null result for unmapped codes.
	 */
	public static String getPluralNameForType(int type) {
		return PLURAL_NAME_BY_TYPE.get(type);
	}

	/**
	 * Reverse lookup by linear scan in ascending key order, so the lowest code holding the name
	 * wins. For example, "venue" returns VENUE (4) and "date" returns DATE (6).
	 */
	public static int getTypeForName(String name) {
		// The size is read once; because the table is never modified after initialization it stays
		// at 8.
		int nbNames = NAME_BY_TYPE.size();

		for (int i = 0 ; i < nbNames ; ++i) {
			// Every stored value is a non-null constant, so equals is called on the stored value
			// rather than on the argument; a null name matches nothing and falls through to the
			// default.
			if (NAME_BY_TYPE.valueAt(i).equals(name)) {
				return NAME_BY_TYPE.keyAt(i);
			}
		}

		// The fallback is EVENT rather than UNDEFINED, so an unknown name such as "ad" returns 0,
		// the same as "event".
		return BaseType.EVENT;
	}

	/**
	 * Each getter from here on takes no input and returns a constant literal, so repeated calls
	 * yield the same interned String.
	 */
	public static String getAdvertisingIdKey() {
		return  "advertising_id_sonictemple-2020";
	}

	public static String getAlertTimeKey() {
		return  "alert_time_before_sonictemple-2020";
	}

	public static String getApplicationVersionKey() {
		return  "application_version_sonictemple-2020";
	}

	public static String getAudioQuizBestScore() {
		return  "audio_quiz_best_score_sonictemple-2020";
	}

	public static String getBatteryLastAlertDate() {
		return "last_alert_date_sonictemple-2020";
	}

	public static String getBluetoothActivatedKey() {
		return "bluetooth_activated_sonictemple-2020";
	}

	public static String getBluetoothIsSetKey() {
		return  "bluetooth_is_set_sonictemple-2020";
	}

	public static String getCameraIsSetKey() {
		return  "photo_permission_is_set_sonictemple-2020";
	}

	public static String getCameraPermissionKey() {
		return  "photo_permission_sonictemple-2020";
	}

	public static String getColocatorDisable() {
		return "colocatorDisable_sonictemple-2020";
	}

	public static String getConsent() {
		return  "consent_sonictemple-2020";
	}

	public static String getDeezer() {
		return  "deezer_sonictemple-2020";
	}

	public static String getDeezerPopupShown() {
		return  "deezer_popup_shown_sonictemple-2020";
	}

	public static String getDeezerVipLoungeFormCompleted() {
		return  "deezerVipLoungeFormCompleted_sonictemple-2020";
	}

	public static String getDeviceId() {
		return "device_id_sonictemple-2020";
	}

	public static String getFacebookPrefId() {
		return  "facebook_sonictemple-2020";
	}

	public static String getFanjourneySubscribeKey() {
		return  "fanjourney_subscribe_sonictemple-2020";
	}

	public static String getFavoriteKey() {
		return  "favorites_sonictemple-2020";
	}

	public static String getFbPlacesOnMapKey() {
		return  "fb_places_first_time_sonictemple-2020";
	}

	public static String getFiendsFavoritePrefsKey() {
		return "friends_favorites_prefs_key_sonictemple-2020";
	}

	public static String getFirstFavoriteAnimationPerformed() {
		return "favorite_reminder_animation_performed_sonictemple-2020";
	}

	public static String getFriendsFinderMaxFiendsOnMapKey() {
		return "friends_finder_max_friends_on_map_sonictemple-2020";
	}

	public static String getFriendsFinderOnboardingStageKey() {
		return "friends_finder_onboarding_stage_sonictemple-2020";
	}

	public static String getFriendsFinderSharingActivated() {
		return "friends_finder_sharing_activated_sonictemple-2020";
	}

	public static String getGcUser() {
		return  "gc_user_sonictemple-2020";
	}

	/**
	 * Unlike getGcUser above, this key has no suffix, so the two never name the same entry.
	 */
	public static String getGcUserIdKey() {
		return  "gc_user_id";
	}

	public static String getJourneyEventsKey() {
		return  "journey_events_sonictemple-2020";
	}

	public static String getJourneyIsEnabledKey() {
		return  "journey_is_enabled_sonictemple-2020";
	}

	public static String getJourneyIsRunningKey() {
		return  "journey_is_running_sonictemple-2020";
	}

	public static String getJourneyShowsIds() {
		return "journey_shows_sonictemple-2020";
	}

	public static String getJourneyShowsRemovedKey() {
		return "journey_shows_removed_sonictemple-2020";
	}

	public static String getLanguage() {
		return  "language_sonictemple-2020";
	}

	public static String getLocationIsSetKey() {
		return "location_permission_is_set_sonictemple-2020";
	}

	/**
	 * This key has no suffix, unlike the other location keys around it.
	 */
	public static String getLocationNeverAskAgain() {
		return  "location_never_ask_again";
	}

	public static String getLocationPermissionKey() {
		return "location_permission_sonictemple-2020";
	}

	public static String getMapPersonalMarkersKey() {
		return  "map_personal_markers_sonictemple-2020";
	}

	public static String getMapSearchResultIdKey() {
		return  "map_search_result_id_sonictemple-2020";
	}

	public static String getMapSearchResultTypeKey() {
		return  "map_search_result_type_sonictemple-2020";
	}

	public static String getMessagingPrefs() {
		return  "gcm_sonictemple-2020";
	}

	/**
	 * The messaging keys from here through the unregistering backoff carry no suffix;
	 * getMessagingPrefs is the only messaging getter that has one.
	 */
	public static String getMessagingRegisteringBackoffKey() {
		return  "registering_backoff";
	}

	public static String getMessagingRegistrationIdKey() {
		return  "registration_id";
	}

	public static String getMessagingRegistrationLangKey() {
		return "registration_lang";
	}

	/**
	 * Returns the bare "state", while getStartingStateKey returns "state" plus the shared suffix,
	 * so the two keys stay distinct.
	 */
	public static String getMessagingRegistrationStateKey() {
		return "state";
	}

	public static String getMessagingUnregisteringBackoffKey() {
		return "unregistering_backoff";
	}

	public static String getMetricsFacebookIdKey() {
		return "metrics_facebook_id_sonictemple-2020";
	}

	public static String getMetricsFacebookIdentityTimeKey() {
		return "metrics_facebook_identity_time_sonictemple-2020";
	}

	public static String getMetricsKey() {
		return "metrics_sonictemple-2020";
	}

	public static String getMusicRecommenderHasBeenUsed() {
		return  "music_recommender_has_been_used_sonictemple-2020";
	}

	public static String getNewBasicMetrics() {
		return  "new_basic_metrics_sonictemple-2020";
	}

	public static String getNewPushMetrics() {
		return "new_push_metrics_sonictemple-2020";
	}

	public static String getNotifcationIsSetKey() {
		return "notification_is_set_sonictemple-2020";
	}

	public static String getNotification() {
		return "notification_sonictemple-2020";
	}

	public static String getNotificationPermissionKey() {
		return  "notification_permission_sonictemple-2020";
	}

	public static String getNotificationSound() {
		return  "notification_sound_sonictemple-2020";
	}

	public static String getNotificationVibration() {
		return "notification_vibration_sonictemple-2020";
	}

	public static String getOnboardingIsFinishedKey() {
		return  "onboarding_is_finished_sonictemple-2020";
	}

	public static String getOrderingCurrentBasket() {
		return  "ordering_current_basket_sonictemple-2020";
	}

	public static String getOrderingHistory() {
		return  "ordering_history_sonictemple-2020";
	}

	public static String getOrderingLandingShown() {
		return "ordering_landing_shown_sonictemple-2020";
	}

	public static String getPrivacyAcceptedKey() {
		return  "privacy_accepted_sonictemple-2020";
	}

	public static String getPushTargetKey() {
		return  "push_target_sonictemple-2020";
	}

	public static String getRatingsKey() {
		return  "rating_sonictemple-2020";
	}

	public static String getRootStateKey() {
		return "root_state_sonictemple-2020";
	}

	public static String getShareFavoritesKey() {
		return "share_favorites_sonictemple-2020";
	}

	/**
	 * Has no suffix, unlike getShowclixKey below, so the two values are kept under separate keys.
	 */
	public static String getShowclixAccountInfoKey() {
		return  "showclix_account_info";
	}

	public static String getShowclixKey() {
		return "showclix_sonictemple-2020";
	}

	public static String getSound() {
		return "sound_sonictemple-2020";
	}

	public static String getSpotifyAccessToken() {
		return  "spotifyAccessToken_sonictemple-2020";
	}

	public static String getSpotifyClientAccessToken() {
		return "spotifyClientAccessToken_sonictemple-2020";
	}

	public static String getSpotifyClientTokenExpiration() {
		return  "spotifyClientTokenExpiration_sonictemple-2020";
	}

	public static String getSpotifyIsPremium() {
		return "spotifyIsPremium_sonictemple-2020";
	}

	public static String getSpotifyRefreshToken() {
		return "spotifyRefreshToken_sonictemple-2020";
	}

	public static String getSpotifyTokenExpiration() {
		return "spotifyTokenExpiration_sonictemple-2020";
	}

	public static String getStartingStateKey() {
		return  "state_sonictemple-2020";
	}

	public static String getTeaserKey() {
		return "teaser_displayed_sonictemple-2020";
	}

	public static String getTermOfUseKey() {
		return  "termsofuse_sonictemple-2020";
	}
}
