/*
 * Base for feature collectors: each subclass supplies a feature id, and MonitorExtras uses it to
 * gate both pushed reports and pulled getData results. One shared listener receives onStart and
 * onStop from start and stop, and onData from report. requestData delivers to a callback supplied
 * by the caller instead.
 */
package app.monitor.collector;

import android.app.Application;

import app.sdk.libs.perf.apm.FeatureId;
import app.apm.MonitorExtras;
import app.sdk.libs.perf.apm.record.CollectRecord;
import logging.core.Logger;

/**
 * app.monitor.collector.BaseCollector
 */
public abstract class BaseCollector<T extends CollectRecord> {
	public Listener<? super CollectRecord> listener;

	/**
	 * Push path: the record is dropped without notice when no listener is set or the feature is
	 * disabled at call time.
	 */
	public <U extends CollectRecord> void report(U data) {
		if (listener != null && isEnabled())
			listener.onData(data);
	}

	/**
	 * Pull path: getData runs synchronously on the caller's thread, and most subclasses here
	 * return null from it.
	 */
	public void requestData(Listener<? super CollectRecord> callback) {
		if (isEnabled() && callback != null)
			callback.onData(getData());
	}

	public boolean isEnabled() {
		return MonitorExtras.isEnabled(getFeatureId());
	}

	public abstract int getFeatureId();

	/**
	 * Replaces any previous listener, since only one is held.
	 */
	public void setListener(Listener<? super CollectRecord> listener) {
		this.listener = listener;
	}

	public void start(Application application) {
		Logger.debug("%s,%s", getClass().getCanonicalName(), "start");
		if (listener != null)
			listener.onStart(getFeatureId());
	}

	public void stop(Application application) {
		Logger.debug("%s,%s", getClass().getCanonicalName(), "stop");
		if (listener != null)
			listener.onStop(getFeatureId());
	}

	/**
	 * 获取 真实的性能数据
	 */
	public abstract T getData();

	public interface Listener<T extends CollectRecord> {
		void onStop(@FeatureId int featureId);

		void onStart(@FeatureId int featureId);

		void onData(T data);
	}
}
