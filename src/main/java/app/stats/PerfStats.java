/*
 * Each record or report method bumps a named counter through add, either by 1 per outcome or by
 * milliseconds that sum up, and some also write a log line under PerfStats. Nothing is kept but
 * these totals and a flag.
 */
package app.stats;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** The APM SDK's statistics about itself: counters and costs of its collectors, and its own events. */
public final class PerfStats {
    private static final String TAG = "PerfStats";
    /**
     * Totals by name, static, so they last as long as the process.
     */
    private static final Map<String, AtomicLong> COUNTERS = new ConcurrentHashMap<>();
    private static volatile boolean initialized;

    private PerfStats() {
    }

    /**
     * A name seen for the first time gets a counter at zero before its value is added.
     */
    private static void add(String name, long value) {
        AtomicLong counter = COUNTERS.get(name);
        if (counter == null) {
            COUNTERS.put(name, new AtomicLong());
            counter = COUNTERS.get(name);
        }
        // Sums, not averages: recordCpuCost(30) then recordCpuCost(20) leave cpuCost at 50.
        counter.addAndGet(value);
    }

    public static void recordInitDuration(long ms) {
        add("initDuration", ms);
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }

    /**
     * Outcomes count separately: two failures and one success leave cpuFail at 2 and cpuSuccess at
     * 1.
     */
    public static void recordCpuResult(boolean success) {
        add(success ? "cpuSuccess" : "cpuFail", 1);
    }

    public static void recordCpuCost(long ms) {
        add("cpuCost", ms);
    }

    public static void recordHeapSuccess(boolean success) {
        add(success ? "heapSuccess" : "heapFail", 1);
    }

    public static void recordHeapCost(long ms) {
        add("heapCost", ms);
    }

    public static void recordInvalid(String description) {
        add("invalid", 1);
        Log.w(TAG, "invalid record: " + description);
    }

    /** A cold start not reported: its duration, how late its first activity came, and the time since. */
    public static void recordSkipped(long duration, long delay, long sinceFirstActivity) {
        add("startSkipped", 1);
        Log.d(TAG, "cold start skipped: duration=" + duration + " delay=" + delay + " since=" + sinceFirstActivity);
    }

    /**
     * A null map still counts and logs as "event null".
     */
    public static void reportEvent(Map<String, String> event) {
        add("event", 1);
        Log.d(TAG, "event " + event);
    }

    public static void reportNoData(Map<String, String> record) {
        add("noData", 1);
        Log.d(TAG, "no data " + record);
    }
}
