/*
 * Times how long the main-thread handler of ActivityThread spends on selected messages and reports
 * each timing to a LaunchCallback. install reaches that handler, mH, by reflection and sets its
 * mCallback to a HandlerHook. The hook runs the real handleMessage itself, measures the elapsed
 * uptime and reads a component name out of msg.obj by reflection. From API 28 on, transaction
 * messages go through traceLaunch and collectLaunch. The listener and installed flag are static
 * and shared across the process, and uninstall clears both.
 */
package app.launch;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.torveria.duapp.libs.duapm2.helper.ReflectUtils;

import java.lang.reflect.Field;
import java.util.List;

public class LaunchMonitor {

    private static boolean installed;

    public static LaunchCallback listener;

    public static void traceLaunch(Message msg, long start) throws Exception {
        collectLaunch(msg, start);
    }

    /**
     * Reports only when the first entry of mActivityCallbacks has the canonical name
     * LaunchActivityItem, taking the activity class from mIntent.mComponent.mClass. costMs is
     * measured here, after the real handler has run. A missing field, null list or unset listener
     * throws to the caller.
     */
    private static void collectLaunch(Message msg, long start) throws Exception {
        Object obj = msg.obj;
        Field mActivityCallbacksField = obj.getClass().getDeclaredField("mActivityCallbacks");
        mActivityCallbacksField.setAccessible(true);
        //noinspection unchecked,rawtypes
        List<Object> activityCallbacks = (List) mActivityCallbacksField.get(obj);
        if (activityCallbacks.size() > 0) {
            LaunchInfo launchInfo = new LaunchInfo();
            if (activityCallbacks.get(0).getClass().getCanonicalName().equals("android.app.servertransaction.LaunchActivityItem")) {
                launchInfo.activityName = ReflectUtils.on(activityCallbacks.get(0)).field("mIntent").field("mComponent").field("mClass").get().toString();
                launchInfo.what = msg.what;
                launchInfo.costMs = SystemClock.uptimeMillis() - start;
                listener.report(launchInfo);
            }
        }
    }

    // Replaces the callback of ActivityThread.mH so that the handling time of its messages can be measured
    public static void install(LaunchCallback li) {

        // Above API 29 install does nothing, leaving installed false and the listener unset.
        if (Build.VERSION.SDK_INT > 29) {
            return;
        }
        try {

            Object activityThread = ReflectUtils.onClass("android.app.ActivityThread").field("sCurrentActivityThread").get();

            Handler mHandler = (Handler) ReflectUtils.on(activityThread).field("mH").get();
            // Handler.dispatchMessage skips its own handleMessage when mCallback returns true, so
            // the hook's call to handler.handleMessage is the only one, and its duration is what
            // gets timed.
            ReflectUtils.on(mHandler).set("mCallback", new HandlerHook(mHandler));
            installed = true;
            listener = li;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void uninstall() {

        if (installed) {

            try {
                Object activityThread = ReflectUtils.onClass("android.app.ActivityThread").field("sCurrentActivityThread").get();

                Handler mHandler = (Handler) ReflectUtils.on(activityThread).field("mH").get();
                // Clearing mCallback returns mH to its default dispatch.
                ReflectUtils.on(mHandler).set("mCallback", null);
                installed = false;
                listener = null;
            } catch (ReflectUtils.ReflectException e) {
                e.printStackTrace();
            }

        }
    }

    public static class HandlerHook implements Handler.Callback {

        public final Handler handler;
        /**
         * Compared against msg.what; only the codes in the switch below and
         * MSG_EXECUTE_TRANSACTION lead to a report.
         */
        public static final int MSG_LAUNCH_ACTIVITY = 100;
        public static final int MSG_CODE_109 = 109;
        public static final int MSG_CODE_116 = 116;
        public static final int MSG_INTENT_121 = 121;
        public static final int MSG_INTENT_122 = 122;
        public static final int MSG_INTENT_113 = 113;
        public static final int MSG_INFO_114 = 114;
        public static final int MSG_NAME_145 = 145;
        public static final int MSG_EXECUTE_TRANSACTION = 159;

        public HandlerHook(Handler handler) {
            this.handler = handler;
        }

        @Override
        public boolean handleMessage(Message msg) {

            // start is taken before the real handling, so costMs covers the whole handleMessage
            // call.
            long start = SystemClock.uptimeMillis();
            handler.handleMessage(msg);
            try {
                LaunchInfo info = new LaunchInfo();
                Object activityName;
                switch (msg.what) {
                    case MSG_LAUNCH_ACTIVITY:
                    case MSG_INTENT_121:
                    case MSG_INTENT_122:
                        // A null name from this chain is reported as the empty string.
                        activityName = ReflectUtils.on(msg.obj).field("intent").field("mComponent").field("mClass").get();
                        info.activityName = activityName != null ? activityName.toString() : "";
                        info.what = msg.what;
                        info.costMs = SystemClock.uptimeMillis() - start;
                        listener.report(info);
                        break;

                    case MSG_INTENT_113:
                        activityName = ReflectUtils.on(msg.obj).field("intent").field("mComponent").field("mClass").get();
                        info.activityName = activityName != null ? activityName.toString() : "";
                        info.what = msg.what;
                        info.costMs = SystemClock.uptimeMillis() - start;
                        listener.report(info);
                        break;
                    case MSG_INFO_114:
                        activityName = ReflectUtils.on(msg.obj).field("info").field("name").get();
                        info.activityName = activityName != null ? activityName.toString() : "";
                        info.what = msg.what;
                        info.costMs = SystemClock.uptimeMillis() - start;
                        listener.report(info);
                        break;
                    case MSG_NAME_145:
                        activityName = ReflectUtils.on(msg.obj).field("name").get();
                        info.activityName = activityName != null ? activityName.toString() : "";
                        info.what = msg.what;
                        info.costMs = SystemClock.uptimeMillis() - start;
                        listener.report(info);
                        break;
                }

                // Transaction messages are inspected only from API 28 on, and traceLaunch reports
                // only if the transaction starts with a launch item.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && msg.what == MSG_EXECUTE_TRANSACTION) {
                    traceLaunch(msg, start);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

    }

}
