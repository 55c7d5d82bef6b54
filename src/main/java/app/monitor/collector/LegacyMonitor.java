/*
 * Deprecated collector for RequestMetrics whose getData returns null; ServerApiMonitor uses the
 * same feature id, 100500.
 */
package app.monitor.collector;

import app.model.RequestMetrics;

/**
 * 过往的服务端接口上报
 */
@Deprecated
public class LegacyMonitor extends BaseCollector<RequestMetrics> {
    @Override
    public int getFeatureId() {
        return 100500;
    }

    @Override
    public RequestMetrics getData() {
        return null;
    }
}
