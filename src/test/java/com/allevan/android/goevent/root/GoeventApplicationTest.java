/*
 * Checks the application's start-up: it records version 4 for both schedule and images and starts
 * GOUpdateService. GOUpdateManager starts no second run until finish() is called. The stored
 * versions are reset per kind, restored by onCreate, kept out of plain text and tied to the
 * device.
 */
package com.allevan.android.goevent.root;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.allevan.android.goevent.goframework.manager.GOUpdateManager;
import com.allevan.android.goevent.goframework.ota.GOUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoeventApplicationTest {

    private final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startRecordsTheBundledVersionsAndStartsOneUpdateAtATime() {
        assertEquals(4, GOUpdateService.getCurrentDatabaseVersion(app));
        assertEquals(4, GOUpdateService.getCurrentImagesVersion(app));
        // Robolectric ran onCreate before the test, and that start is the one taken here.
        final Intent started = shadowOf(app).getNextStartedService();
        assertEquals(GOUpdateService.class.getName(), started.getComponent().getClassName());

        GOUpdateManager.from(app).update();
        // A run is still open, so update() starts nothing.
        assertNull(shadowOf(app).getNextStartedService());

        GOUpdateManager.from(app).finish();
        GOUpdateManager.from(app).update();
        assertEquals(started.getComponent(), shadowOf(app).getNextStartedService().getComponent());
    }

    @Test
    public void versionsAreResetInitialisedAgainAndNotStoredInPlainText() {
        // Reset clears only the database version; the images version stays 4.
        GOUpdateService.resetCurrentDatabaseVersion(app);
        assertEquals(GOUpdateService.SCHEDULE_VERSION_NOT_SET, GOUpdateService.getCurrentDatabaseVersion(app));
        assertEquals(4, GOUpdateService.getCurrentImagesVersion(app));

        // onCreate fills in the unset version again with the bundled 4.
        app.onCreate();
        assertEquals(4, GOUpdateService.getCurrentDatabaseVersion(app));

        for (final Object stored : app.getSharedPreferences("goevent", 0).getAll().values()) {
            // A value stored as an integer such as 4 or -1 would match and fail here.
            assertFalse(stored.toString(), stored.toString().matches("-?\\d+"));
        }

        // The key comes from the device's ANDROID_ID: another device reads nothing.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        assertEquals(GOUpdateService.SCHEDULE_VERSION_NOT_SET, GOUpdateService.getCurrentImagesVersion(app));
    }
}
