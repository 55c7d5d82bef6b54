/*
 * Only supplies a feature id; start and stop are inherited, and getData returns null, so
 * requestData delivers null.
 */
package app.monitor.collector;

import app.monitor.perf.sdk.core.record.FpsRecord;

/**
 * app.monitor.collector.FpsCollector
 *
 * 帧率
 *
 */
public class FpsCollector extends BaseCollector<FpsRecord> {
	@Override
	public int getFeatureId() {
		return 100700;
	}

	@Override
	public FpsRecord getData() {
		return null;
	}
}
