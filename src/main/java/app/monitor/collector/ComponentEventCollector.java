/*
 * Reports lifecycle timings per component. start installs a LaunchMonitor callback that turns each
 * LaunchInfo into a ComponentRecord, sets its type from the message code, and reports it through
 * the base push path. Collection is limited to API 28 and below on top of the feature switch.
 * start and stop bypass the base methods, so the listener gets no onStart or onStop.
 */
package app.monitor.collector;

import android.app.Application;
import android.os.Build;

import app.launch.LaunchCallback;
import app.launch.LaunchInfo;
import app.launch.LaunchMonitor;
import app.monitor.perf.sdk.core.record.ComponentRecord;

/**
 * app.monitor.collector.ComponentEventCollector
 *
 * 生命周期执行时长
 * 只在API <= 28（Android 9）时采集有效数据
 *
 */
public class ComponentEventCollector extends BaseCollector<ComponentRecord> {
	
	@Override
	public boolean isEnabled() {
		return Build.VERSION.SDK_INT <= 28 && super.isEnabled();
	}

	@Override
	public int getFeatureId() {
		return 101200;
	}

	@Override
	public void start(Application application) {
		if (!isEnabled())
			return;
		
		LaunchMonitor.install(new LaunchCallback() {
			@Override
			public void report(LaunchInfo launchInfo) {
				ComponentRecord record = new ComponentRecord();
				record.activityName = launchInfo.activityName;
				record.costMs = launchInfo.costMs;
				// Codes outside the listed cases leave type at the record's default. what is
				// copied for every code, so such records can still be told apart.
				switch (launchInfo.what) {
					case 100 :
					case 159 :
						record.type = "activity";
						break;
					case 114 :
					case 121 :
					case 122 :
						record.type = "service";
						break;
					case 113 :
						record.type = "broadcast";
						break;
					case 145 :
						record.type = "provider";
						break;
				}
				record.what = launchInfo.what;
				ComponentEventCollector.this.report(record);
			}
		});
	}

	@Override
	public void stop(Application application) {
		// Uninstalls whether or not start installed anything.
		LaunchMonitor.uninstall();
	}

	@Override
	public ComponentRecord getData() {
		return null;
	}
}
