/*
 * Holds one beacon region as read by Gson: a UUID, major and minor numbers, an active flag and a
 * list of triggers, plus a region object of type T attached later through
 * attachManufacturerBeaconRegion. tryToMakeValid checks the required fields, drops triggers that
 * fail their own check, and accepts the region only if it still has a trigger.
 */
package com.allevan.android.goevent.goframework.beacons.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.allevan.android.goevent.goframework.beacons.GOBeaconRegionProvider;
import com.allevan.android.goevent.goframework.beacons.model.trigger.GOBeaconTrigger;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A class representing a Beacon region.
 * It has UUID, Major and Minor properties and an optional list of triggers to associate with the region.
 */
public class GOBeaconRegion<T> implements GOBeaconRegionProvider.ValidableModel {

    @SerializedName("uuid")
    private UUID uuid;

    @SerializedName("major")
    private Integer major;

    @SerializedName("minor")
    private Integer minor;

    @SerializedName("is_active")
    private Boolean active;

    @SerializedName("triggers")
    private ArrayList<GOBeaconTrigger> triggers;

    private T manufacturerBeaconRegion;

    public UUID getUuid() {
        return uuid;
    }

    /**
     * Unboxes the Integer field, so calling it while major is still null throws
     * NullPointerException; the same holds for getMinor.
     */
    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public ArrayList<GOBeaconTrigger> getTriggers() {
        return triggers;
    }

    public T getManufacturerBeaconRegion() {
        return manufacturerBeaconRegion;
    }

    @Override
    public boolean tryToMakeValid(final Context context) {
        boolean isValid = false;

        // All four fields must be present and active must be true; otherwise false is returned and
        // triggers are left untouched.
        if (uuid != null && major != null && minor != null && active != null && active) {
            isValid = true;
        }

        if (isValid) {
            final ArrayList<GOBeaconTrigger> validTriggers = new ArrayList<>();

            if (triggers != null) {
                for (final GOBeaconTrigger trigger : triggers) {
                    if (trigger.tryToMakeValid(context)) validTriggers.add(trigger);
                }
            }

            // The field is replaced by the filtered list, so rejected triggers are gone for later
            // callers. With three triggers of which one passes, the list shrinks to one and the
            // region is valid; a null or all-failing list leaves it empty and the region is
            // rejected.
            triggers = validTriggers;
            isValid = !triggers.isEmpty();
        }

        return isValid;
    }

    public void attachManufacturerBeaconRegion(final T manufacturerBeaconRegion) {
        this.manufacturerBeaconRegion = manufacturerBeaconRegion;
    }

    public String getIdentifier() {
        // Joins uuid, major and minor with underscores after a fixed prefix, so regions that
        // differ in any of the three get different identifiers.
        return "sonictemple/2020_" + uuid + "_" + major + "_" + minor;
    }
}
