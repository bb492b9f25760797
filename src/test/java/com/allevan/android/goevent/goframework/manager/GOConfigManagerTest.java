/*
 * Checks GOConfigManager against rows written straight into the app's schedule database: typed
 * reads and their defaults, values staying cached until flush, the schedule period for festival
 * dates set relative to today, and the schedule and sort modes.
 */
package com.allevan.android.goevent.goframework.manager;

import static com.allevan.android.goevent.derivation.Constants.GOSchedulePeriod.After;
import static com.allevan.android.goevent.derivation.Constants.GOSchedulePeriod.Before;
import static com.allevan.android.goevent.derivation.Constants.GOSchedulePeriod.During;
import static com.allevan.android.goevent.derivation.Constants.GOSchedulePeriod.Unknown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allevan.android.goevent.derivation.Constants.DiscoverSortMode;
import com.allevan.android.goevent.gcframework.util.GCDateUtils;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.root.GoeventApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GOConfigManagerTest {

    /**
     * The cast holds because Robolectric creates the manifest's Application class.
     */
    private final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();

    /** Writes rows into this app's schedule database and has the app reload its managers. */
    private GOConfigManager configs(final String... keysAndValues) {
        // Steps by two, pairing each key with the next value, so an odd count throws on i + 1;
        // INSERT OR REPLACE on the config_key primary key lets a later call overwrite a row.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            GOSQLiteProvider.getInstance(app).getDatabase().execSQL(
                    "INSERT OR REPLACE INTO AppConfiguration (config_key, value) VALUES (?, ?)",
                    new Object[]{keysAndValues[i], keysAndValues[i + 1]});
        }
        // Without the flush the manager would still answer from its earlier cache, as
        // flushReadsNewRows shows.
        app.flushManagers();
        return GOConfigManager.from(app);
    }

    private static String day(final int daysFromToday) {
        // Today plus N days as SQLite date text: day(0) is today, day(-1) yesterday.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(GCDateUtils.dateByAddingDays(new Date(), daysFromToday));
    }

    private GOConfigManager festival(final int startDays, final int endDays) {
        return configs("general_date_start", day(startDays), "general_date_end", day(endDays));
    }

    @Test
    public void readsTheConfigurationOfTheScheduleDatabase() {
        // Expected: TRUE reads as true, "12" as 12 and the token #ab$c# as abc; toString lists one
        // key=>value per line.
        final GOConfigManager config = configs("title", "Festival", "beacons", "TRUE", "max_friends", "12", "api_token", "#ab$c#");

        assertEquals("Festival", config.getString("title"));
        assertTrue(config.getBoolean("beacons"));
        assertEquals(12, config.getInt("max_friends"));
        assertEquals("abc", config.getToken("api_token"));
        assertTrue(config.toString().contains("\ntitle=>Festival\n"));
    }

    @Test
    public void missingEmptyOrMalformedValuesGiveTheDefaults() {
        // Missing keys give null, false or 0; an empty value counts as missing, toString included;
        // non-boolean text reads false and "twelve" reads 0.
        final GOConfigManager config = configs("title", "Festival", "count", "twelve", "empty", "");

        assertNull(config.getString("missing"));
        assertNull(config.getString("empty"));
        assertFalse(config.getBoolean("title"));
        assertFalse(config.getBoolean("missing"));
        assertEquals(0, config.getInt("count"));
        assertEquals(0, config.getInt("missing"));
        assertNull(config.getToken("missing"));
        assertFalse(config.toString().contains("empty"));
    }

    @Test
    public void flushReadsNewRows() {
        final GOConfigManager config = configs("title", "Festival");
        // Changes the row behind the manager's back, so the first assert still sees the cached
        // value and only flush brings the new one.
        GOSQLiteProvider.getInstance(app).getDatabase().execSQL("UPDATE AppConfiguration SET value = 'Encore'");

        assertEquals("Festival", config.getString("title"));
        config.flush(app);
        assertEquals("Encore", config.getString("title"));
    }

    @Test
    public void periodFollowsTheFestivalDates() {
        // No dates give Unknown; dates from tomorrow to three days on give Before. The two ints
        // shift the window: (-1, 0) makes that same festival During, and (0, 1) makes one that
        // ended yesterday During. A festival ending today is still During; unreadable start text
        // or a null date argument gives Unknown.
        assertEquals(Unknown, configs().getCurrentPeriod());
        assertEquals(Before, festival(1, 3).getCurrentPeriod());
        assertEquals(During, festival(1, 3).getCurrentPeriod(-1, 0));
        assertEquals(During, festival(-2, 0).getCurrentPeriod());
        assertEquals(During, festival(-2, 0).getGoliveAwareCurrentPeriod());
        assertEquals(After, festival(-3, -1).getCurrentPeriod());
        assertEquals(During, festival(-3, -1).getCurrentPeriod(0, 1));
        assertEquals(Unknown, configs("general_date_start", "soon").getCurrentPeriod());
        assertEquals(Unknown, configs().getGenericCurrentPeriod(null, new Date(), 0, 0));
    }

    @Test
    public void listingAndSortModes() {
        // Only the venue key is set: the general sort mode falls back to Alphabetical, index 0,
        // while index 7 lies past Random, the last, so the venue mode falls back to Random. With
        // no mode key set the schedule mode is DAILY_LISTING.
        final GOConfigManager config = configs("discover_venue_sortorder", "7");

        assertEquals(GOConfigManager.ScheduleMode.DAILY_LISTING, config.getScheduleMode());
        assertEquals(DiscoverSortMode.Alphabetical, config.getDiscoverSortMode());
        assertEquals(DiscoverSortMode.Random, config.getVenueDiscoverSortMode());
        // Index 1 is Random.
        assertEquals(DiscoverSortMode.Random, configs("discover_sortorder", "1").getDiscoverSortMode());
    }
}
