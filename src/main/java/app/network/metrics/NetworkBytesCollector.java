/*
 * Base for readers of per-network byte counters, with a factory that picks a reader by platform
 * level. Readers fill an array from newCounters holding two blocks of COUNTER_COUNT values that
 * NetworkMetricsCollector sums.
 */
package app.network.metrics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.torveria.duapp.libs.duapm2.api.traffic.NetworkStatsManagerBytesCollector;
import com.torveria.duapp.libs.duapm2.api.traffic.TrafficStatsNetworkBytesCollector;

public abstract class NetworkBytesCollector
{
    public static final int MODE_NONE = 0;
    public static final int MODE_TRAFFIC_STATS = 1;
    public static final int MODE_NETWORK_STATS = 1 << 1;

    public static final int INDEX_DEFAULT = 0;
    public static final int INDEX_MOBILE = INDEX_DEFAULT;
    public static final int COUNTER_COUNT = 4;

    public abstract boolean isSupported();

    public abstract boolean readCounters(long[] counters);

    @SuppressLint("ObsoleteSdkInt")
    public static NetworkBytesCollector create(Context context) {
        // Below Android P the proc-based reader is kept only if a trial read succeeds; otherwise
        // the TrafficStats reader is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new NetworkStatsManagerBytesCollector(context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            long[] counters = newCounters();
            ProcBytesCollector procCollector = new ProcBytesCollector();
            if (procCollector.readCounters(counters)) {
                return procCollector;
            }
        }
        return new TrafficStatsNetworkBytesCollector(context);
    }

    public static long[] newCounters()
    {
        // Shifting left by one doubles COUNTER_COUNT to 8 slots: one block at 0 and a second at
        // COUNTER_COUNT.
        return new long[COUNTER_COUNT << 1];
    }
}
