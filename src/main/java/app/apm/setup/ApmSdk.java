/*
 * Starts the monitoring stack from one ApmConfig. init checks the config, pushes the application,
 * app key and build number into ReportingConfig, optionally brings up the remote config center,
 * then builds the monitor factory and registers and schedules monitors on ApmManager. Collected
 * records reach ReportCallback, which adds the top activity and extra parameters to each field map
 * and forwards it to DataReporter. The static moduleName keys both the config-center listener and
 * every applyConfig call.
 */
package app.apm.setup;

import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.apm.ApmClient;
import app.apm.ApmKeyValue;
import app.apm.ApmManager;
import app.apm.DefaultMonitorFactory;
import app.apm.MonitorFactory;
import app.configcenter.ConfigCenter;
import app.configcenter.ConfigListener;
import app.configcenter.ConfigManager;
import app.lifecycle.ActivityLifecycleMonitor;
import app.monitor.collector.BaseCollector;
import app.sdk.libs.perf.apm.record.CollectRecord;
import app.monitor.startup.StartupMonitor;
import app.reporting.DataReporter;
import app.reporting.ReportingConfig;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

public class ApmSdk {

    /**
     * This is not the per-record module id, which setupReporting derives from devMode. This value
     * names the config key used with ApmManager.applyConfig and with the config-center listener.
     */
    public static String moduleName = "apm";

