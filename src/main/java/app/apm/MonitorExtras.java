/*
 * Reads a feature's current settings for collectors: whether it is on, its listener, and typed
 * values from its extras JSON. Each lookup goes through ApmClient.getMonitor, so asking about an
 * unconfigured feature registers the shared empty config and yields false, null or the caller's
 * default.
 */
package app.apm;

import org.json.JSONObject;

import app.monitor.collector.BaseCollector;
import app.sdk.libs.perf.apm.record.CollectRecord;

public class MonitorExtras {

    public static boolean isEnabled(int type) {
        return ApmClient.getInstance().getMonitor(type).enabled;
    }

    public static BaseCollector.Listener<? super CollectRecord> getListener(int type) {
        return ApmClient.getInstance().getMonitor(type).listener;
    }

    public static long getLong(int type, String key, long defaultValue) {
        ApmClient.MonitorConfig config = ApmClient.getInstance().getMonitor(type);
        if (config != null) {
            JSONObject extras = config.extras;
            // Extras are null when the remote config had no extras object.
            if (extras != null) {
                return extras.optLong(key, defaultValue);
            }
        }
        return defaultValue;
    }

    public static String getString(int type, String key, String defaultValue) {
        ApmClient.MonitorConfig config = ApmClient.getInstance().getMonitor(type);
        if (config != null) {
            JSONObject extras = config.extras;
            if (extras != null) {
                return extras.optString(key, defaultValue);
            }
        }
        return defaultValue;
    }
}
