/*
 * Fetches the event map archive for the configured map_version and unpacks it into a folder per
 * version; from gives no manager when no map is set.
 */
package com.allevan.android.goevent.goframework.manager.map;

import android.content.Context;
import android.util.Log;

import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.ota.GOAbstractUpdaterTask;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the map that the configuration names unpacked under files/maps/map-N/.
 */
public class GOMapManager {

    private static final String TAG = GOMapManager.class.getSimpleName();

    private final Context context;
    private final int version;

    private GOMapManager(final Context context, final int version) {
        this.context = context;
        this.version = version;
    }

    /**
     * Gives null where the configuration names no map (map_version missing or 0).
     */
    public static GOMapManager from(final Context context) {
        // Read through GOConfigManager, whose getInt gives 0 for a missing or non-numeric value,
        // so callers must check the result for null.
        final int version = GOConfigManager.from(context).getInt("map_version");

        return version == 0 ? null : new GOMapManager(context.getApplicationContext(), version);
    }

    public void update() {
        update(false);
    }

    /**
     * Downloads and unpacks the map when forced or not unpacked yet, on the caller's thread.
     */
    public void update(final boolean force) {
        // With map_version 3: folder files/maps/map-3/, archive cache/map-3.zip, URL from the
        // format with 3. A new version gets a new folder; older folders are left in place.
        final File folder = new File(context.getFilesDir(), "maps/map-" + version);

        // Only the folder's existence is checked, not its content, so update(true) is the way to
        // fetch again a map already unpacked.
        if (force || !folder.isDirectory()) {
            final File archive = new File(context.getCacheDir(), "map-" + version + ".zip");

            try {
                GOAbstractUpdaterTask.download(String.format(GOWebServiceUtils.MAP_PATH_FILE_DATA_ZIP_FORMAT, version), archive);
                GOAbstractUpdaterTask.unzip(archive, folder);
            } catch (IOException e) {
                // Failures are logged, not thrown; the finally deletes the archive either way.
                Log.e(TAG, "Map " + version + " could not be updated", e);
            } finally {
                archive.delete();
            }
        }
    }
}
