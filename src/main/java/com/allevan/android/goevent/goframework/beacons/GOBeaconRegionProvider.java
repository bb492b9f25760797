/*
 * Declares the self-check that beacon models read from JSON pass before use.
 */
package com.allevan.android.goevent.goframework.beacons;

import android.content.Context;

public class GOBeaconRegionProvider {

    /**
     * A model read from JSON that checks, and where it can trims, its own content.
     */
    public interface ValidableModel {
        /**
         * False means the model is dropped.
         */
        boolean tryToMakeValid(Context context);
    }
}
