/*
 * Measures frame rate for selected activities from resume to pause and reports one PageFpsRecord
 * per qualifying visit. The lifecycle listener starts an FpsMonitor session on resume and
 * schedules timeoutTask on the collector handler. On pause it cancels that task and, if the visit
 * lasted long enough, stops the session and reports it. currentPage and lastResumeTime are shared
 * between the listener and timeoutTask. The page list and dwell limit come from extras under this
 * collector's feature id.
 */
package app.monitor.collector;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import app.apm.ApmClient;
import app.apm.MonitorExtras;
import app.fps.FpsMonitor;
import app.fps.FpsResult;
import app.lifecycle.ActivityLifecycleMonitor;
import app.model.PageFpsRecord;
import app.stats.PerfStats;

import java.util.HashMap;

/**
 * 页面fps采集器
 */
public class PageFpsMonitor extends BaseCollector<PageFpsRecord> {

    /**
     * Uptime in ms of the latest resume of a monitored page; onActivityPaused measures the dwell
     * time from here.
     */
    public long lastResumeTime;
    public String currentPage;
    /**
     * Runs when a monitored page stays resumed past FpsMonitor.getPageTimeout(). It stops the
     * session named by currentPage and reports whatever result exists.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            FpsResult info = FpsMonitor.getInstance().stopMonitoring(currentPage);
            if (info != null) {
                report(toPageInfo(info));
            }
        }
    };
    private ActivityLifecycleMonitor.Listener lifecycleCallback = new ActivityLifecycleMonitor.Listener() {
        public long pausedTime;

        @Override
        public void onActivityPaused(Activity activity) {
            // currentPage is overwritten for every activity, monitored or not, before the list
            // check.
            currentPage = activity.getClass().getSimpleName();
            if (!isPageMonitored(currentPage)) {
                //不监控列表中的就跳过
                return;
            }

            //清除页面超时的任务
            ApmClient.getInstance().getDataCollector().getHandler().removeCallbacks(timeoutTask);
            // The timeout task is removed before anything else, so a pause within the timeout
            // never leads to a second report from timeoutTask.
            pausedTime = SystemClock.uptimeMillis();

            //页面停留时间超过阈值才统计
            if (pausedTime - lastResumeTime > readPageLimit()) {
                FpsResult info = FpsMonitor.getInstance().stopMonitoring(activity.getClass().getCanonicalName());
                if (info == null) {
                    //没有统计数据，不需要上报
                    return;
                }
                // A session with zero samples is sent as an fps_exception tracking event with its
                // tag and page name, not as a record.
                if (info.sampleCount == 0) {
                    //帧数为0 上报异常
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("moduleId", "fps_exception");
                    hashMap.put("page", info.tag);
                    hashMap.put("bi_id", info.pageName);
                    //埋点事件
                    PerfStats.reportEvent(hashMap);
                } else {
                    report(toPageInfo(info));
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Starts a session under the simple class name with the sdk_page tag, then arms the
            // timeout on the same handler that onActivityPaused clears.
            currentPage = activity.getClass().getSimpleName();
            if (!isPageMonitored(currentPage)) {
                //不监控列表中的就跳过
                return;
            }

            lastResumeTime = SystemClock.uptimeMillis();
            FpsMonitor.getInstance().startMonitoring(currentPage, "sdk_page");
            ApmClient.getInstance().getDataCollector().getHandler().postDelayed(timeoutTask, FpsMonitor.getPageTimeout());
        }
    };

    /**
     * Substring match against one configured string, so any page name contained in the configured
     * text counts as monitored.
     */
    private boolean isPageMonitored(String page) {
        return MonitorExtras.getString(100900, "pages", "").contains(page);
    }

    /**
     * 页面停留时间阈值(默认5000ms)
     */
    private long readPageLimit() {
        return MonitorExtras.getLong(100900, "pageLimit", 5000);
    }

    /**
     * duration is the session's endTime minus startTime, and frameCount is its sample count; the
     * other fields are copied unchanged.
     */
    private PageFpsRecord toPageInfo(FpsResult records) {
        PageFpsRecord info = new PageFpsRecord();
        info.avgFps = records.avgFps;
        info.pageName = records.pageName;
        info.tag = records.tag;
        info.duration = records.endTime - records.startTime;
        info.frameCount = records.sampleCount;
        info.frameList = records.fpsList;

        info.maxFps = records.maxFps;
        info.minFps = records.minFps;
        return info;
    }

    @Override
    public void start(Application app) {
        if (isEnabled()) {
            // Removing the listener first keeps repeated start calls from registering it twice.
            stop(app);
            ActivityLifecycleMonitor.getInstance().addListener(lifecycleCallback);
        }
    }

    @Override
    public void stop(Application app) {
        ActivityLifecycleMonitor.getInstance().removeListener(lifecycleCallback);
    }

    @Override
    public int getFeatureId() {
        return 100900;
    }

    @Override
    public PageFpsRecord getData() {
        return null;
    }
}
