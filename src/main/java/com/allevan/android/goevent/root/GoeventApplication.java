/*
 * Starts the app: records the shipped schedule and images versions on first launch, then asks
 * GOUpdateManager to run the over-the-air update; flushManagers reloads the cached managers from
 * the database.
 */
package com.allevan.android.goevent.root;

import android.app.Application;

import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOManager;
import com.allevan.android.goevent.goframework.manager.GOMobileHomeScreenManager;
import com.allevan.android.goevent.goframework.manager.GOUpdateManager;
import com.allevan.android.goevent.goframework.ota.GOUpdateService;

public class GoeventApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // The first start records the versions shipped with the app, so the updater downloads
        // only newer ones.
        if (GOUpdateService.getCurrentDatabaseVersion(this) == GOUpdateService.SCHEDULE_VERSION_NOT_SET) {
            GOUpdateService.initialiseDatabaseVersionToBundleVersion(this);
        }
        if (GOUpdateService.getCurrentImagesVersion(this) == GOUpdateService.SCHEDULE_VERSION_NOT_SET) {
            GOUpdateService.initialiseImagesVersionToBundleVersion(this);
        }

        // Only sends the start intent for GOUpdateService, and sends nothing while a run is under
        // way.
        GOUpdateManager.from(this).update();
    }

    /**
     * Makes every manager read the database again, after an update replaced it.
     */
    public void flushManagers() {
        // Both managers cache rows, so both must flush after the database file changes.
        final GOManager[] managers = {GOConfigManager.from(this), GOMobileHomeScreenManager.from(this)};

        for (final GOManager manager : managers) {
            manager.flush(this);
        }
    }
}
