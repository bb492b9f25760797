package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

/**
 * A manager that caches data read from the schedule database.
 */
public interface GOManager {

    /**
     * Drops the cached data and reads the database again.
     */
    void flush(Context context);
}
