/*
 * Holds one memory sample in public fields that callers fill in, and flattens it through toMap
 * into string pairs under moduleId "memory".
 */
package app.model;

import app.sdk.libs.perf.apm.record.CollectRecord;

import java.util.HashMap;
import java.util.Map;

/** Memory of the process: /proc/self/status sizes and the Java heap, in kB. */
public class MemoryRecord extends CollectRecord {
    public long vmSize;
    public long vmRss;
    public int threads;
    public long freeKb;
    public long maxKb;
    public long usedKb;
    public String className;
    public String event;

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("moduleId", "memory");
        map.put("vmSize", String.valueOf(vmSize));
        map.put("vmRss", String.valueOf(vmRss));
        map.put("threads", String.valueOf(threads));
        map.put("freeKb", String.valueOf(freeKb));
        map.put("maxKb", String.valueOf(maxKb));
        map.put("usedKb", String.valueOf(usedKb));
        // Null text fields are left out of the map rather than sent; every number always appears,
        // as "0" when unset.
        if (className != null) map.put("className", className);
        if (event != null) map.put("event", event);
        return map;
    }
}
