/*
 * Samples this process's memory and thread figures from /proc/self/status each time an activity
 * resumes or is destroyed. Each record is tagged with that activity's class name and the event.
 * When start finds the collector enabled, the lifecycle listener posts work to the data
 * collector's handler, where readMemoryInfo parses the file and report sends the record. getData
 * yields nothing, so sampling happens only through these lifecycle events.
 */
package app.monitor.collector;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.text.TextUtils;

import app.apm.ApmClient;
import app.lifecycle.ActivityLifecycleMonitor;
import app.model.MemoryRecord;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MemoryMonitor extends BaseCollector<MemoryRecord> {
    @Override
    public int getFeatureId() {
        return 200500;
    }

    /**
     * Null is accepted, and a failing close is swallowed so cleanup in a finally block cannot
     * throw.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Parses lines such as "VmRSS:   123456 kB". Splitting on whitespace gives ["VmRSS:",
     * "123456", "kB"], so the second token, 123456, is stored. Fields not reached before the end
     * of the file or before an IOException keep their default values.
     */
    public static MemoryRecord readMemoryInfo() {
        MemoryRecord record = new MemoryRecord();
        RandomAccessFile reader = null;
        try {
            reader = new RandomAccessFile("/proc/self/status", "r");
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                // The VmSize and VmRSS lines are used only when they carry a kB unit. The Threads
                // line needs no unit.
                if (line.startsWith("VmSize") && line.contains("kB")) {
                    String[] strings = line.split("\\s+");
                    if (strings.length > 1) {
                        record.vmSize = Long.parseLong(strings[1]);
                    }
                } else if (line.startsWith("VmRSS:") && line.contains("kB")) {
                    String[] strings = line.split("\\s+");
                    if (strings.length > 1) {
                        record.vmRss = Long.parseLong(strings[1]);
                    }
                } else if (line.startsWith("Threads:")) {
                    String[] strings = line.split("\\s+");
                    if (strings.length > 1) {
                        record.threads = Integer.parseInt(strings[1]);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both the success and failure paths, so the file handle is released even
            // after a read error.
            closeQuietly(reader);
        }
        return record;
    }

    @Override
    public void start(Application application) {
        super.start(application);
        // The listener is added only when the collector is enabled after super.start, so a
        // disabled collector takes no lifecycle samples.
        if (isEnabled()) {
            ActivityLifecycleMonitor.getInstance().addListener(lifecycleListener);
        }
    }

    @Override
    public void stop(Application application) {
        super.stop(application);
        // Removal is unconditional and covers both the enabled and the disabled start paths.
        ActivityLifecycleMonitor.getInstance().removeListener(lifecycleListener);
    }

    private final ActivityLifecycleMonitor.Listener lifecycleListener = new ActivityLifecycleMonitor.Listener() {

        @Override
        public void onActivityResumed(Activity act) {
            super.onActivityResumed(act);
            reportLifecycleEvent(act.getClass().getName(), "onResume");
        }

        @Override
        public void onActivityDestroyed(Activity act) {
            super.onActivityDestroyed(act);
            reportLifecycleEvent(act.getClass().getName(), "onDestroy");
        }
    };

    public void reportLifecycleEvent(final String className, final String event) {
        // If the collector has no handler, the event is dropped without sampling. Otherwise the
        // file read and the report run on that handler's thread, not inside the lifecycle
        // callback.
        Handler handler = ApmClient.getInstance().getDataCollector().getHandler();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    MemoryRecord record = readMemoryInfo();
                    record.className = className;
                    record.event = event;
                    report(record);
                }
            });
        }
    }

    @Override
    public MemoryRecord getData() {
        return null;
    }

    private Runnable emptyTask = new Runnable() {
        @Override
        public void run() {

        }
    };

}
