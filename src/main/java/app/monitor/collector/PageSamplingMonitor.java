/*
 * Samples process memory on a repeating timer while a monitored activity is resumed and reports it
 * as PageSamplingRecord. On resume, the lifecycle listener posts samplingTask on the collector
 * handler after the configured interval. The task reschedules itself while currentPage stays in
 * the configured list, and on pause the pending run is removed. The page list and interval come
 * from extras under feature id 101000.
 */
package app.monitor.collector;

import android.app.Activity;
import android.app.Application;

import app.apm.ApmClient;
import app.apm.MonitorExtras;
import app.lifecycle.ActivityLifecycleMonitor;
import app.memory.HeapMemoryReader;
import app.model.HeapMemoryRecord;
import app.model.PageSamplingRecord;

/**
 * 页面内存采样监控器
 */
public class PageSamplingMonitor extends BaseCollector<PageSamplingRecord> {
    public String currentPage;

    /**
     * Reports only reads with a positive total PSS and tags them with currentPage as it is at run
     * time. An exception is printed and, because it skips the repost, ends the sampling chain
     * until the next resume.
     */
    private Runnable samplingTask = new Runnable() {
        @Override
        public void run() {
            try {
                //页面活跃时进行内存（page pss）数值采集
                HeapMemoryRecord record = HeapMemoryReader.read();
                if (record != null && record.totalPssKb > 0) {
                    //发送page内存数据
                    PageSamplingRecord ps = new PageSamplingRecord();
                    ps.pageName = currentPage;
                    ps.tag = "sdk_page";
                    ps.totalPssKb = record.totalPssKb;
                    ps.javaHeapKb = record.javaHeapKb;
                    ps.nativeHeapKb = record.nativeHeapKb;
                    report(ps);
                }

                // The repost is checked against currentPage. A pause of a monitored page removes
                // the pending run, but when an unmonitored activity becomes current the chain ends
                // at its next run.
                if (isPageMonitored(currentPage)) {
                    //继续下一次采样(page pss 采样支持)
                    ApmClient.getInstance().getDataCollector().getHandler().postDelayed(this, readInterval());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private ActivityLifecycleMonitor.Listener lifecycleCallback = new ActivityLifecycleMonitor.Listener() {
        @Override
        public void onActivityResumed(Activity activity) {
            currentPage = activity.getClass().getSimpleName();
            if (!isPageMonitored(currentPage)) {
                //不监控列表中的就跳过
                return;
            }
            //默认启动delay
            ApmClient.getInstance().getDataCollector().getHandler().postDelayed(samplingTask, readInterval());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            currentPage = activity.getClass().getSimpleName();
            if (!isPageMonitored(currentPage)) {
                //不监控列表中的就跳过
                return;
            }
            //清除page pss 采样支持
            ApmClient.getInstance().getDataCollector().getHandler().removeCallbacks(samplingTask);
        }
    };

    /**
     * Substring match against the configured page string, the same rule PageFpsMonitor uses with
     * its own feature id.
     */
    private boolean isPageMonitored(String page) {
        return MonitorExtras.getString(101000, "pages", "").contains(page);
    }

    private long readInterval() {
        return MonitorExtras.getLong(101000, "interval", 3000);
    }

    @Override
    public void start(Application app) {
        if (isEnabled()) {
            // The listener is added without being removed first, so each start call while enabled
            // registers it again.
            ActivityLifecycleMonitor.getInstance().addListener(lifecycleCallback);
        }
    }

    @Override
    public void stop(Application app) {
        ActivityLifecycleMonitor.getInstance().removeListener(lifecycleCallback);
    }

    @Override
    public int getFeatureId() {
        return 101000;
    }

    @Override
    public PageSamplingRecord getData() {
        return null;
    }
}
