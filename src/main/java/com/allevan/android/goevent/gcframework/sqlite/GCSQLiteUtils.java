/*
 * Converts between SQLite's date and datetime text and Date, and runs raw queries without
 * arguments; every conversion goes through parse, which turns bad text into null.
 */
package com.allevan.android.goevent.gcframework.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GCSQLiteUtils {

    private static final String SQLITE_DATE_FORMAT = "yyyy-MM-dd";
    private static final String SQLITE_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Passes no selection arguments, so the query must hold its own values; the caller closes the
     * cursor.
     */
    public static Cursor rawQuery(final SQLiteDatabase db, final String query) {
        return db.rawQuery(query, null);
    }

    /**
     * Reads SQLite's date text; null, empty or unreadable text gives null.
     */
    public static Date dateFromSQLiteDate(final String text) {
        return parse(text, SQLITE_DATE_FORMAT);
    }

    /**
     * Reads SQLite's datetime text; null, empty or unreadable text gives null.
     */
    public static Date datetimeFromSQLiteDate(final String text) {
        return parse(text, SQLITE_DATETIME_FORMAT);
    }

    /**
     * Gives the date as SQLite's datetime text holds it: to the second, with its time of day.
     */
    public static Date dateToSQLiteDate(final Date date) {
        if (date == null) {
            return null;
        }

        // Formatting and then reading back drops the milliseconds: 12:30:45.678 comes back as
        // 12:30:45.000.
        return parse(new SimpleDateFormat(SQLITE_DATETIME_FORMAT, Locale.US).format(date), SQLITE_DATETIME_FORMAT);
    }

    private static Date parse(final String text, final String format) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        try {
            // A new formatter each call, as SimpleDateFormat is not thread-safe; Locale.US keeps
            // the digits ASCII whatever the device locale. parse(String) may stop before the end
            // of the text, so datetime text read with the date format gives midnight of that day.
            return new SimpleDateFormat(format, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
