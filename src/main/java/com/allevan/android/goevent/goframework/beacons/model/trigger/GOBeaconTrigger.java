/*
 * Gson fills one beacon trigger from JSON; it counts only when flagged active and carrying a
 * non-empty message.
 */
package com.allevan.android.goevent.goframework.beacons.model.trigger;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.allevan.android.goevent.goframework.beacons.GOBeaconRegionProvider;

/**
 * One trigger of a beacon region: the message shown when the region is entered.
 */
public class GOBeaconTrigger implements GOBeaconRegionProvider.ValidableModel {

    @SerializedName("message")
    private String message;

    /**
     * A Boolean, not boolean, so an absent is_active stays null and fails the check.
     */
    @SerializedName("is_active")
    private Boolean active;

    @Override
    public boolean tryToMakeValid(final Context context) {
        // A missing is_active counts as inactive, as for the region.
        return active != null && active && !TextUtils.isEmpty(message);
    }
}
