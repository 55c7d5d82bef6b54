/*
 * Turns raw per-network byte counters into a NetworkMetrics reading. One shared instance owns a
 * reader chosen by NetworkBytesCollector.create and two counter arrays: collect reads fresh
 * counters, checks them against the last accepted ones, and sums one or both counter blocks into
 * the caller's metrics.
 */
package app.network.metrics;

import android.content.Context;

public class NetworkMetricsCollector
{
    private static final String TAG = "NetworkMetricsCollector";

    private static NetworkMetricsCollector sInstance;

    public static NetworkMetricsCollector getInstance(Context context) {
        synchronized (NetworkMetricsCollector.class) {
            if (sInstance == null) {
                sInstance = new NetworkMetricsCollector(context);
            }
        }
        return sInstance;
    }

    // A block of counters starting at offset holds wifi rx, wifi tx, mobile rx and mobile tx
    public static void accumulate(NetworkMetrics metrics, long[] counters, int offset) {
        // OR with 1 to 3 equals adding them only while offset is a multiple of 4, as with the 0
        // and COUNTER_COUNT offsets collect uses; offset 4 reads slots 4 to 7.
        metrics.mobileBytesTx += counters[offset | 3];
        metrics.mobileBytesRx += counters[offset | 2];

        metrics.wifiBytesTx += counters[offset | 1];
        metrics.wifiBytesRx += counters[offset];
    }

    public static boolean copyIfNotDecreasing(long[] source, long[] dest) {
        // Every slot is checked before anything is copied, so on failure dest keeps its previous
        // values; dest must be at least as long as source.
        for (int i = 0; i < source.length; i++) {
            if (source[i] < dest[i]) {
                return false;
            }
        }
        System.arraycopy(source, 0, dest, 0, source.length);
        return true;
    }

    public static void reset(NetworkMetrics metrics) {
        metrics.mobileBytesRx = 0;
        metrics.mobileBytesTx = 0;
        metrics.wifiBytesRx = 0;
        metrics.wifiBytesTx = 0;
    }

    private final NetworkBytesCollector bytesCollector;

    private final long[] currentCounters;

    private final long[] snapshotCounters;

    private boolean enabled = true;

    private NetworkMetricsCollector(Context context)
    {
        this.bytesCollector = NetworkBytesCollector.create(context);

        this.currentCounters = NetworkBytesCollector.newCounters();
        this.snapshotCounters = NetworkBytesCollector.newCounters();
    }

    public NetworkMetrics newMetrics()
    {
        return new NetworkMetrics();
    }

    public synchronized boolean collect(NetworkMetrics metrics)
    {
        if (!enabled || !bytesCollector.readCounters(currentCounters)) {
            return false;
        }
        // Quit if any counters were diminished
        if (!(enabled = copyIfNotDecreasing(currentCounters, snapshotCounters))) {
            return false;
        }
        boolean isSupported = bytesCollector.isSupported();
        reset(metrics);
        accumulate(metrics, currentCounters, NetworkBytesCollector.INDEX_DEFAULT);
        // The second block is added only when the reader reports support for it.
        if (isSupported) {
            accumulate(metrics, currentCounters, NetworkBytesCollector.COUNTER_COUNT);
        }
        return true;
    }
}
