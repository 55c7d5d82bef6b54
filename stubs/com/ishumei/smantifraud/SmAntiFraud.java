// Stand-in for the Shumei anti-fraud SDK (not served by Maven Central): it has no device id to give.
package com.ishumei.smantifraud;

/**
 * Always empty here; Shumei's SDK gives a device id.
 */
public class SmAntiFraud {
    public static String getDeviceId() {
        return "";
    }
}
