/*
 * Storage interface that, when set on ConfigManager, takes the place of SharedPreferences for
 * every ConfigPrefs read and write.
 */
package app.configcenter;

public interface KeyValueStore {

    float getFloat(String key, float defaultValue);

    String getString(String key, String defaultValue);

    void putFloat(String key, float value);

    void putString(String key, String value);
}
