/*
 * Runs periodic data requests on its own looper thread: each message's what is a feature id, and
 * handling it asks that feature's collector for data and reposts the same message after the
 * feature's interval, so a feature keeps polling until it is disabled or its interval is not
 * positive.
 */
package app.apm;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import timber.log.Timber;

public class ApmCollectThread extends HandlerThread implements ApmCollector {

    private Handler handler;

    public ApmCollectThread(String name, int priority) {
        super(name, priority);
    }

    @Override
    public void schedule(int type, long delayMillis) {
        // Before startCollecting the handler is null and scheduling does nothing.
        if (handler != null) {
            // drop a pending message of the same type so it is not scheduled twice
            handler.removeMessages(type);
            handler.sendEmptyMessageDelayed(type, delayMillis);
        }
    }

    @Override
    public void startCollecting() {
        if (handler != null) {
            Timber.tag("duapm").i("ApmCollectThread already start just return");
            return;
        }
        start();
        // getLooper waits until the just-started thread has its looper, so the handler is bound to
        // the worker thread.
        handler = new Handler(getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                int featureId = message.what;
                ApmClient.MonitorConfig mc = ApmClient.getInstance().getMonitor(featureId);
                if (mc.enabled && mc.interval > 0) {
                    ApmClient.getInstance().getCollector(featureId).requestData(mc.listener);
                    schedule(message.what, mc.interval);
                }
                return true;
            }
        });
    }

    @Override
    public void close() {
        if (handler != null) {
            quit();
            handler = null;
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }
}
