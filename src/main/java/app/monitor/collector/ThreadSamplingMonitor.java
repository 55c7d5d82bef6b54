/*
 * Samples this process's threads every 30 seconds on the collector handler and reports the thread
 * count and CPU usage. start posts samplingTask at once, each run reposts itself, and stop removes
 * the pending run. The task and getData share one ThreadStats built for the current process id.
 */
package app.monitor.collector;

import android.app.Application;
import android.os.Handler;
import android.os.SystemClock;

import app.apm.ApmClient;
import app.lifecycle.ThreadStats;
import app.model.ThreadSamplingRecord;

/**
 * 线程数拆分采集器
 */
public class ThreadSamplingMonitor extends BaseCollector<ThreadSamplingRecord> {

    public ThreadStats threadStats = new ThreadStats(android.os.Process.myPid());

    public Handler handler;
    public Runnable samplingTask = new Runnable() {
        @Override
        public void run() {
            //获取当前线程信息
            threadStats.sample();
            //创建新数据集合
            ThreadSamplingRecord tsr = new ThreadSamplingRecord();
            // Thread count is filled only when a snapshot with a thread list exists; otherwise the
            // record keeps its default count.
            ThreadStats.Snapshot latestSnapshot = threadStats.latestSnapshot();
            if (latestSnapshot != null && latestSnapshot.threads != null) {
                tsr.threadCount = latestSnapshot.threads.size();
            }
            //计算CPU使用率 计算Cpu总体使用率

            tsr.usage = threadStats.computeUsage(SystemClock.uptimeMillis());
            report(tsr);

            //降低任务执行频率 半分钟
            if (handler != null) {
                handler.postDelayed(this, 30_000);
            }
        }
    };

    @Override
    public void start(Application app) {
        super.start(app);

        handler = ApmClient.getInstance().getDataCollector().getHandler();
        if (handler != null) {
            // The first sample runs as soon as the handler processes it, with no initial delay.
            handler.post(samplingTask);
        }

    }

    @Override
    public void stop(Application app) {
        super.stop(app);

        if (handler != null) {
            handler.removeCallbacks(samplingTask);
        }
    }

    /**
     * Takes a fresh sample and returns a record built from the usage value alone, on the same
     * ThreadStats the periodic task uses.
     */
    @Override
    public ThreadSamplingRecord getData() {
        threadStats.sample();
        return new ThreadSamplingRecord(threadStats.computeUsage(SystemClock.uptimeMillis()));
    }

    @Override
    public int getFeatureId() {
        return 200200;
    }


}
