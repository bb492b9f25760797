/*
 * Runs over-the-air update tasks one after another on the IntentService worker thread: the
 * schedule database, then images, then a preload task. Stored versions live in
 * SecureSharedPreferences, with -1 meaning none is stored. After each task that reports DONE, the
 * app managers are reloaded, an OTA broadcast names the update type and the map manager is
 * refreshed. A FATAL_ERROR stops the run and reports an error; otherwise a finished broadcast and
 * a final map update follow.
 */
package com.allevan.android.goevent.goframework.ota;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.allevan.android.goevent.goframework.manager.GOUpdateManager;
import com.allevan.android.goevent.goframework.manager.map.GOMapManager;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;
import com.allevan.android.goevent.root.GoeventApplication;
import com.patron.GOPTPreloadTask;

public class GOUpdateService extends IntentService {

    private static final String serviceName = GOUpdateService.class.getSimpleName();

    /**
     * Returned by the version getters when nothing is stored, and written back by
     * resetCurrentDatabaseVersion.
     */
    public static int SCHEDULE_VERSION_NOT_SET = -1;

    public GOUpdateService() {
        super(serviceName);
    }

    public static int getCurrentDatabaseVersion(final Context context) {
        final SecureSharedPreferences preferences = new SecureSharedPreferences("goevent", context);

        return preferences.getInt("current_database_version_sonictemple-2020", SCHEDULE_VERSION_NOT_SET);
    }

    public static int getCurrentImagesVersion(final Context context) {
        final SecureSharedPreferences preferences = new SecureSharedPreferences("goevent", context);

        return preferences.getInt("current_image_version_sonictemple-2020", SCHEDULE_VERSION_NOT_SET);
    }

    public static void resetCurrentDatabaseVersion(final Context context) {
        final SecureSharedPreferences sharedPreferences = new SecureSharedPreferences("goevent", context);
        sharedPreferences.edit().putInt("current_database_version_sonictemple-2020", SCHEDULE_VERSION_NOT_SET).apply();
    }

    public static void initialiseDatabaseVersionToBundleVersion(final Context context) {
        // Writes the fixed value 4 under the database version key, so getCurrentDatabaseVersion no
        // longer returns -1; the images variant below does the same for the image key.
        final int version = 4;
        final SecureSharedPreferences sharedPreferences = new SecureSharedPreferences("goevent", context);
        sharedPreferences.edit().putInt("current_database_version_sonictemple-2020", version).apply();
    }

    public static void initialiseImagesVersionToBundleVersion(final Context context) {
        final int version = 4;
        final SecureSharedPreferences sharedPreferences = new SecureSharedPreferences("goevent", context);
        sharedPreferences.edit().putInt("current_image_version_sonictemple-2020", version).apply();
    }

    /**
     * Array order is run order. The images and preload tasks both receive the image version key
     * and the same data zip path format.
     */
    protected GOAbstractUpdaterTask[] getTasks() {
        final GOScheduleUpdaterTask scheduleUpdaterTask = new GOScheduleUpdaterTask(
                this,
                GOWebServiceUtils.OTA_PATH_FILE_VERSION,
                GOWebServiceUtils.OTA_PATH_FILE_SCHEDULE_ZIP,
                "current_database_version_sonictemple-2020");

        final GOImagesUpdaterTask imagesUpdaterTask = new GOImagesUpdaterTask(
                this,
                GOWebServiceUtils.OTA_PATH_FILE_VERSION,
                GOWebServiceUtils.OTA_PATH_FILE_DATA_ZIP_FORMAT,
                "current_image_version_sonictemple-2020");

        final GOPTPreloadTask preloadTask = new GOPTPreloadTask(
                this,
                GOWebServiceUtils.OTA_PATH_FILE_VERSION,
                GOWebServiceUtils.OTA_PATH_FILE_DATA_ZIP_FORMAT,
                "current_image_version_sonictemple-2020");

        return new GOAbstractUpdaterTask[]{scheduleUpdaterTask, imagesUpdaterTask, preloadTask};
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Background priority keeps the update work from competing with the UI thread for CPU.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        final GOAbstractUpdaterTask[] tasks = getTasks();

        for (final GOAbstractUpdaterTask task : tasks) {
            // Tasks run synchronously, so each one completes before the next starts.
            final GOAbstractUpdaterTask.Result result = task.run();

            switch (result) {
                // Managers are flushed before the broadcast, so receivers that query them see the
                // new data.
                case DONE:
                // flush all managers for new information
                final Context ctx = getApplicationContext();
                ((GoeventApplication) ctx).flushManagers();
                // broadcast that a type of update was done.
                final Intent broadcast = new Intent("com.allevan.android.goevent.gcframework.action.OTA");
                broadcast.putExtra("com.allevan.android.goevent.gcframework.extra.OTA_TYPE", task.getOTAType());
                LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

                final GOMapManager mapManager = GOMapManager.from(ctx);
                if (mapManager != null) {
                    // The map manager is refreshed after every completed task and once more after
                    // the loop.
                    mapManager.update(true);
                }
                break;
                case FATAL_ERROR:
                    // Returning here skips the remaining tasks, finish, the finished broadcast and
                    // the final map update.
                    GOUpdateManager.from(this).error();
                    return;
                default:
                    break;
            }
        }

        // Reached when no task returned FATAL_ERROR; any result other than DONE simply moves on to
        // the next task.
        GOUpdateManager.from(this).finish();
        final Intent broadcast = new Intent("com.allevan.android.goevent.gcframework.action.OTA");
        broadcast.putExtra("com.allevan.android.goevent.gcframework.extra.EXTRA_OTA_FINISHED", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

        final Context ctx = getApplicationContext();
        final GOMapManager mapManager = GOMapManager.from(ctx);
        if (mapManager != null) {
            mapManager.update();
        }
    }
}
