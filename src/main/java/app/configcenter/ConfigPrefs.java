/*
 * Reads and writes single config values through the manager's KeyValueStore when one is set,
 * otherwise through the application's private SharedPreferences file named by getPrefsName. Every
 * method does nothing, or returns its default, when the manager is null. The SharedPreferences
 * path needs getApplication() to be non-null. Missing keys read as 0.0f or "".
 */
package app.configcenter;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPrefs {

    public static float getFloatValue(ConfigManager configManager, String key) {
        float value = 0.0f;
        if (null != configManager) {
            if (null != configManager.getStore()) {
                value = configManager.getStore().getFloat(key, 0.0f);
            } else {
                SharedPreferences prefs = configManager.getApplication().getSharedPreferences(configManager.getPrefsName(), Context.MODE_PRIVATE);
                value = prefs.getFloat(key, 0.0f);
            }
        }
        return value;
    }

    /**
     * The "" default means callers cannot tell a missing key from a stored empty string;
     * ConfigFetchTask never stores empty values.
     */
    public static String getStringValue(ConfigManager configManager, String key) {
        String value = "";
        if (null != configManager) {
            if (null != configManager.getStore()) {
                value = configManager.getStore().getString(key, "");
            } else {
                SharedPreferences prefs = configManager.getApplication().getSharedPreferences(configManager.getPrefsName(), Context.MODE_PRIVATE);
                value = prefs.getString(key, "");
            }
        }
        return value;
    }

    public static void putFloatValue(ConfigManager configManager, String key, float value) {
        if (null != configManager) {
            if (null != configManager.getStore()) {
                configManager.getStore().putFloat(key, value);
            } else {
                SharedPreferences prefs = configManager.getApplication().getSharedPreferences(configManager.getPrefsName(), Context.MODE_PRIVATE);
                // apply() updates memory at once and writes to disk asynchronously, so the value
                // may not be persisted if the process ends immediately.
                prefs.edit().putFloat(key, value).apply();
            }
        }
    }

    public static void putStringValue(ConfigManager configManager, String key, String value) {
        if (null != configManager) {
            if (null != configManager.getStore()) {
                configManager.getStore().putString(key, value);
            } else {
                SharedPreferences prefs = configManager.getApplication().getSharedPreferences(configManager.getPrefsName(), Context.MODE_PRIVATE);
                prefs.edit().putString(key, value).apply();
            }
        }
    }
}
