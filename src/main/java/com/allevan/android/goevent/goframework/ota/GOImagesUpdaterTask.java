/*
 * Installs an archive by unpacking it into files/<OTA type>/, files/images/ here; a subclass
 * overriding getOTAType changes the folder, the cache file name and the log labels together.
 */
package com.allevan.android.goevent.goframework.ota;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Unpacks the data archive into the files folder, under a folder named after the OTA type.
 */
public class GOImagesUpdaterTask extends GOAbstractUpdaterTask {

    public GOImagesUpdaterTask(final Context context, final String versionUrl, final String fileUrlFormat, final String versionKey) {
        super(context, versionUrl, fileUrlFormat, versionKey);
    }

    @Override
    public String getOTAType() {
        return "images";
    }

    @Override
    protected void install(final File archive) throws IOException {
        // Unpacking writes over existing files in place rather than clearing the folder first.
        unzip(archive, new File(context.getFilesDir(), getOTAType()));
    }
}
