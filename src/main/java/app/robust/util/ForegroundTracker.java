/*
 * Detects when the app comes back to the foreground by counting activities that have started but
 * not yet stopped, through a lifecycle callback registered on the Application. The count is static
 * and shared by every tracker, while the background timestamp belongs to one instance and is set
 * from outside through setBackgroundTime. When an activity starts while the count is zero and more
 * than 6000 ms have passed since that timestamp, the listener's onForeground runs. Several methods
 * and every lifecycle callback first check the PatchProxy redirect and hand the call to a patch
 * that claims it.
 */
package app.robust.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 前台状态检测器
 */
public class ForegroundTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Number of activities between onActivityStarted and onActivityStopped across the whole
     * process; zero means none is started.
     */
    private static int activityCount;
    /**
     * Wall-clock milliseconds that start the quiet period; it stays 0 until setBackgroundTime is
     * called, so until then a start with count zero passes the time check.
     */
    private long backgroundTime;

    public interface ForegroundListener {
        void onForeground();
    }

    public static int getActivityCount() {
        return activityCount;
    }

    /**
     * Pre-increment, so the returned value is the count after adding one.
     */
    public static int incrementActivityCount() {
        return ++activityCount;
    }

    /**
     * Pre-decrement, so the returned value is the count after removing one.
     */
    public static int decrementActivityCount() {
        return --activityCount;
    }

    /**
     * Static accessor through which the anonymous callback reads its owning tracker's timestamp.
     */
    public static long getBackgroundTime(ForegroundTracker foregroundTracker) {
        return foregroundTracker.backgroundTime;
    }

    /**
     * Patchable variant of getActivityCount; unpatched it returns the same static count.
     */
    public static int getCurrentActivityCount() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 3626, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 3626, new Class[0], Integer.TYPE)).intValue();
        }
        return activityCount;
    }

    public void setBackgroundTime(long backgroundTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(backgroundTime)}, this, changeQuickRedirect, false, 3625, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(backgroundTime)}, this, changeQuickRedirect, false, 3625, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.backgroundTime = backgroundTime;
    }

    /**
     * Each call registers another callback, and every registered callback updates the same static
     * count.
     */
    public void registerLifecycleCallbacks(Application app, ForegroundListener listener) {
        if (PatchProxy.isSupport(new Object[]{app, listener}, this, changeQuickRedirect, false, 3627, new Class[]{Application.class, ForegroundListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app, listener}, this, changeQuickRedirect, false, 3627, new Class[]{Application.class, ForegroundListener.class}, Void.TYPE);
            return;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Created, resumed, paused, saved-state and destroyed events only forward to a patch;
            // unpatched they do nothing.
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 3628, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 3628, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
                }
            }

            public void onActivityStarted(Activity activity) {
                if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 3629, new Class[]{Activity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 3629, new Class[]{Activity.class}, Void.TYPE);
                    return;
                }
                Logger.info("onActivityStarted " + ForegroundTracker.getActivityCount() + " " + System.currentTimeMillis());
                // The count is read before this start is added, so the listener fires only on the
                // move from zero; with backgroundTime 1000, a start at 5000 gives 4000, not over
                // 6000, so no call, while a start at 8000 gives 7000 and calls onForeground.
                if (ForegroundTracker.getActivityCount() == 0 && System.currentTimeMillis() - ForegroundTracker.getBackgroundTime(ForegroundTracker.this) > 6000) {
                    listener.onForeground();
                }
                // Incrementing after the check keeps a second activity started in the same
                // foreground stretch from firing again.
                ForegroundTracker.incrementActivityCount();
            }

            public void onActivityResumed(Activity activity) {
                if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 3630, new Class[]{Activity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 3630, new Class[]{Activity.class}, Void.TYPE);
                }
            }

            public void onActivityPaused(Activity activity) {
                if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 3631, new Class[]{Activity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 3631, new Class[]{Activity.class}, Void.TYPE);
                }
            }

            public void onActivityStopped(Activity activity) {
                if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 3632, new Class[]{Activity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 3632, new Class[]{Activity.class}, Void.TYPE);
                    return;
                }
                Logger.info("onActivityStopped " + ForegroundTracker.getActivityCount());
                // The log above shows the count before this stop; once it reaches zero, the next
                // start is checked against the timer.
                ForegroundTracker.decrementActivityCount();
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                if (PatchProxy.isSupport(new Object[]{activity, outState}, this, changeQuickRedirect, false, 3633, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{activity, outState}, this, changeQuickRedirect, false, 3633, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
                }
            }

            public void onActivityDestroyed(Activity activity) {
                if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 3634, new Class[]{Activity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 3634, new Class[]{Activity.class}, Void.TYPE);
                }
            }
        });
    }
}
