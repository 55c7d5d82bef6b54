/*
 * Contract for the thread that schedules periodic per-feature data requests.
 */
package app.apm;

import android.os.Handler;

public interface ApmCollector {

    void schedule(int type, long delayMillis);

    void startCollecting();

    void close();

    Handler getHandler();
}
