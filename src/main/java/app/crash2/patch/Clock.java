/*
 * Static hooks for the patch SDK. now() reads the wall clock, which moves if the device time is
 * changed, and getFullVersionCode() returns VersionInfo's value unchanged.
 */
package app.crash2.patch;

import app.robust.version.VersionInfo;

/**
 * The patch SDK's clock: the time that stamps a patch version, and the full version (build version
 * and patch version) a patch run reports.
 */
public class Clock {

    /** The current time in milliseconds; VersionInfo records it as the patch version. */
    public static long now() {
        return System.currentTimeMillis();
    }

    /** The build version followed by the patch version, as VersionInfo holds them. */
    public static String getFullVersionCode() {
        return VersionInfo.getFullVersion();
    }
}
