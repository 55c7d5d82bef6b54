// Stand-in for the SensorsData analytics SDK (not served by any registry): no user is ever logged in to it here, so the
// login id stays empty and events would go under an anonymous id made once per process.
package com.sensorsdata.analytics.android.sdk;

import java.util.UUID;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    /**
     * Made anew each process here; Sensors Data keeps its anonymous id across launches.
     */
    private final String anonymousId = UUID.randomUUID().toString();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public String getLoginId() {
        return "";
    }

    public String getAnonymousId() {
        return anonymousId;
    }
}
