// Stand-in for the Qiniu upload SDK (cloud storage that cannot be reached from here): the region found from the token.
package com.qiniu.android.common;

/**
 * Looks up nothing here; Qiniu's AutoZone finds the region from the token.
 */
public final class AutoZone extends Zone {
    public static final AutoZone autoZone = new AutoZone();
}
