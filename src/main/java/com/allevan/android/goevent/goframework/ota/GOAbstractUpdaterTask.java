/*
 * Runs one over-the-air update: run reads the remote version number, compares it with the one
 * stored encrypted under versionKey, downloads the archive of a newer version into the cache,
 * hands it to the subclass's install and only then stores the new number. The static download,
 * unzip and copy helpers are shared with subclasses and GOMapManager. getOTAType names the cached
 * archive and labels the log lines.
 */
package com.allevan.android.goevent.goframework.ota;

import android.content.Context;
import android.util.Log;

import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * One over-the-air update: reads the remote version, downloads the archive of a newer one and has
 * the subclass install it.
 */
public abstract class GOAbstractUpdaterTask {

    /**
     * ERROR covers an unreadable remote version or a failed download; FATAL_ERROR only a failed
     * install.
     */
    public enum Result {
        DONE,
        UP_TO_DATE,
        ERROR,
        FATAL_ERROR
    }

    private static final String TAG = GOAbstractUpdaterTask.class.getSimpleName();

    protected final Context context;
    private final String versionUrl;
    /**
     * A String.format pattern that takes the version number as its one argument.
     */
    private final String fileUrlFormat;
    private final String versionKey;

    public GOAbstractUpdaterTask(final Context context, final String versionUrl, final String fileUrlFormat, final String versionKey) {
        this.context = context;
        this.versionUrl = versionUrl;
        this.fileUrlFormat = fileUrlFormat;
        this.versionKey = versionKey;
    }

    /**
     * The type that the OTA broadcast carries once this task is DONE.
     */
    public abstract String getOTAType();

    /**
     * Installs the downloaded archive; an IOException makes the run a FATAL_ERROR.
     */
    protected abstract void install(File archive) throws IOException;

    public Result run() {
        final int version;

        try (InputStream input = open(versionUrl)) {
            // Only the first line counts, trimmed: "7\n" gives 7. An empty body makes readLine
            // give null and trim throw a NullPointerException, which, like a
            // NumberFormatException, ends the run as ERROR.
            version = Integer.parseInt(new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8)).readLine().trim());
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, getOTAType() + ": no remote version", e);
            return Result.ERROR;
        }

        final SecureSharedPreferences preferences = new SecureSharedPreferences("goevent", context);

        // With 5 stored, remote 5 or 4 is UP_TO_DATE and remote 6 is fetched; nothing stored reads
        // as SCHEDULE_VERSION_NOT_SET.
        if (version <= preferences.getInt(versionKey, GOUpdateService.SCHEDULE_VERSION_NOT_SET)) {
            return Result.UP_TO_DATE;
        }

        final File archive = new File(context.getCacheDir(), getOTAType() + ".zip");

        try {
            try {
                download(String.format(fileUrlFormat, version), archive);
            } catch (IOException e) {
                Log.w(TAG, getOTAType() + ": download of version " + version + " failed", e);
                return Result.ERROR;
            }

            try {
                install(archive);
            } catch (IOException e) {
                Log.e(TAG, getOTAType() + ": version " + version + " could not be installed", e);
                return Result.FATAL_ERROR;
            }
        } finally {
            // Runs on every return above as well, so no archive stays in the cache.
            archive.delete();
        }

        // Stored only after install succeeded, so a failed run leaves the old number and the next
        // run tries the same version again.
        preferences.edit().putInt(versionKey, version).apply();

        return Result.DONE;
    }

    private static InputStream open(final String url) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

        // Sends the request; a connection failure throws IOException here.
        final int responseCode = connection.getResponseCode();

        if (responseCode != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException(url + " answered " + responseCode);
        }

        // The caller closes this stream, which ends the connection.
        return connection.getInputStream();
    }

    public static void download(final String url, final File target) throws IOException {
        try (InputStream input = open(url)) {
            // REPLACE_EXISTING overwrites a file left from an earlier run; without it Files.copy
            // fails when the target exists.
            Files.copy(input, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Writes each file entry of the archive under folder, keeping its path.
     */
    public static void unzip(final File archive, final File folder) throws IOException {
        try (ZipFile zip = new ZipFile(archive)) {
            for (final Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                final ZipEntry entry = entries.nextElement();

                // Directory entries are skipped, since copy creates the parent folders each file
                // needs. Files already in folder but absent from the archive stay.
                if (!entry.isDirectory()) {
                    copy(zip, entry, new File(folder, entry.getName()));
                }
            }
        }
    }

    protected static void copy(final ZipFile zip, final ZipEntry entry, final File target) throws IOException {
        // The mkdirs result is ignored: if the folder cannot be made, Files.copy throws instead.
        target.getParentFile().mkdirs();

        try (InputStream input = zip.getInputStream(entry)) {
            Files.copy(input, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
