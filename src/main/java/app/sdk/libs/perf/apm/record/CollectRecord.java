/*
 * Subclasses supply toMap, and the other methods call it afresh each time.
 */
package app.sdk.libs.perf.apm.record;

import java.util.HashMap;
import java.util.Map;

/** One record a collector reports: its fields as a string map. */
public abstract class CollectRecord {

    public abstract Map<String, String> toMap();

    /** A fresh, mutable copy of the fields, or null when the record has none. */
    public Map<String, String> getFields() {
        Map<String, String> map = toMap();
        // The copy lets callers edit fields without changing what toMap returned.
        return map == null ? null : new HashMap<>(map);
    }

    /** A one-line description of the record, for logs. */
    public String describe() {
        // A HashMap {a=1} from a subclass Foo prints as Foo{a=1}, and a null map prints as
        // Foonull.
        return getClass().getSimpleName() + toMap();
    }
}
