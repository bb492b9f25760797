/*
 * Enums shared by the config manager: the schedule period relative to the festival dates, and the
 * discover sort order.
 */
package com.allevan.android.goevent.derivation;

public class Constants {

    public enum GOSchedulePeriod {
        Unknown,
        Before,
        During,
        After
    }

    /**
     * Stored as the index of the mode; Random stays last, as it is the fall-back for unknown
     * indexes.
     */
    public enum DiscoverSortMode {
        Alphabetical,
        Random
    }
}
