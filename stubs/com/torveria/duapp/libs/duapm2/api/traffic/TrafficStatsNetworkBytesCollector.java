// Stand-in for the APM vendor SDK's TrafficStats byte reader (not served): this app's bytes from TrafficStats, the mobile share from the device's mobile counters.
package com.torveria.duapp.libs.duapm2.api.traffic;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import app.network.metrics.NetworkBytesCollector;

public class TrafficStatsNetworkBytesCollector extends NetworkBytesCollector {
    public TrafficStatsNetworkBytesCollector(Context context) {
    }

    @Override
    public boolean isSupported() {
        return TrafficStats.getUidRxBytes(Process.myUid()) != TrafficStats.UNSUPPORTED;
    }

    @Override
    public boolean readCounters(long[] counters) {
        long rx = TrafficStats.getUidRxBytes(Process.myUid());
        long tx = TrafficStats.getUidTxBytes(Process.myUid());
        if (rx == TrafficStats.UNSUPPORTED || tx == TrafficStats.UNSUPPORTED) {
            return false;
        }
        long mobileRx = Math.max(0, Math.min(rx, TrafficStats.getMobileRxBytes()));
        long mobileTx = Math.max(0, Math.min(tx, TrafficStats.getMobileTxBytes()));
        counters[0] = rx - mobileRx;
        counters[1] = tx - mobileTx;
        counters[2] = mobileRx;
        counters[3] = mobileTx;
        return true;
    }
}
