/*
 * Turns native crash callbacks into NativeErrorRecord reports. start installs a CrashHandler only
 * when the collector is enabled. stop only defers to the base class, and getData returns null
 * because records arrive through the callback alone.
 */
package app.monitor.collector;

import android.app.Application;

import app.crash.CrashCallback;
import app.crash.CrashHandler;
import app.model.NativeErrorRecord;

/**
 * C++ 错误采集器
 */
public class NativeErrorMonitor extends BaseCollector<NativeErrorRecord> {

    @Override
    public void start(Application app) {
        super.start(app);

        // Each crash callback becomes one record with the type, name and message exactly as
        // received, and that record is reported straight away.
        if (isEnabled()) {
            CrashHandler.install(app, new CrashCallback() {
                @Override
                public void onCrash(int type, String name, String message) {
                    NativeErrorRecord info = new NativeErrorRecord();
                    info.type = type;
                    info.name = name;
                    info.message = message;
                    report(info);
                }
            });
        }

    }

    @Override
    public void stop(Application app) {
        super.stop(app);
    }

    @Override
    public int getFeatureId() {
        return 200400;
    }

    @Override
    public NativeErrorRecord getData() {
        return null;
    }
}
