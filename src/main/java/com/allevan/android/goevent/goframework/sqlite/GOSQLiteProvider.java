/*
 * Holds the one connection to the schedule database for the application: getInstance gives the
 * shared provider, getDatabase opens lazily and makes sure the tables exist, and close lets the
 * updater swap the file before the next getDatabase reopens it.
 */
package com.allevan.android.goevent.goframework.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the schedule database, a file in the app's databases folder that the over-the-air update
 * replaces.
 */
public class GOSQLiteProvider {

    public static final String DATABASE_NAME = "schedule.sqlite";

    private static GOSQLiteProvider instance;
    private final Context context;
    private SQLiteDatabase database;

    private GOSQLiteProvider(final Context context) {
        this.context = context;
    }

    /**
     * One per app: a new Application gets its own provider.
     */
    public static synchronized GOSQLiteProvider getInstance(final Context context) {
        final Context applicationContext = context.getApplicationContext();

        // Keyed on the application context, so every caller's context maps to one provider.
        if (instance == null || instance.context != applicationContext) {
            instance = new GOSQLiteProvider(applicationContext);
        }

        return instance;
    }

    /**
     * Opens the file on first use, creating it with the tables that the managers read when it
     * is new.
     */
    public synchronized SQLiteDatabase getDatabase() {
        // isOpen catches a connection closed elsewhere, which is then opened again.
        if (database == null || !database.isOpen()) {
            database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            // IF NOT EXISTS leaves the tables of a copied-in database untouched; a new empty file
            // gets them, so reads find empty tables rather than failing.
            database.execSQL("CREATE TABLE IF NOT EXISTS AppConfiguration (config_key TEXT PRIMARY KEY, value TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS MobileHomeScreen (date_start TEXT, feature_url TEXT)");
        }

        return database;
    }

    /**
     * Closes the file, so that it can be replaced; the next getDatabase opens it again.
     */
    public synchronized void close() {
        if (database != null) {
            database.close();
            // Nulled so getDatabase opens again instead of handing out the closed object.
            database = null;
        }
    }
}
