/*
 * Pins GOUtils' mapping between BaseType values and their string names both ways, its preference
 * key names, and the URL and file-name formats in GOWebServiceUtils.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GOUtilsTest {

    @Test
    public void typeNamesBothWays() {
        assertEquals("artist", GOUtils.getNameForType(GOUtils.BaseType.ARTIST));
        assertEquals("date", GOUtils.getNameForType(GOUtils.BaseType.DATE));
        assertEquals("dates", GOUtils.getPluralNameForType(GOUtils.BaseType.DATE));
        // Not every type has a name: LIVENATION_AD gives null.
        assertNull(GOUtils.getNameForType(GOUtils.BaseType.LIVENATION_AD));
        assertEquals(GOUtils.BaseType.AD, GOUtils.getTypeForName("allevanAd"));
        assertEquals(GOUtils.BaseType.VENUE, GOUtils.getTypeForName("venue"));
        assertEquals(GOUtils.BaseType.DATE, GOUtils.getTypeForName("date"));
        // A null name falls back to EVENT rather than failing.
        assertEquals(GOUtils.BaseType.EVENT, GOUtils.getTypeForName(null));
    }

    @Test
    public void preferenceKeys() {
        assertEquals("gc_user_id", GOUtils.getGcUserIdKey());
        // Only the prefix is fixed; the rest of the favourites key is left to GOUtils.
        assertTrue(GOUtils.getFavoriteKey().startsWith("favorites_"));
    }

    @Test
    public void webServiceUrlsUseTheProductionHosts() {
        // Each format takes one value, here the data version; the next two take the map version
        // and the user id.
        assertEquals("https://files.service.example/festival/2020/APP_ID_PLACEHOLDER/latest/data-v3.zip",
                String.format(GOWebServiceUtils.OTA_PATH_FILE_DATA_ZIP_FORMAT, 3));
        assertEquals("https://files.service.example/festival/2020/maps/map-2.zip",
                String.format(GOWebServiceUtils.MAP_PATH_FILE_DATA_ZIP_FORMAT, 2));
        assertEquals("https://api3.service.example/account/festival-2020/user-7/favorites/list/",
                String.format(GOWebServiceUtils.GC_ACCOUNT_FAVORITES_LIST, "7"));
        // The schedule file name built for version 12 must fit the OTA_FILE_SCHEDULE_SQLITE
        // pattern.
        assertTrue(String.format(GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLIT_FORMAT, 12).matches(GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLITE));
    }
}
