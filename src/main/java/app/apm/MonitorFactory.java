/*
 * Pluggable collector builder, name-to-id lookup and per-name listener source; applyConfig skips
 * negative ids.
 */
package app.apm;

import app.monitor.collector.BaseCollector;
import app.sdk.libs.perf.apm.record.CollectRecord;

public interface MonitorFactory {

    BaseCollector<?> createMonitor(int type);

    int idOf(String name);

    BaseCollector.Listener<? super CollectRecord> getListener(String name);
}
