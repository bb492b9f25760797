/*
 * Shifts a Date by whole calendar days in the default time zone.
 */
package com.allevan.android.goevent.gcframework.util;

import java.util.Calendar;
import java.util.Date;

public class GCDateUtils {

    /**
     * Adds calendar days, so the time of day stays across daylight-saving changes; days may be
     * negative.
     */
    public static Date dateByAddingDays(final Date date, final int days) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Across a spring-forward night, adding 1 keeps 09:00 as 09:00, only 23 hours later; month
        // and year roll over as needed, and the input date is left unchanged.
        calendar.add(Calendar.DAY_OF_MONTH, days);

        return calendar.getTime();
    }
}