    /**
     * Runs before any setup step. It throws IllegalArgumentException when called off the main
     * looper, when application is null, or when the app key or build number is null or empty,
     * since TextUtils.isEmpty treats both the same.
     */
    private static void validateConfig(ApmConfig config) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("should init on main thread");
        } else if (config.getApplication() == null) {
            throw new IllegalArgumentException("application can not be null");
        } else if (TextUtils.isEmpty(config.getAppKey()) || TextUtils.isEmpty(config.getBuildNumber())) {
            throw new IllegalArgumentException("appkey or buildNumber can not be null");
        }
    }

    public static void init(ApmConfig config) {
        validateConfig(config);
        configureSdkCore(config);
        // Must come before setupReporting, which reads ConfigCenter.get and getConfig when the SDK
        // is enabled, and those need the config center that is initialized here.
        setupSharedInfo(config);
        setupReporting(config);
        setupNetwork(config.getApplication(), config.getAppKey(), config.getOkHttpClient(), config.getExecutorService(), config.getEndpoint());
    }

    private static void setupNetwork(Application application, String productId, OkHttpClient client, ExecutorService executor, String endpoint) {
    }

    /**
     * Default listener, used when the config supplies no factory. One instance serves every
     * monitor, and moduleId is passed to DataReporter as the report's module argument.
     */
    public static class ReportCallback implements BaseCollector.Listener<CollectRecord> {

        public String moduleId;
        public Map<String, String> extraParams;

        public ReportCallback(String moduleId, Map<String, String> extraParams) {
            this.moduleId = moduleId;
            this.extraParams = extraParams;
        }

        @Override
        public void onData(CollectRecord record) {
            // A null field map ends processing, so nothing is reported, logged or passed to
            // onPayloadReady.
            Map<String, String> map = record.getFields();
            if (map != null) {
                if (ActivityLifecycleMonitor.getInstance().getTopActivity() != null) {
                    map.put("topActivity", ActivityLifecycleMonitor.getInstance().getTopActivity().getClass().getCanonicalName());
                }
                // Applied after topActivity, so an extra parameter named topActivity, or named
                // like any collected field, overwrites that value.
                if (extraParams != null) {
                    map.putAll(extraParams);
                }
                // Reports under fixed category names with this callback's moduleId. The log line
                // reads the map's own "moduleId" entry instead, which prints "null" when that
                // entry is absent.
                DataReporter.getInstance().report(map, "duapm2", "du-app", moduleId);
                Log.d("du-apm", map.get("moduleId") + " " + map.toString());
                onPayloadReady(map);
            }
        }

        @Override
        public void onStart(int featureId) {
        }

        @Override
        public void onStop(int featureId) {
        }
    }

    public static class ClientFactory extends DefaultMonitorFactory {

        private final BaseCollector.Listener callback;

        public ClientFactory(BaseCollector.Listener callback) {
            this.callback = callback;
        }

        @Override
        public BaseCollector<?> createMonitor(int featureId) {
            // Only this feature id is routed to StartupMonitor. Every other id gets whatever
            // DefaultMonitorFactory builds.
            if (featureId == 200100) {
                return new StartupMonitor();
            } else {
                return super.createMonitor(featureId);
            }
        }

        @Override
        public int idOf(String name) {
            return super.idOf(name);
        }

        @Override
        public BaseCollector.Listener<? super CollectRecord> getListener(String name) {
            return callback;
        }
    }

    private static void setupReporting(ApmConfig config) {
        // This local shadows the static moduleName. devMode therefore changes only the id stamped
        // on reports, not the config key passed to applyConfig.
        String moduleName = config.isDevMode() ? "apm-dev" : "apm";
        // With the SDK disabled the config center was never initialized, so the config value falls
        // back to versionName and the random factor falls back to 0.
        String endpoint = config.isSdkEnabled() ? ConfigCenter.get("apm") : config.getVersionName();
        float randomFactor = config.isSdkEnabled() ? ConfigCenter.getConfig().getRandomFactor() : 0;

        ReportCallback callback = null;
        MonitorFactory factory = config.getClientFactory();
        // A caller-supplied factory is used as is, and its own getListener decides where crash and
        // launch records go. In that case callback stays null.
        if (factory == null) {
            callback = new ReportCallback(moduleName, config.getExtraParams());
            factory = new ClientFactory(callback);
        }

        ApmKeyValue extra = new ApmKeyValue();
        // The channel reaches ApmManager as the key field of an ApmKeyValue.
        extra.key = config.getChannel();

        // Runs in a fixed sequence: initFull first, then the two monitors enabled with the
        // listeners named crash and launch, then the config value and random factor, and
        // scheduleMonitors last.
        ApmManager.getInstance()
                .initFull(config.getApplication(), factory, extra)
                .addMonitor(new ApmClient.MonitorConfig(100700, true, factory.getListener("crash")))
                .addMonitor(new ApmClient.MonitorConfig(100100, true, factory.getListener("launch")))
                .applyConfig(ApmSdk.moduleName, endpoint, randomFactor)
                .scheduleMonitors();
    }

    private static void configureSdkCore(ApmConfig config) {
        ReportingConfig.setApplication(config.getApplication());
        ReportingConfig.setAppKey(config.getAppKey());
        ReportingConfig.setBuildNumber(config.getBuildNumber());
    }

    private static void setupSharedInfo(ApmConfig config) {
        // Everything below is skipped when the SDK is disabled. ConfigCenter is then left
        // uninitialized, with no foreground refresh and no update listener.
        if (config.isSdkEnabled()) {
            ConfigManager manager = new ConfigManager();
            manager.setApplication(config.getApplication());
            manager.setConfigId(config.getAppKey());
            manager.setHttpClient(config.getOkHttpClient());
            manager.setExecutor(config.getExecutorService());
            ConfigCenter.initWith(config.getApplication(), manager);

            ActivityLifecycleMonitor.getInstance().addListener(new ActivityLifecycleMonitor.Listener() {
                @Override
                public void onForeground(boolean isColdStart) {
                    // Every return to the foreground asks the config center to refresh. Whether a
                    // refresh is due is left to ConfigCenter.
                    ConfigCenter.refreshIfDue();
                }
            });

            ConfigCenter.addListener(new ConfigListener() {
                @Override
                public String getKey() {
                    return ApmSdk.moduleName;
                }

                @Override
                public void onUpdate(final String value) {
                    // On an update, the new value is applied again together with the current
                    // random factor, read fresh from the config center.
                    float factor = ConfigCenter.getConfig().getRandomFactor();
                    ApmManager.getInstance().applyConfig(ApmSdk.moduleName, value, factor);
                }
            });
        }
    }

    /**
     * Reuses applyConfig under the static module name, passing key as the config value and value
     * as the random factor.
     */
    public static void reportValue(String key, float value) {
        ApmManager.getInstance().applyConfig(ApmSdk.moduleName, key, value);
    }

    public static void onPayloadReady(Map<String, String> map) {
    }

}
