/*
 * Switches the ALAspect hook on in start and off in stop, around the base logging and listener
 * notifications. getData returns null, so requestData hands its callback null when the feature is
 * enabled.
 */
package app.monitor.collector;

import android.app.Application;

import com.torveria.duapp.libs.duapm2.aop.ALAspect;

import app.monitor.perf.sdk.core.record.AlAspectRecord;

/**
 * app.monitor.collector.AlAspectCollector
 */
public class AlAspectCollector extends BaseCollector<AlAspectRecord>{
	@Override
	public void start(final Application application) {
		super.start(application);
		ALAspect.setEnabled(true);

	}

	@Override
	public void stop(Application application) {
		super.stop(application);
		
		ALAspect.setEnabled(false);
	}

	@Override
	public int getFeatureId() {
		return 101400;
	}

	@Override
	public AlAspectRecord getData() {
		return null;
	}
}
