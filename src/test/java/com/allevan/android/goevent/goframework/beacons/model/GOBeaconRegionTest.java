/*
 * Checks, through JSON read by Gson, that a beacon region keeps only its valid triggers, builds
 * its identifier from uuid, major and minor, and rejects itself when inactive or with no valid
 * trigger left.
 */
package com.allevan.android.goevent.goframework.beacons.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GOBeaconRegionTest {

    private static final String UUID = "f7826da6-4fa2-4e98-8024-bc5b71e0893e";
    /**
     * Single quotes work because Gson's fromJson reads leniently.
     */
    private static final String VALID_TRIGGER = "{'message': 'Welcome', 'is_active': true}";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * active is a raw JSON fragment with its trailing comma, or "" to leave is_active out:
     * region("'is_active': true,", VALID_TRIGGER) gives {'uuid': '…', 'major': 1, 'minor': 2,
     * 'is_active': true, 'triggers': [{…}]}.
     */
    private static GOBeaconRegion<Object> region(final String active, final String... triggers) {
        final String json = "{'uuid': '" + UUID + "', 'major': 1, 'minor': 2, " + active
                + " 'triggers': [" + String.join(",", triggers) + "]}";
        return new Gson().fromJson(json, GOBeaconRegion.class);
    }

    @Test
    public void regionFromJsonKeepsOnlyItsValidTriggers() {
        // Of the valid one, the empty message, the inactive one and the one without a flag, only
        // the first passes GOBeaconTrigger's check.
        final GOBeaconRegion<Object> region = region("'is_active': true,", VALID_TRIGGER,
                "{'message': '', 'is_active': true}", "{'message': 'Old', 'is_active': false}", "{'message': 'No flag'}");

        assertTrue(region.tryToMakeValid(context));
        assertEquals(1, region.getTriggers().size());
        // Major 1 and minor 2 give the _UUID_1_2 suffix; the prefix is not checked.
        assertTrue(region.getIdentifier().endsWith("_" + UUID + "_1_2"));

        final Object manufacturerRegion = new Object();
        region.attachManufacturerBeaconRegion(manufacturerRegion);
        assertSame(manufacturerRegion, region.getManufacturerBeaconRegion());
    }

    @Test
    public void regionIsRejectedWhenInactiveOrWithoutAValidTrigger() {
        // In turn: region inactive, region flag absent, its only trigger inactive, and no triggers
        // at all.
        assertFalse(region("'is_active': false,", VALID_TRIGGER).tryToMakeValid(context));
        assertFalse(region("", VALID_TRIGGER).tryToMakeValid(context));
        assertFalse(region("'is_active': true,", "{'message': 'Old', 'is_active': false}").tryToMakeValid(context));
        assertFalse(region("'is_active': true,").tryToMakeValid(context));
    }
}
