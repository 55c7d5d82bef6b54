/*
 * Times each activity from onActivityCreated until a Runnable posted to its decor view runs. It
 * reports a LaunchTimeRecord with the activity's name and the name of the activity paused most
 * recently. That paused name lives in a static field set by onActivityPaused, so it reflects
 * whichever activity paused last before the post ran.
 */
package app.monitor.collector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import app.lifecycle.ActivityLifecycleMonitor;
import app.monitor.perf.sdk.core.record.LaunchTimeRecord;

/**
 * app.monitor.collector.LaunchTimeCollector
 *
 * 启动耗时。
 *
 */
public class LaunchTimeCollector extends BaseCollector<LaunchTimeRecord> {
	private final ActivityLifecycleMonitor.Listener activityCallback = new ActivityLifecycleMonitor.Listener() {
		@Override
		public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
			final long startTime = SystemClock.uptimeMillis();
			// No record is made for a null activity or one without a window.
			if (activity == null || activity.getWindow() == null) {
				return;
			}
			activity.getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					// An activity created at uptime 10000 whose post runs at 10350 gets costMs
					// 350.
					final long duration = SystemClock.uptimeMillis() - startTime;
					final String activityName = activity.getClass().getCanonicalName();
					LaunchTimeRecord record = new LaunchTimeRecord();
					record.activityName = activityName;
					record.pausedActivityName = pausedActivityName;
					record.startTime = startTime;
					record.costMs = duration;
					report(record);
				}
			});
		}

		@Override
		public void onActivityPaused(Activity activity) {
			pausedActivityName = activity.getClass().getCanonicalName();
		}
	};
	
	public static String pausedActivityName;

	@Override
	public int getFeatureId() {
		return 100200;
	}

	@Override
	public void start(Application application) {
		if (!isEnabled())
			return;

		// Removing the callback first stops repeated start calls from registering it twice, and it
		// also sends the listener onStop before onStart.
		stop(application);
		super.start(application);
		ActivityLifecycleMonitor.getInstance().addListener(activityCallback);
	}

	@Override
	public void stop(Application application) {
		super.stop(application);
		ActivityLifecycleMonitor.getInstance().removeListener(activityCallback);
	}

	@Override
	public LaunchTimeRecord getData() {
		return null;
	}
}
