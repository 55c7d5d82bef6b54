/*
 * Static entry point over one shared ConfigManager: it reads config values from the manager's
 * store, schedules background pulls and forwards listener registration. init or initWith must run
 * before any other method, since each of them dereferences the config field.
 */
package app.configcenter;

import android.app.Application;

import app.configcenter.fetch.ConfigFetchTask;

/**
 * 配置中心
 */
public class ConfigCenter {

    public static ConfigManager config;

    /**
     * lastPullTime and pullInterval are both in seconds; e.g. a last pull at 1000 with interval
     * 120 submits a fetch once now passes 1120. Both start at 0, so the first call submits.
     */
    public static void refreshIfDue() {
        long now = System.currentTimeMillis() / 1000;
        if ((now - config.getLastPullTime()) > config.getPullInterval()) {
            config.getExecutor().submit(new ConfigFetchTask(config));
        }
    }

    /**
     * The read runs on the same executor as fetch tasks, so with the default single thread it
     * happens after any fetch already queued.
     */
    public static void getAsync(final String key, final ConfigCallback callback) {
        config.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                String value = ConfigPrefs.getStringValue(config, key);
                if (callback != null) {
                    callback.onResult(value);
                }
            }
        });
    }

    public static String get(String key) {
        return ConfigPrefs.getStringValue(config, key);
    }

    public static ConfigManager getConfig() {
        return config;
    }

    /**
     * Uses a fresh ConfigManager with its default settings.
     */
    public static void init(Application application) {
        initWith(application, new ConfigManager());
    }

    public static void initWith(Application application, ConfigManager configManager) {
        config = configManager;
    }

    public static void addListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }
        config.addListener(listener);
    }

    public static void removeListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }
        // Removal goes by key, so it removes whichever listener is registered under that key,
        // which may be a different object.
        config.removeListener(listener.getKey());
    }
}
