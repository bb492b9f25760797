/*
 * Loads the MobileHomeScreen table into a map of start dates to feature URLs, sorted by date, plus
 * a default URL taken from rows without a readable date. One shared instance is built by from and
 * reloaded by flush. getCurrentHomeFeature returns the URL whose start date is the latest before a
 * given time, else the default, else a fixed first feature.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class GOMobileHomeScreenManager implements GOManager {

    private static GOMobileHomeScreenManager instance;
    private String defaultFeature;
    private TreeMap<Date, String> featuresByDate;

    private GOMobileHomeScreenManager(final Context context) {
        loadFeatures(context);
    }

    public static GOMobileHomeScreenManager from(final Context context) {
        if (instance == null) {
            instance = new GOMobileHomeScreenManager(context);
        }

        return instance;
    }

    @Override
    public void flush(final Context context) {
        loadFeatures(context);
    }

    private void loadFeatures(final Context context) {
        final TreeMap<Date, String> features = new TreeMap<Date, String>();

        final SQLiteDatabase db = GOSQLiteProvider.getInstance(context).getDatabase();

        Cursor cursor = null;

        // A failing query is swallowed, leaving the cursor null and the new map empty.
        try {
            cursor = GCSQLiteUtils.rawQuery(db, "SELECT date_start, feature_url FROM MobileHomeScreen");
        } catch (Exception e) {

        }

        if (cursor != null) {

            while (cursor.moveToNext()) {
                final Date date = GCSQLiteUtils.datetimeFromSQLiteDate(cursor.getString(0));
                final String url = cursor.getString(1);

                if (!TextUtils.isEmpty(url)) {
                    // Rows whose date cannot be parsed become the default; if several exist, the
                    // last one read wins.
                    if (date != null) {
                        features.put(date, url);
                    } else {
                        defaultFeature = url;
                    }
                }
            }

            cursor.close();
        }

        featuresByDate = features;
    }

    public String getCurrentHomeFeature(final Date at) {
        String featureUrl = null;

        // TreeMap iterates in ascending date order, so the loop stops at the first date not before
        // at. With starts on days 1, 5 and 9 and at on day 6, the URL of day 5 is returned.
        for (final Map.Entry<Date, String> entry : featuresByDate.entrySet()) {

            if (entry.getKey().before(at)) {
                featureUrl = entry.getValue();
            } else {
                break;
            }
        }

        if (featureUrl != null) {
            return featureUrl;
        } else if (defaultFeature != null) {
            return defaultFeature;
        } else {
            // Falls back to the first entry of the fixed list, "discover".
            return "discover,shows,maps,artists,venues/F:100001,infos,network,url/100002,html/1657".split(",")[0];
        }
    }
}
