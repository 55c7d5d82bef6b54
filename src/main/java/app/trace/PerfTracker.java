/*
 * Collects startup timing in two static maps: markTime and markInterval store named timestamps,
 * while markInterval and recordDuration store durations. flush reports them once, either by
 * handing the timestamp map to a registered Listener or, with no listener, by dispatching one
 * PerfEvent per duration to ApmManager, and then empties both maps. Both maps are
 * ConcurrentHashMap, so marks may come from several threads.
 */
package app.trace;

import android.text.TextUtils;

import app.apm.ApmClient;
import app.apm.ApmManager;
import app.perf.PerfEvent;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PerfTracker {
    public static final String APP_ATTACH = "app_attach";
    public static final String APP_ONCREATE = "app_oncreate";
    public static final String SPLASH_ONCREATE = "splash_oncreate";
    public static final String SPLASH_ONRESUME = "splash_onresume";
    public static final String SPLASH_END = "splash_end";
    public static final String HOME_ONCREATE = "home_oncreate";
    public static final String HOME_ONRESUME = "home_onreusme";
    public static final String HOME_END = "home_end";
    public static final String SPLASH_FIRST_FRAME = "splash_first_frame";

    public static final String START_SUFFIX = "_start";
    public static final String END_SUFFIX = "_end";
    public static final int MAX_EVENTS = 60;

    public static int extraIntA;
    public static int extraIntB;
    public static int extraIntC;
    private static boolean disabled;
    private static Map<String, Long> timestamps = new ConcurrentHashMap<>();
    private static Map<String, Long> durations = new ConcurrentHashMap<>();

    public interface Listener {
        void onFlush(Map<String, Long> timestamps);
    }

    public static final String TRACK_END_CMD = "track_end_cmd";

    private static Listener listener;

    public static void recordDuration(String eventName, long elapsed) {
        durations.put(eventName, elapsed);
    }

    public static void setListener(Listener listener) {
        PerfTracker.listener = listener;
    }

    public static void setDisabled(boolean disabled) {
        PerfTracker.disabled = disabled;
    }

    /**
     * Both maps are cleared even when disabled, so data marked while disabled is dropped. The
     * listener gets the live timestamp map, which is cleared as soon as onFlush returns, so a
     * listener that keeps it must copy it; durations are not passed to it.
     */
    public static void flush() {
        if (!disabled) {
            if (listener != null) {
                listener.onFlush(timestamps);
            } else {
                Set<String> keys = durations.keySet();
                for (String name : keys) {
                    Long duration = durations.get(name);
                    PerfEvent event = new PerfEvent();
                    event.duration = duration == null ? 0 : duration;
                    event.name = name;
                    // The extra ints are read at flush time, so their values at that moment apply
                    // to every event.
                    event.extraIntB = extraIntB;
                    event.extraIntA = extraIntA;
                    event.extraIntC = extraIntC;
                    ApmManager.dispatchEvent(100100, event);
                }
            }
        }
        timestamps.clear();
        durations.clear();
    }

    public static void markTime(String eventName, long timeMs) {
        // The cap is checked before inserting, so the map can reach 61 entries here, or 62 through
        // markInterval; after that even updates to existing names are ignored.
        if (timestamps.size() > MAX_EVENTS) {
            return;
        }
        if (!TextUtils.isEmpty(eventName)) {
            timestamps.put(eventName, timeMs);
        }
    }

    public static void markInterval(String eventName, long timeMsStart, long timeMsEnd) {
        if (timestamps.size() > MAX_EVENTS) {
            return;
        }
        if (!TextUtils.isEmpty(eventName)) {
            if (TextUtils.equals(eventName, APP_ATTACH)) {
                ApmClient.startTime = timeMsStart;
            }
            if (TextUtils.equals(eventName, APP_ONCREATE)) {
                ApmClient.endTime = timeMsEnd;
            }
            // For example, markInterval("splash_oncreate", 1000, 1250) stores
            // splash_oncreate_start=1000, splash_oncreate_end=1250 and a duration of 250.
            timestamps.put(eventName + START_SUFFIX, timeMsStart);
            timestamps.put(eventName + END_SUFFIX, timeMsEnd);

            recordDuration(eventName, timeMsEnd - timeMsStart);
        }
    }
}
