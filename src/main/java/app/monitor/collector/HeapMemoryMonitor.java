/*
 * Reads the app's heap memory on request and passes the result to a listener. A switch stored
 * under this collector's own feature id (100400) picks between two HeapMemoryReader paths. Each
 * read's timing and outcome go to PerfStats. A sample with no positive total PSS is sent to the
 * no-data report instead of the callback. start does nothing, so data is produced only when
 * requestData or getData is called.
 */
package app.monitor.collector;

import android.app.Application;
import android.os.SystemClock;

import app.apm.MonitorExtras;
import app.lifecycle.ActivityLifecycleMonitor;
import app.memory.HeapMemoryReader;
import app.sdk.libs.perf.apm.record.CollectRecord;
import app.model.HeapMemoryRecord;
import app.stats.PerfStats;
import timber.log.Timber;

public class HeapMemoryMonitor extends BaseCollector<HeapMemoryRecord> {

    public static int thresholdHighMb = 510;
    public static int thresholdMidMb = 250;
    public static int thresholdLowMb = 128;
    public static final String logTag = "m";
    public static final String JAVA_HEAP_KEY = "summary.java-heap";
    public static final String NATIVE_HEAP_KEY = "summary.native-heap";
    public static final String TOTAL_PSS_KEY = "summary.total-pss";
    public static float ratioHigh = 80f;
    public static float ratioMid = 85f;
    public static float ratioLow = 90f;

    /**
     * Converts maxMemory from bytes to whole MB and picks a ratio by tier. For example, 512 MB
     * gives ratioHigh (80), 256 MB gives ratioMid (85), 200 MB gives ratioLow (90), and 100 MB
     * falls below every tier and also gives ratioHigh. The tier bounds and ratios are public
     * mutable statics, so callers can retune them at runtime.
     */
    public static float getThresholdRatio() {
        int maxMb = (int) (Runtime.getRuntime().maxMemory() / 1048576L);
        if (maxMb >= thresholdHighMb) {
            return ratioHigh;
        } else if (maxMb >= thresholdMidMb) {
            return ratioMid;
        } else if (maxMb >= thresholdLowMb) {
            return ratioLow;
        }

        return ratioHigh;
    }

    /**
     * The flag is read from the extras stored under feature id 100400; only a stored value of
     * exactly 1 turns it on, and any other value leaves it off.
     */
    private boolean isFix29Enabled() {
        //功能Id-内存检测，开启Fix29兼容处理
        return MonitorExtras.getLong(100400, "isFix29", 0) == 1;
    }

    @Override
    public void start(Application app) {

    }

    /**
     * Returns without reading memory when the collector is disabled or there is no callback to
     * receive the result.
     */
    @Override
    public void requestData(Listener<? super CollectRecord> callback) {
        if (!isEnabled()) {
            return;
        }
        if (callback != null) {
            HeapMemoryRecord data = getData();
            // A positive total PSS marks a real sample. It is tagged with background = 1 when the
            // app is not in the foreground and 0 otherwise. Any other sample is flattened with
            // toMap and sent to the no-data report.
            if (data.totalPssKb > 0) {
                data.background = !ActivityLifecycleMonitor.isForeground() ? 1 : 0;
                callback.onData(data);
            } else {
                PerfStats.reportNoData(data.toMap());
            }
        }
    }

    /**
     * Times only the reader call, using uptime. Cost and a success count are recorded only for a
     * non-null record. A null record is returned as is, without either statistic.
     */
    @Override
    public HeapMemoryRecord getData() {
        try {
            HeapMemoryRecord record = null;
            long startTime = SystemClock.uptimeMillis();
            if (isFix29Enabled()) {
                //Fix29兼容处理
                record = HeapMemoryReader.readFix29();
            } else {
                //获取内存数据方法
                record = HeapMemoryReader.read();
            }

            if (record != null) {
                //记录耗时
                PerfStats.recordHeapCost(SystemClock.uptimeMillis() - startTime);
                //记录成功次数
                PerfStats.recordHeapSuccess(true);
            }
            return record;
        } catch (Exception e) {
            Timber.tag(logTag).w("getMemoryData fail: %s", e.toString());
            //记录失败次数
            PerfStats.recordHeapSuccess(false);
        }

        // On any exception the failure is logged and counted, and a freshly built HeapMemoryRecord
        // is returned instead of throwing.
        return new HeapMemoryRecord();
    }


    @Override
    public int getFeatureId() {
        return 100400;
    }
}
