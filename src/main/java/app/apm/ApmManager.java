/*
 * Sets up monitoring: initFull stores the application and factory in ApmClient, starts the data
 * collector thread, registers activity lifecycle callbacks and reports an init record. applyConfig
 * and addMonitor then turn features on or off through ApmClient.updateMonitor, and
 * scheduleMonitors queues the first periodic request for each enabled feature with a positive
 * interval. initFull must run before the other calls, since they read the factory and data
 * collector it sets up.
 */
package app.apm;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.sdk.libs.perf.apm.FeatureId;
import app.monitor.collector.BaseCollector;
import app.lifecycle.ActivityLifecycleMonitor;
import app.sdk.libs.perf.apm.record.CollectRecord;
import app.stats.PerfStats;
import timber.log.Timber;

public class ApmManager {

    public static final String APM_TYPE = "apm";
    private static ApmManager instance;
    private static volatile boolean initialized = false;

    private ApmManager() {
    }

    public static void markStartTime() {
        ApmClient.startTime = SystemClock.uptimeMillis();
    }

    /**
     * getCollector builds and caches a collector on first use, so dispatching can create one for a
     * feature that was never configured; it is null only before a factory is set.
     */
    public static <T extends CollectRecord> void dispatchEvent(int featureId, final T t) {
        if (ApmClient.getInstance().getCollector(featureId) != null) {
            ApmClient.getInstance().getCollector(featureId).report(t);
        }
    }

    public static void reportInit() {
        // Needs the factory set by initFull; with DefaultMonitorFactory the listener is null and
        // nothing is reported.
        BaseCollector.Listener<? super CollectRecord> listener = ApmClient.getInstance().getConfig().getListener("");
        if (listener == null) {
            return;
        }
        listener.onData(new CollectRecord() {
            @Override
            public Map<String, String> toMap() {
                Map<String, String> map = new HashMap<>();
                map.put("moduleId", "init");
                return map;
            }
        });
    }

    public static void markEndTime() {
        ApmClient.endTime = SystemClock.uptimeMillis();
    }

    public static ApmManager getInstance() {
        synchronized (ApmManager.class) {
            if (instance == null) {
                instance = new ApmManager();
            }
        }
        return instance;
    }

    @Deprecated
    public ApmManager init(Application application, MonitorFactory config) {
        return initFull(application, config, null);
    }

    public ApmManager initFull(Application application, MonitorFactory config, ApmKeyValue appInfo) {

        long startTime = SystemClock.uptimeMillis();

        // Repeat calls return at once, so the first call's application, factory and app info stay
        // in place.
        if (initialized) {
            Timber.tag("duapm").i("apm already inited just return");
            return this;
        }

        ApmClient.getInstance().app = application;
        if (config == null) {
            config = new DefaultMonitorFactory();
        }

        ApmClient.getInstance().setConfig(config);
        ApmClient.getInstance().getDataCollector().startCollecting();

        ApmClient.getInstance().setAppInfo(appInfo);
        if (appInfo != null) {
            ActivityLifecycleMonitor.setTargetActivityName(appInfo.key);
        }

        application.registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.getInstance());

        long endTime = SystemClock.uptimeMillis();
        // Measures only the setup above in uptime milliseconds; reportInit runs after it.
        PerfStats.recordInitDuration(endTime - startTime);
        PerfStats.setInitialized(true);

        reportInit();


        initialized = true;
        return this;
    }

    /**
     * Applies the remote "apm" config to every monitor the factory knows by name.
     */
    public ApmManager applyConfig(String type, String body, double range) {
        // Any other type or an empty body leaves every monitor unchanged.
        if (TextUtils.equals(APM_TYPE, type) && !TextUtils.isEmpty(body)) {

            MonitorFactory config = ApmClient.getInstance().getConfig();

            try {
                JSONObject wholeJsonObject = new JSONObject(body);
                Iterator<String> keyIterator = wholeJsonObject.keys();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();

                    @FeatureId
                    int featureId = config.idOf(key);
                    // Names the factory does not know give a negative id and are skipped, as are
                    // keys whose value is not a JSON object.
                    if (featureId < 0) {
                        continue;
                    }
                    JSONObject settingsJsonObject = wholeJsonObject.optJSONObject(key);
                    if (settingsJsonObject == null) {
                        continue;
                    }
                    // A feature is enabled when this range is above the caller's range: 0.5 in the
                    // body with a caller range of 0.3 enables it, while a missing range (0.0)
                    // leaves it off for any caller range of 0 or more.
                    double defaultRange = settingsJsonObject.optDouble("range", 0.0d);
                    long interval = settingsJsonObject.optLong("interval", 0L);
                    long timeout = settingsJsonObject.optLong("timeout", 0L);
                    // A missing extras object gives null here; MonitorExtras then falls back to
                    // caller defaults.
                    JSONObject extrasJsonObject = settingsJsonObject.optJSONObject("extras");

                    ApmClient.MonitorConfig monitorConfig = new ApmClient.MonitorConfig(
                            featureId,
                            defaultRange > range,
                            interval,
                            timeout,
                            extrasJsonObject,
                            config.getListener(key)
                    );

                    ApmClient.getInstance().updateMonitor(monitorConfig);
                }
            } catch (Exception e) {
                Timber.tag("duapm").e(e);
            }
        }
        return this;
    }

    public ApmManager addMonitor(ApmClient.MonitorConfig monitorConfig) {
        ApmClient.getInstance().updateMonitor(monitorConfig);
        return this;
    }

    public void scheduleMonitors() {
        if (!initialized) {
            Timber.tag("duapm").i("call init first");
            return;
        }

        ConcurrentHashMap<Integer, ApmClient.MonitorConfig> monitors = ApmClient.getInstance().monitors;
        Set<Integer> ks = monitors.keySet();
        for (Integer integer : ks) {
            ApmClient.MonitorConfig monitorConfig = monitors.get(integer);
            // Disabled configs, including the shared empty default, and non-positive intervals are
            // skipped; later requests are reposted by ApmCollectThread, and calling this again
            // does not double a schedule because schedule first drops any pending message of that
            // type.
            if (monitorConfig != null
                    && monitorConfig.enabled
                    && monitorConfig.interval > 0) {
                ApmClient.getInstance().getDataCollector().schedule(monitorConfig.type, monitorConfig.interval);
            }
        }
    }
}
