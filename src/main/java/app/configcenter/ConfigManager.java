/*
 * Holds the settings and shared resources for config pulls: where to fetch from, how often, which
 * store to use, and the lazily built HTTP client and executor. ConfigCenter, ConfigFetchTask and
 * ConfigPrefs all work through one instance. A listener map keyed by config key lets
 * ConfigFetchTask notify interested code after it stores a pulled value. The constructor registers
 * one listener that keeps pullInterval in step with the pulled "configCenterInterval" value.
 */
package app.configcenter;

import android.app.Application;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class ConfigManager {

    private static final String DEV_CONFIG_URL = com.common.base.rx.RetrofitManager.INSTANCE.serverUrl() + "duApp%2FAndroid_Config%2FConfigs%2FApmConfig.dev.json";
    private static final String PROD_CONFIG_URL = com.common.base.rx.RetrofitManager.INSTANCE.serverUrl() + "duApp%2FAndroid_Config%2FConfigs%2FApmConfig.prd.json";
    /**
     * The %s is replaced by configId in getConfigUrl.
     */
    private static final String CONFIG_URL_FORMAT = com.common.base.rx.RetrofitManager.INSTANCE.serverUrl() + "wireless/config/%s.json";
    public static final String DEFAULT_PREFS_NAME = "duapp-config-android";
    public static final String INTERVAL_KEY = "configCenterInterval";

    private Application application;
    private KeyValueStore store;
    private long pullInterval;
    private long lastPullTime;
    private String configId;
    private String configUrl;
    private boolean enabled = true;
    private String prefsName;
    private ExecutorService executor;

    private OkHttpClient httpClient;
    /**
     * Holds one listener per key; adding a second listener with the same key replaces the first.
     */
    private ConcurrentHashMap<String, ConfigListener> listeners = new ConcurrentHashMap<>();

    public ConfigManager() {
        addListener(new ConfigListener() {
            @Override
            public void onUpdate(String value) {
                try {
                    // The value is in seconds, compared against elapsed seconds in
                    // ConfigCenter.refreshIfDue; a non-numeric string such as "abc" falls back to
                    // 120.
                    pullInterval = Long.valueOf(value);
                } catch (NumberFormatException e) {
                    pullInterval = 120;
                }
            }

            @Override
            public String getKey() {
                return INTERVAL_KEY;
            }
        });
    }

    /**
     * nextFloat lies in [0, 1), so the result lies in [minValue, maxValue); e.g. 0.25 with range 2
     * to 6 gives 3.0.
     */
    public static float randomBetween(float minValue, float maxValue) {
        return (float) (minValue + (new Random().nextFloat() * (maxValue - minValue)));
    }

    public ConfigListener getListener(String key) {
        return listeners.get(key);
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    /**
     * An explicitly set configUrl wins; otherwise the URL is built once from configId and cached.
     * With neither set, the unset configUrl is returned.
     */
    public String getConfigUrl() {
        if (TextUtils.isEmpty(configUrl)) {
            if (!TextUtils.isEmpty(configId)) {
                this.configUrl = String.format(CONFIG_URL_FORMAT, configId);
            }
        }
        return configUrl;
    }

    /**
     * An empty or unset name falls back to DEFAULT_PREFS_NAME, and the fallback is kept.
     */
    public String getPrefsName() {
        if (TextUtils.isEmpty(prefsName)) {
            prefsName = DEFAULT_PREFS_NAME;
        }
        return prefsName;
    }

    public OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * Created on first use unless setExecutor supplied one; its single thread runs submitted
     * fetches and async reads one at a time, in order.
     */
    public ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /**
     * 0 serves as the not-yet-stored marker because a missing key reads as 0: a new value is drawn
     * and saved, and later calls return the same stored number. A drawn value of exactly 0 would
     * be redrawn on the next call.
     */
    public float getRandomFactor() {
        float random = ConfigPrefs.getFloatValue(this, "random");
        if (random == 0.0) {
            random = randomBetween(0f, 1.0f);
            ConfigPrefs.putFloatValue(this, "random", random);
        }
        return random;
    }

    public Application getApplication() {
        return application;
    }

    public KeyValueStore getStore() {
        return store;
    }

    /**
     * Seconds since the epoch, set by ConfigFetchTask after a non-empty pull; 0 until then.
     */
    public long getLastPullTime() {
        return lastPullTime;
    }

    public void setLastPullTime(long lastPullTime) {
        this.lastPullTime = lastPullTime;
    }

    public long getPullInterval() {
        return pullInterval;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getConfigId() {
        return configId;
    }

    /**
     * Calls getKey() on listener, so listener must not be null; ConfigCenter.addListener checks
     * this first.
     */
    public void addListener(ConfigListener listener) {
        listeners.put(listener.getKey(), listener);
    }

    public void setReporter(StatsReporter.ReportCallback callback) {
        StatsReporter.setCallback(callback);
    }

    public void setConfigId(String configId) {
        this.configId = configId;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setStore(KeyValueStore store) {
        this.store = store;
    }

    public void setPullInterval(long pullInterval) {
        this.pullInterval = pullInterval;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setPrefsName(String prefsName) {
        this.prefsName = prefsName;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }
}
