/*
 * Drives one start-up against a local file server and prints what it left: OTA broadcast extras,
 * stored versions, the configuration dump, the current period and the home feature for now.
 */
package com.allevan.android.goevent;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOMobileHomeScreenManager;
import com.allevan.android.goevent.goframework.ota.GOUpdateService;
import com.allevan.android.goevent.root.GoeventApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Date;

/**
 * Starts the app as Android would, against the stand-in file server serving -Dgoevent.files:
 * Robolectric creates GoeventApplication, whose onCreate asks for an update, and the
 * GOUpdateService start that it asked for is run. The name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class GoeventStart {

    @Test
    public void start() throws Exception {
        final GoeventApplication app = (GoeventApplication) RuntimeEnvironment.getApplication();
        // Registered before the service runs so broadcasts sent during the update are caught;
        // RECEIVER_NOT_EXPORTED keeps it to this app's own broadcasts.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                System.out.println("OTA broadcast: " + intent.getExtras());
            }
        }, new IntentFilter("com.allevan.android.goevent.gcframework.action.OTA"), Context.RECEIVER_NOT_EXPORTED);

        // goevent.files names the folder to serve; without it new File gets null and throws. start
        // returns once the server says it listens.
        final Process server = StandInServer.start(new File(System.getProperty("goevent.files")));
        try {
            // getNextStartedService gives the intent that onCreate's update() started; Robolectric
            // does not run it by itself, so the service is built and its intent handled here on
            // the test thread.
            Robolectric.buildIntentService(GOUpdateService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
            // Runs what was posted to the main looper during the update, such as delivery of the
            // OTA broadcast.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // In finally so the child process ends even when the update throws.
            server.destroy();
        }

        // Read after the server is gone: these come only from local storage.
        System.out.println("Schedule version: " + GOUpdateService.getCurrentDatabaseVersion(app)
                + ", images version: " + GOUpdateService.getCurrentImagesVersion(app));
        System.out.println(GOConfigManager.from(app));
        System.out.println("Current period: " + GOConfigManager.from(app).getCurrentPeriod());
        System.out.println("Home feature: " + GOMobileHomeScreenManager.from(app).getCurrentHomeFeature(new Date()));
    }
}
