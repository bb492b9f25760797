/*
 * Guards the start of GOUpdateService with a running flag: update sets it and starts the service,
 * and finish or error clear it, all under this manager's lock.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.allevan.android.goevent.goframework.ota.GOUpdateService;

/**
 * Starts the over-the-air update, one run at a time.
 */
public class GOUpdateManager {

    private static final String TAG = GOUpdateManager.class.getSimpleName();

    /**
     * Replaced when from gets another application context, which also drops any running flag.
     */
    private static GOUpdateManager instance;
    private final Context context;
    /**
     * Set by update; until finish or error is called, further update calls start nothing.
     */
    private boolean running;

    private GOUpdateManager(final Context context) {
        this.context = context;
    }

    /**
     * One per app: a new Application gets its own manager.
     */
    public static synchronized GOUpdateManager from(final Context context) {
        // Keyed on the application context, so activity contexts passed in all share one manager.
        final Context applicationContext = context.getApplicationContext();

        if (instance == null || instance.context != applicationContext) {
            instance = new GOUpdateManager(applicationContext);
        }

        return instance;
    }

    /**
     * Starts GOUpdateService unless a run is under way.
     */
    public synchronized void update() {
        if (!running) {
            running = true;
            context.startService(new Intent(context, GOUpdateService.class));
        }
    }

    public synchronized void finish() {
        running = false;
    }

    public synchronized void error() {
        running = false;
        Log.e(TAG, "The over-the-air update failed: an update could not be installed");
    }
}
