/*
 * Builds one map per config pull with a fixed bi_id, the cost and the result, then hands it to a
 * static callback set through ConfigManager.setReporter. With no callback set, reports are
 * dropped.
 */
package app.configcenter;

import java.util.HashMap;
import java.util.Map;

public class StatsReporter {

    public static ReportCallback callback;

    public static void setCallback(ReportCallback callback) {
        StatsReporter.callback = callback;
    }

    /**
     * costTime arrives as whole milliseconds widened to double, so cost_time reads like "153.0".
     */
    public static void report(double costTime, boolean success) {
        if (null != callback) {
            Map<String, String> map = new HashMap<>();
            map.put("bi_id", "configCenter_pull_time");
            map.put("cost_time", "" + costTime);
            map.put("pull_result", "" + success);
            callback.onReport(map);
        }
    }

    public interface ReportCallback {
        /**
         * 上报回调
         */
        void onReport(Map<String, String> parameterList);
    }
}
