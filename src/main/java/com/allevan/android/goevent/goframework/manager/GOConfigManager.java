/*
 * Reads the AppConfiguration table into an in-memory key/value map and serves it through typed
 * getters and date-period checks. One shared instance is created by the first from call and reused
 * afterwards, and flush reloads the map from the database. The period methods read the
 * general_date_start and general_date_end entries, shift them by day offsets and compare them with
 * today.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.gcframework.util.GCDateUtils;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GOConfigManager implements GOManager {

    public enum ScheduleMode {
        DAILY_LISTING,
        FULL_LISTING
    }

    /**
     * Built by the first from call; the context passed to later calls is ignored.
     */
    private static GOConfigManager instance;
    private HashMap<String, String> configs;

    public GOConfigManager(final Context context) {
        loadConfigs(context);
    }

    public static GOConfigManager from(final Context context) {
        if (instance == null) {
            instance = new GOConfigManager(context);
        }

        return instance;
    }

    @Override
    public void flush(final Context context) {
        loadConfigs(context);
    }

    private void loadConfigs(final Context context) {
        // Load configs from database
        final HashMap<String, String> configs = new HashMap<String, String>();
        final SQLiteDatabase db = GOSQLiteProvider.getInstance(context).getDatabase();
        final String query = "SELECT config_key, value FROM AppConfiguration";

        final Cursor cursor = GCSQLiteUtils.rawQuery(db, query);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                final String key = cursor.getString(0);
                final String value = cursor.getString(1);

                // Rows with an empty key or empty value are skipped, so getString returns null for
                // them just as for absent keys.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    configs.put(key, value);
                }
            }
            cursor.close();
        }

        this.configs = configs;
    }

    public String getString(final String key) {
        return configs.get(key);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any case; null, missing or other text
     * give false.
     */
    public boolean getBoolean(final String key) {
        boolean result = false;

        try {
            result = Boolean.parseBoolean(getString(key));
        } catch (Exception e) {
            // Do nothing.
        }

        return result;
    }

    /**
     * A missing or non-numeric value makes parseInt throw NumberFormatException, which is caught,
     * so the result is 0; for example "12a" yields 0.
     */
    public int getInt(final String key) {
        int result = 0;

        try {
            result = Integer.parseInt(getString(key));
        } catch (Exception e) {
            // Do nothing.
        }

        return result;
    }

    /**
     * Removes every '#' and '$'; for example "#ab$c" becomes "abc". Null or empty values are
     * returned unchanged.
     */
    public String getToken(final String key) {
        final String value = getString(key);
        String result = value;

        if (!TextUtils.isEmpty(value)) {
            result = result.replace("#", "");
            result = result.replace("$", "");
        }

        return result;
    }

    public ScheduleMode getScheduleMode() {
        // The first entry matching a known mode decides the result; this fixed list contains
        // "shows", so DAILY_LISTING is returned.
        final String navMode = "discover,shows,maps,artists,venues/F:100001,infos,network,url/100002,html/1657";
        for (final String mode : TextUtils.split(navMode, ",")) {
            if (mode.equals("shows") || mode.equals("showsdaily")) {
                return ScheduleMode.DAILY_LISTING;
            } else if (mode.equals("showsfull")) {
                return ScheduleMode.FULL_LISTING;
            }
        }

        return ScheduleMode.DAILY_LISTING;
    }

    public Constants.GOSchedulePeriod getGenericCurrentPeriod(final Date start, final Date end, final int startOffset, final int endOffset) {
        Constants.GOSchedulePeriod result = Constants.GOSchedulePeriod.Unknown;
        final Date today = GCSQLiteUtils.dateToSQLiteDate(new Date());
        // If today or either bound is null the result stays Unknown.
        if (today != null && start != null && end != null) {
            // Offsets are whole days added to the bound; a startOffset of -2 moves the start two
            // days earlier. A value equal to a bound is neither before nor after it, so it counts
            // as During.
            final Date startTime = startOffset != 0 ? GCDateUtils.dateByAddingDays(start, startOffset) : start;
            final Date endTime = endOffset != 0 ? GCDateUtils.dateByAddingDays(end, endOffset) : end;

            if (today.before(startTime)) {
                result = Constants.GOSchedulePeriod.Before;
            } else if (today.after(endTime)) {
                result = Constants.GOSchedulePeriod.After;
            } else {
                result = Constants.GOSchedulePeriod.During;
            }
        }

        return result;
    }

    public Constants.GOSchedulePeriod getCurrentPeriod(final int startOffset, final int endOffset) {
        final Date start = GCSQLiteUtils.dateFromSQLiteDate(getString("general_date_start"));
        final Date end = GCSQLiteUtils.dateFromSQLiteDate(getString("general_date_end"));

        // The end bound passed on is general_date_end plus endOffset plus one day; with endOffset
        // 0 the period stays During for one day past the stored end.
        return getGenericCurrentPeriod(start, end, startOffset, 1 + endOffset);
    }

    public Constants.GOSchedulePeriod getCurrentPeriod() {
        return getCurrentPeriod(0, 0);
    }

    public Constants.GOSchedulePeriod getGoliveAwareCurrentPeriod() {
        return getCurrentPeriod();
    }

    public Constants.DiscoverSortMode getDiscoverSortMode() {
        return toDiscoverSortMode(getInt("discover_sortorder"));
    }

    public Constants.DiscoverSortMode getVenueDiscoverSortMode() {
        return toDiscoverSortMode(getInt("discover_venue_sortorder"));
    }

    /**
     * Uses the stored number as an enum ordinal. A missing key reads as 0 and picks the first
     * constant, and a number at or past the constant count falls back to Random.
     */
    private Constants.DiscoverSortMode toDiscoverSortMode(final int value) {
        return Constants.DiscoverSortMode.values().length > value
                ? Constants.DiscoverSortMode.values()[value]
                : Constants.DiscoverSortMode.Random;
    }

    @Override
    public String toString() {
        // Prints one key=>value pair per line between brackets.
        final StringBuilder sb = new StringBuilder("ConfigManager [\n");

        for (final Map.Entry<String, String> entry : configs.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=>");
            sb.append(entry.getValue());
            sb.append("\n");
        }

        return sb.append("]").toString();
    }
}
