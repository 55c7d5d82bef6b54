// Stand-in for the APM vendor SDK's start-speed aspect (not served; no weaver runs here): its on/off switch.
package com.torveria.duapp.libs.duapm2.aop;

public class ASpeedAspect {
    private static volatile boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
