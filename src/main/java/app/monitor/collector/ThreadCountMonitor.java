/*
 * Checks the process-wide thread count each time an activity is destroyed and reports it when it
 * exceeds 300. start reads the system thread group through reflection and registers the lifecycle
 * listener. countThreads asks that group for its active count, and the listener logs every count
 * but reports only counts above the limit.
 */
package app.monitor.collector;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.lifecycle.ActivityLifecycleMonitor;
import com.torveria.duapp.libs.duapm2.helper.ReflectUtils;
import app.model.ThreadCountRecord;
import timber.log.Timber;

/**
 * 线程数监控器
 */
public class ThreadCountMonitor extends BaseCollector<ThreadCountRecord> {

    private final ActivityLifecycleMonitor.Listener activityCallback = new ActivityLifecycleMonitor.Listener() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            int threadCount = countThreads();
            Timber.tag("apm-thread").d("tread count %s  %s", threadCount, activity.getClass().getCanonicalName());
            // Only counts above 300 are reported; lower counts are just logged under the
            // apm-thread tag.
            if (threadCount > 300) {
                ThreadCountRecord data = new ThreadCountRecord();
                data.count = threadCount;
                report(data);
            }
        }
    };

    public ThreadGroup threadGroup;

    @Override
    public void start(Application app) {
        super.start(app);
        if (isEnabled()) {
            // Reads the static systemThreadGroup field of java.lang.ThreadGroup; if reflection
            // yields null, countThreads falls back to 0 and nothing is ever reported.
            threadGroup = (ThreadGroup) ReflectUtils.reflect("java.lang.ThreadGroup").field("systemThreadGroup").get();
            ActivityLifecycleMonitor.getInstance().addListener(activityCallback);
        }
    }

    @Override
    public void stop(Application app) {
        super.stop(app);
        ActivityLifecycleMonitor.getInstance().removeListener(activityCallback);
    }

    /**
     * activeCount is an estimate of the live threads in the group and its subgroups, and it
     * returns 0 before start has set threadGroup.
     */
    public int countThreads() {
        if (threadGroup != null) {
            return threadGroup.activeCount();
        }
        return 0;
    }

    @Override
    public int getFeatureId() {
        return 200300;
    }

    @Override
    public ThreadCountRecord getData() {
        return null;
    }
}
