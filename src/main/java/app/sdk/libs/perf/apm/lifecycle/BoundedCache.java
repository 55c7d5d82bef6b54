/*
 * An LruCache sized in entries.
 */
package app.sdk.libs.perf.apm.lifecycle;

import android.util.LruCache;

/** A cache of at most {@code max} entries that drops the least recently used one first. */
public class BoundedCache<K, V> extends LruCache<K, V> {
    /**
     * Without a sizeOf override each entry weighs 1, and max must be above 0.
     */
    public BoundedCache(int max) {
        super(max);
    }
}
