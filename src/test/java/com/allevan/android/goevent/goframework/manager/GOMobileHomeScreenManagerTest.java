/*
 * Writes MobileHomeScreen rows straight into the app's database and checks which feature
 * GOMobileHomeScreenManager gives for a moment. It picks the last row started, skipping an empty
 * feature_url, then a row with null date_start, then "discover". flushManagers follows each insert
 * so that the manager reads the new rows.
 */
package com.allevan.android.goevent.goframework.manager;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.root.GoeventApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GOMobileHomeScreenManagerTest {

    private final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();

    private String featureAt(final String datetime) {
        return GOMobileHomeScreenManager.from(app).getCurrentHomeFeature(GCSQLiteUtils.datetimeFromSQLiteDate(datetime));
    }

    /** The default row outlives a flush, so the fall-back is checked before any default is read. */
    @Test
    public void homeFeatureByDateThenDefaultThenFirstNavigationEntry() {
        final SQLiteDatabase db = GOSQLiteProvider.getInstance(app).getDatabase();
        final String insert = "INSERT INTO MobileHomeScreen (date_start, feature_url) VALUES (?, ?)";
        db.execSQL(insert, new Object[]{"2020-05-10 10:00:00", "lineup"});
        db.execSQL(insert, new Object[]{"2020-05-01 10:00:00", "news"});
        db.execSQL(insert, new Object[]{"2020-05-20 10:00:00", ""});
        app.flushManagers();

        assertEquals("discover", featureAt("2020-04-30 10:00:00"));
        // A start equal to the asked time does not count yet: at 10:00:00 the 05-01 row still
        // wins, and one second later (below) the 05-10 row does.
        assertEquals("news", featureAt("2020-05-10 10:00:00"));
        // The 05-20 row has an empty feature_url, so it is passed over.
        assertEquals("lineup", featureAt("2020-06-01 00:00:00"));

        db.execSQL(insert, new Object[]{null, "map"});
        app.flushManagers();

        assertEquals("map", featureAt("2020-04-30 10:00:00"));
        assertEquals("lineup", featureAt("2020-05-10 10:00:01"));
    }
}
