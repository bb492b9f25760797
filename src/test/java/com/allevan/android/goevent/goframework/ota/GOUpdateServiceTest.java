/*
 * Runs GOUpdateService against files served over HTTPS from a temporary folder. setUp records each
 * broadcast's OTA_TYPE in order, counts those flagged finished, creates latest/, starts
 * StandInServer on the folder and flushes the managers. Each test lays out files and runs the
 * service start the app requested. It then checks configuration, home feature, stored versions,
 * unpacked files and broadcasts.
 */
package com.allevan.android.goevent.goframework.ota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Log;

import com.allevan.android.goevent.StandInServer;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOMobileHomeScreenManager;
import com.allevan.android.goevent.goframework.manager.GOUpdateManager;
import com.allevan.android.goevent.root.GoeventApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GOUpdateServiceTest {

    /**
     * These must equal the action and extra names the service broadcasts with, or the receiver
     * below matches nothing and every count stays empty.
     */
    private static final String OTA = "com.allevan.android.goevent.gcframework.action.OTA";
    private static final String OTA_TYPE = "com.allevan.android.goevent.gcframework.extra.OTA_TYPE";
    private static final String OTA_FINISHED = "com.allevan.android.goevent.gcframework.extra.EXTRA_OTA_FINISHED";

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    private final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();
    private final List<String> otaTypes = new ArrayList<>();
    /**
     * Counts broadcasts whose finished extra is true.
     */
    private int finished;
    /**
     * The path matches that of the OTA URL formats checked in GOUtilsTest, so the service's
     * requests for version, schedule.zip and data-vN.zip land in this folder.
     */
    private File latest;
    private Process server;

    @Before
    public void setUp() throws IOException {
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                if (intent.hasExtra(OTA_TYPE)) {
                    otaTypes.add(intent.getStringExtra(OTA_TYPE));
                }
                finished += intent.getBooleanExtra(OTA_FINISHED, false) ? 1 : 0;
            }
        }, new IntentFilter(OTA), Context.RECEIVER_NOT_EXPORTED);
        latest = new File(folder.getRoot(), "festival/2020/APP_ID_PLACEHOLDER/latest");
        assertTrue(latest.mkdirs());
        server = StandInServer.start(folder.getRoot());
        // The managers outlive earlier tests' apps: have them read this app's database.
        app.flushManagers();
    }

    @After
    public void tearDown() throws InterruptedException {
        server.destroy();
        // Waits for the process to exit before the next test starts its server.
        server.waitFor();
    }

    /** Runs the GOUpdateService start that the app asked for, as Android would. */
    private void runStartedUpdate() {
        // getNextStartedService removes the intent the app started, so each call runs one start;
        // handleIntent runs the service body on this thread.
        Robolectric.buildIntentService(GOUpdateService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // Runs what was posted to the main looper, so the broadcasts reach the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void zip(final File archive, final String entry, final byte[] content) throws IOException {
        archive.getParentFile().mkdirs();
        try (ZipOutputStream output = new ZipOutputStream(new FileOutputStream(archive))) {
            output.putNextEntry(new ZipEntry(entry));
            output.write(content);
        }
    }

    private void layOutVersion7(final String scheduleEntry) throws IOException {
        final File sqlite = folder.newFile("schedule.sqlite");
        // newFile only reserves a fresh name in the temporary folder; removing it lets
        // openOrCreateDatabase create the database itself.
        sqlite.delete();
        final SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(sqlite, null);
        db.execSQL("CREATE TABLE AppConfiguration (config_key TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE MobileHomeScreen (date_start TEXT, feature_url TEXT)");
        // map_version 2 is why map-2.zip is laid out below, at the path the map URL format gives
        // for 2.
        db.execSQL("INSERT INTO AppConfiguration VALUES ('title', 'Encore'), ('map_version', '2')");
        db.execSQL("INSERT INTO MobileHomeScreen VALUES ('2020-01-01 10:00:00', 'lineup')");
        db.close();

        Files.write(new File(latest, "version").toPath(), "7\n".getBytes());
        // The entry name decides the case: schedule_7.sqlite fits the schedule file pattern,
        // readme.txt does not.
        zip(new File(latest, "schedule.zip"), scheduleEntry, Files.readAllBytes(sqlite.toPath()));
        zip(new File(latest, "data-v7.zip"), "artists/logo.png", new byte[]{1, 2, 3});
        zip(new File(folder.getRoot(), "festival/2020/maps/map-2.zip"), "plan.json", "{}".getBytes());
    }

    @Test
    public void newerVersionIsInstalledThenTheSameVersionIsLeftAlone() throws IOException {
        layOutVersion7("schedule_7.sqlite");
        runStartedUpdate();

        assertEquals("Encore", GOConfigManager.from(app).getString("title"));
        assertEquals("lineup", GOMobileHomeScreenManager.from(app).getCurrentHomeFeature(new Date()));
        assertEquals(7, GOUpdateService.getCurrentDatabaseVersion(app));
        assertEquals(7, GOUpdateService.getCurrentImagesVersion(app));
        assertTrue(new File(app.getFilesDir(), "images/artists/logo.png").isFile());
        assertTrue(new File(app.getFilesDir(), "maps/map-2/plan.json").isFile());
        assertFalse(new File(app.getFilesDir(), "preload").exists());
        // Schedule is reported before images, and one run gives one finished broadcast.
        assertEquals(List.of("schedule", "images"), otaTypes);
        assertEquals(1, finished);

        otaTypes.clear();
        // The server still offers version 7, so this run must install nothing yet still broadcast
        // finished, raising the count to 2.
        GOUpdateManager.from(app).update();
        runStartedUpdate();

        assertTrue(otaTypes.isEmpty());
        assertEquals(2, finished);
    }

    @Test
    public void scheduleWithoutDatabaseStopsTheRunWithAnError() throws IOException {
        layOutVersion7("readme.txt");
        runStartedUpdate();

        // 4 is the version the app records at start, so the failed schedule left it untouched and
        // the images step never ran.
        assertEquals(4, GOUpdateService.getCurrentDatabaseVersion(app));
        assertFalse(new File(app.getFilesDir(), "images").exists());
        assertTrue(otaTypes.isEmpty());
        assertEquals(0, finished);
        assertTrue(ShadowLog.getLogsForTag("GOUpdateManager").stream().anyMatch(log -> log.type == Log.ERROR));

        // error() ended the run, so a new one can start.
        GOUpdateManager.from(app).update();
        assertNotNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void noVersionFileInstallsNothing() {
        // Nothing is laid out, so no version file is served; the run installs nothing but still
        // ends with one finished broadcast.
        runStartedUpdate();

        assertEquals(4, GOUpdateService.getCurrentDatabaseVersion(app));
        assertEquals(4, GOUpdateService.getCurrentImagesVersion(app));
        assertTrue(otaTypes.isEmpty());
        assertEquals(1, finished);
    }
}
