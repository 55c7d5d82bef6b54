/*
 * Measures app start time from activity lifecycle events: when a create brings the live activity
 * count to one, it posts a report to that activity's decor view. The first report measures from
 * appStartTime to when that post runs. Later reports count as hot starts only within 5 seconds of
 * the last activity creation. A cold start whose first activity came too long after
 * ApmClient.endTime is recorded as skipped instead of reported. Once the activity whose name
 * matches the app info key is shown, it also marks home_end and flushes PerfTracker.
 */
package app.monitor.collector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.TextUtils;

import com.torveria.duapp.libs.duapm2.aop.ASpeedAspect;

import app.apm.ApmClient;
import app.lifecycle.ActivityLifecycleMonitor;
import app.trace.PerfTracker;
import app.monitor.perf.sdk.core.record.ColdStartRecord;
import app.stats.PerfStats;
import androidx.annotation.NonNull;

/**
 * app.monitor.collector.ColdStartCollector
 *
 * 冷起动
 *
 */
public class ColdStartCollector extends BaseCollector<ColdStartRecord> {
	public long duration;
	public boolean hotStart;

	private long firstCreateDelay = 0;
	private int activityCount;
	/**
	 * Taken at class load and static, so every instance shares it; start overrides it with
	 * ApmClient.startTime when that is non-zero.
	 */
	private static long appStartTime = SystemClock.uptimeMillis();
	private static long firstActivityTime = 0;
	private static long lastActivityTime = 0;
	private static long hotStartWindow = 5000;
	private static boolean firstActivityCreated = false;

	/**
	 * Used only as a flag: it is zero until the first report, then holds that report's duration
	 * rather than a timestamp.
	 */
	private long firstFrameTime = 0;
	private boolean homeReported;

	private final ActivityLifecycleMonitor.Listener lifecycleCallback = new ActivityLifecycleMonitor.Listener() {
		@Override
		public void onBackground() {
			// Once the app goes to the background PerfTracker is disabled, and nothing in this
			// class re-enables it.
			PerfTracker.setDisabled(true);
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			activityCount++;
			lastActivityTime = SystemClock.uptimeMillis();
			if (!firstActivityCreated) {
				firstActivityTime = SystemClock.uptimeMillis();
				firstActivityCreated = true;
			}
			// The count is 1 only when no other created activity is still alive, so the start
			// check runs on the first activity and again after all activities have been destroyed.
			if (activityCount == 1 && isEnabled()) {
				activity.getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
						reportColdStart();
					}
				});
			}
			checkHomeEnd(activity);
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			activityCount--;
		}
	};

	@NonNull
	private ColdStartRecord buildRecord() {
		ColdStartRecord record = new ColdStartRecord();
		record.coldStartMs = getColdStartDuration();
		record.durationMs = duration;
		record.firstCreateMs = firstCreateDelay;
		record.isColdStart = !hotStart;
		return record;
	}

	@Override
	public int getFeatureId() {
		return 100100;
	}

	public static long getColdStartDuration() {
		return firstActivityTime - appStartTime;
	}

	private boolean isFirstFrame() {
		return firstFrameTime == 0;
	}

	private boolean isHotStart() {
		// Both conditions must hold: at most one live activity, and now within 5000 ms of the last
		// activity creation.
		return activityCount <= 1 && SystemClock.uptimeMillis() - lastActivityTime <= hotStartWindow;
	}

	private void reportColdStart() {
		duration = 0;
		hotStart = false;
		// For the first report, with appStartTime 1000 and now 2500, duration and firstFrameTime
		// both become 1500, and firstCreateDelay is set once to the same elapsed time.
		if (isFirstFrame()) {
			if (firstCreateDelay == 0) {
				firstCreateDelay = SystemClock.uptimeMillis() - appStartTime;
			}
			duration = firstFrameTime = SystemClock.uptimeMillis() - appStartTime;
		} else if (isHotStart()) {
			hotStart = true;
			duration = SystemClock.uptimeMillis() - lastActivityTime;
		}
		// The limit is at least 30000 ms. For example, endTime 5000 and firstActivityTime 40000
		// give 35000, which exceeds 30000, so that cold start is logged as skipped.
		long timeLimit = Math.max(ApmClient.getInstance().getMonitor(100100).timeout, 30000L);
		
		if (!hotStart && firstActivityTime - ApmClient.endTime > timeLimit) {
			PerfStats.recordSkipped(duration, firstActivityTime - ApmClient.endTime, SystemClock.uptimeMillis()-firstActivityTime);
		} else if (duration > 0) {
			report(buildRecord());

			// splash_first_frame is marked only for cold starts.
			if (!hotStart) {
				PerfTracker.markTime("splash_first_frame", SystemClock.uptimeMillis());
			}
		}
	}

	@Override
	public void start(Application application) {
		if (!isEnabled())
			return;
		
		super.start(application);
		if (ApmClient.startTime != 0)
			appStartTime = ApmClient.startTime;
		ASpeedAspect.setEnabled(true);
		ActivityLifecycleMonitor.getInstance().addListener(lifecycleCallback);
	}

	@Override
	public void stop(Application application) {
		super.stop(application);
		ASpeedAspect.setEnabled(false);
		ActivityLifecycleMonitor.getInstance().removeListener(lifecycleCallback);
	}

	private void checkHomeEnd(Activity activity) {
		// homeReported is kept per instance, so home_end is marked at most once per collector.
		if (homeReported) {
			return;
		}
		boolean appStarted = isEnabled()
				&& TextUtils.equals(activity.getClass().getCanonicalName(), ApmClient.getInstance().getAppInfo().key);
		if (appStarted) {
			activity.getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					PerfTracker.markTime("home_end", SystemClock.uptimeMillis());
					Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
						@Override
						public boolean queueIdle() {
							PerfTracker.flush();
							return false;
						}
					});
				}
			});
			homeReported = true;
		}
	}

	@Override
	public ColdStartRecord getData() {
		return null;
	}
}
