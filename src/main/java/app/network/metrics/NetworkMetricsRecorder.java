/*
 * Measures traffic over a span tagged by a stream key: snapshotAsync stores a baseline reading and
 * computeDeltaAsync later reports current minus baseline to a callback. Both run on ApmClient's
 * single-thread executor, so a snapshot submitted before a delta request for the same key is
 * stored before that request reads it.
 */
package app.network.metrics;

import androidx.annotation.Nullable;

import app.apm.ApmClient;
import app.sdk.libs.perf.apm.lifecycle.BoundedCache;

public class NetworkMetricsRecorder
{
    private static NetworkMetricsRecorder sInstance = new NetworkMetricsRecorder();

    public static NetworkMetricsRecorder getInstance() {
        return sInstance;
    }

    /**
     * Baselines keyed by stream key, sized with 10; a key stays after its delta is computed, so
     * later deltas measure from the same baseline.
     */
    private BoundedCache<String, NetworkMetrics> cache = new BoundedCache<String, NetworkMetrics>(10) {
        @Override
        public void entryRemoved(boolean evicted, String key, NetworkMetrics oldValue, @Nullable NetworkMetrics newValue) {
        }
    };

    private NetworkMetricsRecorder() {}

    public NetworkMetrics collect()
    {
        NetworkMetricsCollector collector = NetworkMetricsCollector.getInstance(ApmClient.getInstance().getApplication());
        final NetworkMetrics metrics = new NetworkMetrics();
        if (!collector.collect(metrics)) {
            return null;
        }
        return metrics;
    }

    public void snapshotAsync(final String streamKey)
    {
        ApmClient.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                NetworkMetrics metrics = collect();
                if (metrics != null) {
                    cache.put(streamKey, metrics);
                }
            }
        });
    }

    public void computeDeltaAsync(final String streamKey, final MetricsCallback callback)
    {
        ApmClient.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                NetworkMetrics metrics = cache.get(streamKey);
                // No callback is made when the key has no baseline, the callback is null, or a
                // reading fails; the callback runs on the executor thread.
                if (metrics != null && callback != null) {
                    NetworkMetrics updatedMetrics = collect();
                    if (updatedMetrics != null) {
                        NetworkMetrics delta = updatedMetrics.diff(metrics, null);
                        callback.onMetrics(delta);
                    }
                }
            }
        });
    }

    @Deprecated
    public void release(String streamKey)
    {

    }

    public interface MetricsCallback
    {
        void onMetrics(NetworkMetrics metrics);
    }
}
