/*
 * Reports the server mode; this build always answers production.
 */
package com.allevan.android.goevent.goframework.util;

/**
 * Build switches. This build talks to the production hosts.
 */
public class Build {

    public static boolean isServerProductionMode() {
        return true;
    }
}
