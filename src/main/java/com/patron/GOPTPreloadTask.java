/*
 * Reuses the images task under the type preload: the archive is cached as preload.zip and unpacked
 * into files/preload/.
 */
package com.patron;

import android.content.Context;

import com.allevan.android.goevent.goframework.ota.GOImagesUpdaterTask;

/**
 * Unpacks the data archive into files/preload/.
 */
public class GOPTPreloadTask extends GOImagesUpdaterTask {

    public GOPTPreloadTask(final Context context, final String versionUrl, final String fileUrlFormat, final String versionKey) {
        super(context, versionUrl, fileUrlFormat, versionKey);
    }

    @Override
    public String getOTAType() {
        return "preload";
    }
}
