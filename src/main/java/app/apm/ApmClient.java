/*
 * Holds the process-wide monitoring state: the Application, the MonitorFactory, one MonitorConfig
 * and one lazily built collector per feature id, a single-thread executor and the periodic
 * data-collection thread. ApmManager fills it during initFull and applyConfig, while
 * ApmCollectThread and MonitorExtras read configs back through getMonitor. updateMonitor is the
 * one path that changes a feature: it starts the feature's collector when the feature turns on,
 * and stops and forgets it when it turns off.
 */
package app.apm;

import android.app.Application;
import android.os.Process;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.Interceptor;

import org.json.JSONObject;

import app.sdk.libs.perf.apm.FeatureId;
import app.monitor.collector.BaseCollector;
import app.sdk.libs.perf.apm.record.CollectRecord;

public class ApmClient {

    private static ApmClient instance;

    public Application app;
    public MonitorFactory config;
    @Deprecated
    public Interceptor interceptor;
    public ApmCollector dataCollector;
    public ExecutorService executor;
    /**
     * Feature id to current config; getMonitor inserts emptyMonitor for ids not seen yet, so this
     * one shared default can sit under many keys.
     */
    public ConcurrentHashMap<Integer, MonitorConfig> monitors = new ConcurrentHashMap<>();
    public ConcurrentHashMap<Integer, BaseCollector<? extends CollectRecord>> collectors = new ConcurrentHashMap<>();
    public static long startTime;
    public static long endTime;
    private ApmKeyValue appInfo;

    /**
     * Shared default for every unconfigured feature: disabled, zero interval and timeout, empty
     * extras and no listener, so callers treat an unknown feature as off.
     */
    public static MonitorConfig emptyMonitor = new MonitorConfig();

    private ApmClient() {
    }

    public static ApmClient getInstance() {
        synchronized (ApmClient.class) {
            if (instance == null) {
                instance = new ApmClient();
            }
        }
        return instance;
    }

    private void startMonitor(MonitorConfig mc) {
        // Read before the put below so it reflects the old config; for a first-time feature it
        // comes from emptyMonitor and is false.
        boolean previousEnabled = getMonitor(mc.type).enabled;
        BaseCollector<? extends CollectRecord> monitor = getCollector(mc.type);
        monitors.put(mc.type, mc);
        // Starts only on a change from off to on, so re-sending an enabled config replaces the
        // stored settings without starting the collector twice; a null collector, as before
        // setConfig, is stored but never started.
        if (!previousEnabled && monitor != null) {
            monitor.setListener(mc.listener);//set listener
            monitor.start(getApplication());
        }
    }

    private void stopMonitor(MonitorConfig mc) {
        boolean previousEnabled = getMonitor(mc.type).enabled;
        // Uses collectors.get rather than getCollector so stopping never builds a collector, and
        // removing both entries lets a later start build a fresh one through the factory.
        BaseCollector<? extends CollectRecord> monitor = collectors.get(mc.type);
        monitors.remove(mc.type);
        collectors.remove(mc.type);
        // Disabling a feature that was never on only clears its entries.
        if (previousEnabled && monitor != null) {
            monitor.stop(getApplication());
        }
    }

    public void updateMonitor(MonitorConfig settings) {
        if (settings.enabled) {
            startMonitor(settings);
        } else {
            stopMonitor(settings);
        }

    }

    public ApmKeyValue getAppInfo() {
        if (appInfo == null) {
            appInfo = new ApmKeyValue();
        }
        return appInfo;
    }

    public Application getApplication() {
        return app;
    }

    public ExecutorService getExecutor() {
        if (executor == null) {
            // A single worker, so tasks such as NetworkMetricsRecorder snapshots run one at a time
            // in submission order.
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "apm_client_pool");
                }
            });
        }
        return executor;
    }

    /**
     * Returns the config of the given feature, registering the shared empty config if none is set.
     */
    public MonitorConfig getMonitor(@FeatureId int type) {
        if (monitors.get(type) == null) {
            monitors.put(type, emptyMonitor);
        }
        return monitors.get(type);
    }

    public MonitorFactory getConfig() {
        return config;
    }

    @Deprecated
    public Interceptor getInterceptor() {
        return interceptor;
    }


    public BaseCollector<? extends CollectRecord> getCollector(@FeatureId int type) {
        // Builds through the factory only once a factory is set; before setConfig this returns
        // null and caches nothing.
        if (collectors.get(type) == null && config != null) {
            collectors.put(type, config.createMonitor(type));
        }
        return collectors.get(type);
    }

    public ApmCollector getDataCollector() {
        if (dataCollector == null) {
            dataCollector = new ApmCollectThread("apm_data_collect", Process.THREAD_PRIORITY_BACKGROUND);
        }
        return dataCollector;
    }

    public void setDataCollector(ApmCollector dataCollector) {
        this.dataCollector = dataCollector;
    }

    public void setConfig(MonitorFactory config) {
        this.config = config;
    }

    @Deprecated
    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setAppInfo(ApmKeyValue appInfo) {
        this.appInfo = appInfo;
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public static class MonitorConfig {

        @FeatureId
        public int type;
        public boolean enabled;
        /**
         * Milliseconds between data requests made by ApmCollectThread; zero or less means the
         * feature is never scheduled.
         */
        public long interval;
        public long timeout;
        /**
         * Read by MonitorExtras; the six-argument constructor may set it to null, and
         * MonitorExtras then returns defaults.
         */
        public JSONObject extras = new JSONObject();
        public BaseCollector.Listener<? super CollectRecord> listener;

        public MonitorConfig() {
        }

        public MonitorConfig(int type, boolean enabled, BaseCollector.Listener<? super CollectRecord> listener) {
            this.type = type;
            this.enabled = enabled;
            this.listener = listener;
        }

        public MonitorConfig(int type, boolean enabled, long interval, long timeout, BaseCollector.Listener<? super CollectRecord> listener) {
            this.type = type;
            this.enabled = enabled;
            this.interval = interval;
            this.timeout = timeout;
            this.listener = listener;
        }

        public MonitorConfig(int type, boolean enabled, long interval, long timeout, JSONObject extras, BaseCollector.Listener<? super CollectRecord> listener) {
            this.type = type;
            this.enabled = enabled;
            this.interval = interval;
            this.timeout = timeout;
            this.extras = extras;
            this.listener = listener;
        }

    }
}
