// Stand-in for the APM vendor SDK's NetworkStatsManager byte reader (not served): reads as the TrafficStats one does.
package com.torveria.duapp.libs.duapm2.api.traffic;

import android.content.Context;

public class NetworkStatsManagerBytesCollector extends TrafficStatsNetworkBytesCollector {
    public NetworkStatsManagerBytesCollector(Context context) {
        super(context);
    }
}
