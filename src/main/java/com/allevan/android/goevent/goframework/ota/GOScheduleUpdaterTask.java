/*
 * Installs a schedule update by copying the archive's database entry over the app's schedule
 * database file, closing the shared connection first; an archive without such an entry fails the
 * install, which run reports as FATAL_ERROR.
 */
package com.allevan.android.goevent.goframework.ota;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Replaces the schedule database with the one that schedule.zip holds.
 */
public class GOScheduleUpdaterTask extends GOAbstractUpdaterTask {

    public GOScheduleUpdaterTask(final Context context, final String versionUrl, final String fileUrlFormat, final String versionKey) {
        super(context, versionUrl, fileUrlFormat, versionKey);
    }

    @Override
    public String getOTAType() {
        return "schedule";
    }

    @Override
    protected void install(final File archive) throws IOException {
        try (ZipFile zip = new ZipFile(archive)) {
            for (final Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                final ZipEntry entry = entries.nextElement();

                // String.matches needs the whole entry name to match the pattern; the first
                // matching entry is used and the rest ignored.
                if (entry.getName().matches(GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLITE)) {
                    final File database = context.getDatabasePath(GOSQLiteProvider.DATABASE_NAME);
                    // Closed first so no open handle points at the file being deleted; the next
                    // getDatabase opens the copied file.
                    GOSQLiteProvider.getInstance(context).close();
                    // Drops the old file with its journal, which must not be replayed on the new one.
                    SQLiteDatabase.deleteDatabase(database);
                    // The managers still hold data cached from the old file until they are
                    // flushed.
                    copy(zip, entry, database);
                    return;
                }
            }
        }

        throw new IOException(archive + " holds no schedule database");
    }
}
