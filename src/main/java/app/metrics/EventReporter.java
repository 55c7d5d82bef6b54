/*
 * Sends sampled metric events as string maps to one static sink. Each record method asks
 * shouldReport, which compares the global sampleRate set by init against a threshold. That
 * threshold comes from rateOverrides when loadRates filled one for module_key, and otherwise from
 * the caller's rate. A passing event becomes a module, key, value and type map handed to the sink.
 */
package app.metrics;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;
import org.json.JSONObject;

public class EventReporter {

    public interface ReportSink {
        void accept(Map<String, String> data);
    }

    /**
     * An event passes when sampleRate is below its threshold: with sampleRate 0.3, a rate of 0.5
     * reports and 0.2 does not; the default 0 lets any positive threshold through.
     */
    public static float sampleRate = 0.0f;
    public static ConcurrentHashMap<String, Double> rateOverrides = new ConcurrentHashMap<>();
    public static ReportSink sink;

    // A rate outside [0, 1] never reports; a per-module/key override from loadRates wins over the given rate.
    private static boolean shouldReport(String module, String key, float defaultRate) {
        if (defaultRate < 0 || defaultRate > 1) {
            return false;
        }
        Double override = rateOverrides.get(module + '_' + key);
        if (override != null) {
            // The range check above uses only the given rate, so a rate of 2 returns false even
            // when an override exists, while the override itself is never range-checked.
            return sampleRate < override;
        }
        return sampleRate < defaultRate;
    }

    public static void init(float sampleRate, ReportSink sink) {
        EventReporter.sampleRate = sampleRate;
        EventReporter.sink = sink;
    }

    public static void recordInt(String module, String key, int value) {
        recordIntWithRate(module, key, value, 1);
    }

    public static void recordIntWithRate(String module, String key, int value, float rate) {
        if (shouldReport(module, key, rate)) {
            // Negative values are dropped; kept values go out as decimal strings with type "2".
            if (value >= 0) {
                send(module, key, value + "", "2");
            }
        }
    }

    public static void recordMap(String module, String key, Map<String, String> value, float rate) {
        if (shouldReport(module, key, rate)) {
            if (value != null) {
                sendMap(module, key, value);
            }
        }
    }

    public static void recordBool(String module, String key, boolean value) {
        recordBoolWithRate(module, key, value, 1);
    }

    public static void recordBoolWithRate(String module, String key, boolean value, float rate) {
        if (shouldReport(module, key, rate)) {
            // true is sent as "0" and false as "1", both with type "3".
            send(module, key, value ? "0" : "1", "3");
        }
    }

    public static void recordDouble(String module, String key, double value) {
        recordDoubleWithRate(module, key, value, 1);
    }

    public static void recordDoubleWithRate(String module, String key, double value, float rate) {
        if (shouldReport(module, key, rate)) {
            send(module, key, value + "", "1");
        }
    }

    /**
     * Expects nested objects such as {"g":{"t":0.5}}, stored under g_t. A group whose value is not
     * an object is skipped, a non-numeric rate falls back to 1, and existing entries are
     * overwritten but never removed; on a parse error, entries put before it stay.
     */
    public static void loadRates(String rateJson) {
        if (TextUtils.isEmpty(rateJson)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(rateJson);
            for (Iterator<String> it = obj.keys(); it.hasNext(); ) {
                String group = it.next();
                JSONObject sub = obj.optJSONObject(group);
                if (sub == null) continue;
                for (Iterator<String> tit = sub.keys(); tit.hasNext(); ) {
                    String table = tit.next();
                    double rate = sub.optDouble(table, 1);
                    rateOverrides.put(group + '_' + table, rate);
                }
            }
        } catch (Exception e) {
            Timber.tag("duapm")
                    .e(e);
        }
    }

    private static void send(String module, String key, String value, String type) {
        // Without a sink set by init, events are dropped silently.
        if (sink != null) {
            HashMap<String, String> data = new HashMap<>();
            data.put("module", module);
            data.put("key", key);
            data.put("value", value);
            data.put("type", type);
            sink.accept(data);
        }
    }

    private static void sendMap(String module, String key, Map<String, String> append) {
        if (sink != null) {
            HashMap<String, String> data = new HashMap<>();
            data.put("module", module);
            data.put("key", key);
            // Appended after the fixed keys, so entries named module or key in the caller's map
            // replace them.
            data.putAll(append);
            sink.accept(data);
        }
    }

}
