/*
 * Captures one HTTP result in immutable fields set once by the constructor and flattens it into
 * string pairs under moduleId "network".
 */
package app.model;

import app.sdk.libs.perf.apm.record.CollectRecord;

import java.util.HashMap;
import java.util.Map;

/** One finished HTTP request: status code, url, time taken and body length (-1 when unknown). */
public class RequestMetrics extends CollectRecord {
    public final int code;
    public final String url;
    public final long tookMs;
    public final long contentLength;

    public RequestMetrics(int code, String url, long tookMs, long contentLength) {
        this.code = code;
        this.url = url;
        this.tookMs = tookMs;
        this.contentLength = contentLength;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("moduleId", "network");
        map.put("code", String.valueOf(code));
        // The url goes into the HashMap as it is, so a null url stays a null value instead of the
        // text "null".
        map.put("url", url);
        map.put("tookMs", String.valueOf(tookMs));
        map.put("contentLength", String.valueOf(contentLength));
        return map;
    }
}
