/*
 * Reports file I/O issues found by an IoMonitor, one IoIssueRecord per issue. start creates the
 * monitor lazily, attaches a listener and starts it. The listener filters each batch of IOIssue
 * objects and copies the ones it keeps into records. stop halts the monitor but keeps the
 * instance, so a later start reuses it. The collector works only through these callbacks, and
 * getData returns null.
 */
package app.monitor.collector;

import android.app.Application;
import android.os.Build;

import com.torveria.duapp.libs.duapm2.jni.IOIssue;

import app.io.IoIssueListener;
import app.io.IoMonitor;
import app.model.IoIssueRecord;

import java.util.List;

public class IoIssueMonitor extends BaseCollector<IoIssueRecord> {

    public IoMonitor ioMonitor;

    /**
     * The SDK check comes first, so on API 28 and above the base enabled state is never consulted.
     */
    @Override
    public boolean isEnabled() {
        //IO问题暂时仅支持27及以下版本
        return Build.VERSION.SDK_INT <= 27 && super.isEnabled();
    }

    @Override
    public void start(Application app) {
        if (isEnabled()) {
            if (ioMonitor == null) {
                ioMonitor = new IoMonitor();
            }

            // The listener is attached and the monitor started only when it is not already
            // running, so calling start again does not register a second listener.
            if (!ioMonitor.isRunning()) {
                ioMonitor.setListener(new IoIssueListener() {
                    @Override
                    public void onIssues(List<IOIssue> issues) {
                        // A null batch is dropped; an empty batch simply produces no reports.
                        if (issues == null) {
                            return;
                        }

                        for (int i = 0; i < issues.size(); i++) {
                            IOIssue issue = issues.get(i);
                            //只存判断为问题的io
                            if (issue.opType != 0) {
                                IoIssueRecord info = new IoIssueRecord();
                                //文件大小
                                info.fileSize = issue.fileSize;
                                //文件路径
                                info.path = issue.path;
                                //上报堆栈
                                info.stack = issue.stack;
                                //问题类型
                                info.type = issue.type;
                                //操作类型
                                info.opType = issue.opType;
                                //操作的大小
                                info.opSize = issue.opSize;
                                //操作次数
                                info.opCnt = issue.opCnt;
                                //使用buffer的大小
                                info.bufferSize = issue.bufferSize;
                                //操作时间耗时
                                info.opCostTime = issue.opCostTime;
                                //线程名
                                info.threadName = issue.threadName;

                                // The repeat-read count is copied only for type 3; records of
                                // other types leave that field at its default.
                                if (info.type == 3) {
                                    //重复读取的次数
                                    info.repeatReadCnt = issue.repeatReadCnt;
                                }

                                report(info);
                            }
                        }
                    }
                });

                ioMonitor.start();
            }
        }
    }

    @Override
    public void stop(Application app) {
        // A null check is needed because stop may run before start has created the monitor, or
        // when start returned early because the collector was disabled.
        if (ioMonitor != null) {
            ioMonitor.stop();
        }
    }

    @Override
    public int getFeatureId() {
        return 101300;
    }

    @Override
    public IoIssueRecord getData() {
        return null;
    }
}
