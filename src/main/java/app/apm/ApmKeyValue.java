/*
 * App info pair; initFull hands its key to ActivityLifecycleMonitor.
 */
package app.apm;

public class ApmKeyValue {
    public String key;
    public String value;
}
