/*
 * Called by ConfigFetchTask with a pulled value whose key equals getKey().
 */
package app.configcenter;

public interface ConfigListener {

    void onUpdate(String value);

    String getKey();
}
