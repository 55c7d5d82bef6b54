/*
 * Receives the value read by ConfigCenter.getAsync, on the config executor's thread.
 */
package app.configcenter;

public interface ConfigCallback {

    /**
     * 结果回调
     */
    void onResult(String result);
}
