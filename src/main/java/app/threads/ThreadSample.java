/*
 * Public mutable fields with no behaviour; a plain holder for one sample's values.
 */
package app.threads;

public class ThreadSample {
    public String eventName;
    public long timestampMs;
    public long elapsed;
    public long startValue;
    public long endValue;
}
