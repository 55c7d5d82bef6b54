/*
 * Measures mobile and Wi-Fi byte counts across app phases by keeping snapshots as baselines and
 * reporting a fresh snapshot minus a baseline. csBaseline is taken at start, bgBaseline on going
 * to background and frontBaseline on coming to the foreground. Reports are tagged for cold start,
 * 10 s after start, foreground, background and 10 s into background. The lifecycle listener
 * decides on the calling thread what to update and send, then posts the snapshot work to the data
 * collector's handler. That handler's single queue keeps a baseline capture ahead of a later
 * delayed report. Baselines are written only inside posted runnables, except for onForeground's
 * cold-start assignment.
 */
package app.monitor.collector;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.SystemClock;

import app.apm.ApmClient;
import app.lifecycle.ActivityLifecycleMonitor;
import app.monitor.record.TrafficRecord;
import app.network.metrics.NetworkMetrics;
import app.network.metrics.NetworkMetricsCollector;

public class TrafficMonitor extends BaseCollector<TrafficRecord> {

    @Override
    public int getFeatureId() {
        return 101600;
    }

    private ActivityLifecycleMonitor.Listener lifecycleListener = new ActivityLifecycleMonitor.Listener() {

        @Override
        public void onTargetActivityCreated(Activity activity) {
            // Posting to the decor view defers the work until that view's queue runs it. csTask
            // then reports the traffic since csBaseline under the cold-start tag.
            if (activity != null && activity.getWindow() != null) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = ApmClient.getInstance().getDataCollector().getHandler();
                        if (handler != null) {
                            handler.post(csTask);
                        }
                    }
                };
                activity.getWindow().getDecorView().post(runnable);
            }
        }

        @Override
        public void onForeground(boolean isColdStart) {
            Handler handler = ApmClient.getInstance().getDataCollector().getHandler();
            if (handler == null) {
                return;
            }

            // Both checks compare uptimeMillis with snapshot timestamps. With frontBaseline taken
            // at 5000 and a foreground event at 5600, the gap of 600 is not over 1000, so the
            // existing baseline is kept.
            boolean shouldUpdateFront = frontBaseline == null || (SystemClock.uptimeMillis() - frontBaseline.timestamp) > 1000;
            boolean shouldSendBg = bgBaseline != null && (SystemClock.uptimeMillis() - bgBaseline.timestamp) > 1000;

            // Returning within 10 s of going to the background cancels the pending 10 s background
            // report.
            handler.removeCallbacks(bgTask10);

            // On a cold start, the start snapshot doubles as the foreground baseline. Foreground
            // traffic then counts from start, and no new snapshot replaces it.
            if (isColdStart && csBaseline != null) {
                frontBaseline = csBaseline;
                shouldUpdateFront = false;
            }
            sendBackgroundTraffic(shouldUpdateFront, shouldSendBg);
        }

        @Override
        public void onBackground() {
            Handler handler = ApmClient.getInstance().getDataCollector().getHandler();
            if (handler == null) {
                return;
            }

            // Going to the background cancels any cold-start report that has not run yet,
            // including the 10 s one if start was less than 10 s ago.
            handler.removeCallbacks(csTask10);
            handler.removeCallbacks(csTask);

            // This is posted before sendFrontTraffic's runnable, but its 10 s delay lets that
            // runnable set bgBaseline first. The report therefore covers the first 10 s in the
            // background.
            handler.postDelayed(bgTask10, 10000);

            // Mirrors the foreground checks. bgBaseline is refreshed only if it is missing or
            // older than 1000 ms, and foreground traffic is sent only if frontBaseline is older
            // than 1000 ms.
            boolean shouldUpdateBg = bgBaseline == null || (SystemClock.uptimeMillis() - bgBaseline.timestamp) > 1000;
            boolean shouldSendFront = frontBaseline != null && (SystemClock.uptimeMillis() - frontBaseline.timestamp) > 1000;

            sendFrontTraffic(shouldUpdateBg, shouldSendFront);
        }

    };

    /**
     * On the collector handler, the fresh snapshot becomes frontBaseline when asked, and the same
     * snapshot minus bgBaseline is reported as background traffic. A null snapshot, from a
     * disabled collector or a failed collect, can clear frontBaseline but sends nothing.
     */
    private void sendBackgroundTraffic(boolean shouldUpdate, boolean shouldSend) {
        Handler handler = ApmClient.getInstance().getDataCollector().getHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TrafficRecord record = getData();
                    if (shouldUpdate) {
                        frontBaseline = record;
                    }
                    if (shouldSend && record != null) {
                        record = record.diffFrom(bgBaseline);
                        record.tag = "sdk_traffic_bg";
                        report(record);
                    }
                }
            });
        }
    }

    /**
     * Same pattern with the roles swapped: the snapshot can become bgBaseline and is reported
     * minus frontBaseline as foreground traffic.
     */
    private void sendFrontTraffic(boolean shouldUpdate, boolean shouldSend) {
        Handler handler = ApmClient.getInstance().getDataCollector().getHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    TrafficRecord record = getData();
                    if (shouldUpdate) {
                        bgBaseline = record;
                    }
                    if (shouldSend && record != null) {
                        record = record.diffFrom(frontBaseline);
                        record.tag = "sdk_traffic_front";
                        report(record);
                    }
                }
            });
        }
    }

    private Runnable csTask = new Runnable() {
        @Override
        public void run() {
            TrafficRecord record = getData();
            if (record != null) {
                record = record.diffFrom(csBaseline);
                record.tag = "sdk_traffic_cs";
                report(record);
            }
        }
    };

    private Runnable bgTask10 = new Runnable() {
        @Override
        public void run() {
            TrafficRecord record = getData();
            if (record != null) {
                record = record.diffFrom(bgBaseline);
                record.tag = "sdk_traffic_bg_10";
                report(record);
            }
        }
    };

    /**
     * Scheduled by captureInitialState 10 s after start. It reports the traffic since csBaseline
     * unless a background event or stop removes it first.
     */
    private Runnable csTask10 = new Runnable() {
        @Override
        public void run() {
            TrafficRecord record = getData();
            if (record != null) {
                record = record.diffFrom(csBaseline);
                record.tag = "sdk_traffic_cs_10";
                report(record);
            }
        }
    };

    /**
     * Snapshots stamped with uptimeMillis. Each is null until first captured, or after a failed
     * capture overwrites it.
     */
    private TrafficRecord csBaseline;
    private TrafficRecord bgBaseline;
    private TrafficRecord frontBaseline;

    @Override
    public void start(Application application) {
        // Calling stop first removes the listener and the delayed tasks left by an earlier start,
        // so a restart does not register twice or queue duplicate 10 s reports.
        stop(application);

        ActivityLifecycleMonitor.getInstance().addListener(lifecycleListener);
        captureInitialState();
    }

    private void captureInitialState() {
        Handler handler = ApmClient.getInstance().getDataCollector().getHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Posted ahead of csTask10 on the same handler, so this baseline is taken
                    // before the 10 s report runs.
                    csBaseline = getData();
                }
            });
            handler.postDelayed(csTask10, 10000);
        }
    }

    @Override
    public void stop(Application application) {
        ActivityLifecycleMonitor.getInstance().removeListener(lifecycleListener);
        Handler handler = ApmClient.getInstance().getDataCollector().getHandler();
        if (handler != null) {
            handler.removeCallbacks(csTask10);
            handler.removeCallbacks(bgTask10);
        }
    }

    @Override
    public TrafficRecord getData() {
        // Returns null when the collector is disabled or when collect fails. Every reporting path
        // checks for null before calling report.
        if (!isEnabled()) {
            return null;
        }

        NetworkMetricsCollector collector = NetworkMetricsCollector.getInstance(ApmClient.getInstance().getApplication());
        NetworkMetrics metrics = new NetworkMetrics();

        if (collector.collect(metrics)) {
            TrafficRecord record = new TrafficRecord();
            record.mobileBytesRx = metrics.mobileBytesRx;
            record.mobileBytesTx = metrics.mobileBytesTx;
            record.wifiBytesRx = metrics.wifiBytesRx;
            record.wifiBytesTx = metrics.wifiBytesTx;
            // Stamped with uptimeMillis, the same clock the listener uses for its 1000 ms
            // comparisons.
            record.timestamp = SystemClock.uptimeMillis();
            return record;
        }

        return null;
    }

}
