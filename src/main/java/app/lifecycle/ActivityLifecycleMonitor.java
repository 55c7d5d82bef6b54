package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class ActivityLifecycleMonitor extends LifecycleCallbacks {

  /**
   * The single instance is created eagerly when the class loads, and getInstance always returns
   * this same object.
   */
  private static ActivityLifecycleMonitor instance = new ActivityLifecycleMonitor();

  public static boolean foreground = false;
  private final ArrayList<Listener> listeners = new ArrayList<>();
  private int activityCount = 0;
  private LinkedList<Activity> activities = new LinkedList<>();
  private static String targetActivityName;
  private static long foregroundStartTime;

  private ActivityLifecycleMonitor() {
  }

  /**
   * 获取当前 ActivityMonitor 实例
   *
   * @return ActivityMonitor
   */
  public static ActivityLifecycleMonitor getInstance() {
    return instance;
  }

  /**
   * 当前 App 是否处于前景状态
   *
   * @return boolean
   */
  public static boolean isForeground() {
    return foreground;
  }

  /**
   * 设置目标 Activity 名称，可以通过 {@link Class#getCanonicalName()}
   * 获得 Activity CanonicalName
   *
   * @param name Activity CanonicalName
   */
  public static void setTargetActivityName(String name) {
    targetActivityName = name;
  }

  /**
   * APP切换到前台时触发回调
   *
   * @param isForeground 是否首次进入前台
   */
  public void notifyForeground(boolean isForeground) {
    Object[] ls = snapshotListeners();
    if (ls != null) {
      for (int i = 0; i < ls.length; i++) {
        ((Listener) ls[i]).onForeground(isForeground);
      }
    }
  }

  /**
   * APP从前台切换到后台
   */
  public void notifyBackground() {
    Object[] ls = snapshotListeners();
    if (ls != null) {
      for (int i = 0; i < ls.length; i++) {
        ((Listener) ls[i]).onBackground();
      }
    }
  }

  /**
   * 触发目标 Activity 创建事件
   *
   * @param activity Activity
   */
  public void dispatchTargetActivityCreated(Activity activity) {
    Object[] ls = snapshotListeners();
    if (ls != null) {
      for (int i = 0; i < ls.length; i++) {
        ((Listener) ls[i]).onTargetActivityCreated(activity);
      }
    }
  }

  /**
   * 触发 Activity onCreate 事件
   *
   * @param activity Activity
   * @param bundle   Bundle
   */
  public void dispatchActivityCreated(Activity activity, Bundle bundle) {
    Object[] ls = snapshotListeners();
    if (ls != null) {
      for (int i = 0; i < ls.length; i++) {
        ((Listener) ls[i]).onActivityCreated(activity, bundle);
      }
    }
  }

  /**
   * trigger onActivityDestroyed 事件
   *
   * @param activity Activity
   */
  public void dispatchActivityDestroyed(Activity activity) {
    Object[] ls = snapshotListeners();
    if (ls != null) {
      for (int i = 0; i < ls.length; i++) {
        ((Listener) ls[i]).onActivityDestroyed(activity);
      }
    }
  }

  /**
   * trigger onActivityPaused 事件
   *
   * @param activity Activity
   */
  public void dispatchActivityPaused(Activity activity) {
    Object[] ls = snapshotListeners();
    if (ls != null) {
      for (int i = 0; i < ls.length; i++) {
        ((Listener) ls[i]).onActivityPaused(activity);
      }
    }
  }

  /**
   * trigger onActivityResumed 事件
   *
   * @param activity Activity
   */
  public void dispatchActivityResumed(Activity activity) {
    Object[] ls = snapshotListeners();
    if (ls != null) {
      for (int i = 0; i < ls.length; i++) {
        ((Listener) ls[i]).onActivityResumed(activity);
      }
    }
  }

  /**
   * trigger onActivityStarted 事件
   *
   * @param activity Activity
   */
  public void dispatchActivityStarted(Activity activity) {
    Object[] ls = snapshotListeners();
    if (ls != null) {
      for (int i = 0; i < ls.length; i++) {
        ((Listener) ls[i]).onActivityStarted(activity);
      }
    }
  }

  /**
   * trigger onActivityStopped 事件
   *
   * @param activity Activity
   */
  public void dispatchActivityStopped(Activity activity) {
    Object[] ls = snapshotListeners();
    if (ls != null) {
      for (int i = 0; i < ls.length; i++) {
        ((Listener) ls[i]).onActivityStopped(activity);
      }
    }
  }

  /**
   * 添加事件监听器
   *
   * @param l Listener
   */
  public void addListener(Listener l) {
    synchronized (listeners) {
      listeners.add(l);
    }
  }

  /**
   * 移除事件监听器
   *
   * @param l Listener
   */
  public void removeListener(Listener l) {
    synchronized (listeners) {
      listeners.remove(l);
    }
  }

  /**
   * 获取栈顶的 Activity，如果不存在则返回 null
   *
   * @return 栈顶 Activity 或 null
   */
  public Activity getTopActivity() {
    Activity topActivity = activities.isEmpty() ? null : activities.getLast();
    return topActivity;
  }

  /**
   * 创建新 Activity 会将新 Activity 添加到栈顶
   *
   * @param activity Activity
   * @param bundle   Bundle
   */
  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {
    // The contains check keeps one entry per Activity. The list stays in creation order, so
    // getLast gives the most recently created Activity that is not yet destroyed.
    if (!activities.contains(activity)) {
      activities.add(activity);
    }
    // Listeners get the plain created event before the target event, and the target event fires
    // only when the canonical class name matches setTargetActivityName.
    dispatchActivityCreated(activity, bundle);
    if (TextUtils.equals(activity.getClass().getCanonicalName(), targetActivityName)) {
      dispatchTargetActivityCreated(activity);
    }
  }

  /**
   * 销毁 Activity 会将 Activity 会栈中踢出
   *
   * @param activity Activity
   */
  @Override
  public void onActivityDestroyed(Activity activity) {
    // Removing by identity drops the Activity wherever it sits, not only at the top.
    activities.remove(activity);
    dispatchActivityDestroyed(activity);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onActivityPaused(Activity activity) {
    dispatchActivityPaused(activity);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onActivityResumed(Activity activity) {
    dispatchActivityResumed(activity);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onActivityStarted(Activity activity) {
    dispatchActivityStarted(activity);
    // This checks the count before incrementing it, so only the 0 to 1 transition of started
    // activities counts as entering the foreground.
    if (activityCount == 0) {
      // foregroundStartTime is static and is set only once, so coldBoot is true only on the first
      // foreground entry in the process. After that, every return from the background reports
      // false.
      boolean coldBoot = foregroundStartTime == 0;
      if (foregroundStartTime == 0) {
        foregroundStartTime = System.currentTimeMillis();
      }
      foreground = true;
      // Listeners see onActivityStarted first and then onForeground.
      notifyForeground(coldBoot);
    }
    activityCount++;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onActivityStopped(Activity activity) {
    dispatchActivityStopped(activity);
    // The count is decremented before the check, so the 1 to 0 transition fires notifyBackground
    // after onActivityStopped. Each start must be paired with a stop, or the count drifts.
    activityCount--;
    if (activityCount == 0) {
      foreground = false;
      notifyBackground();
    }
  }

  /**
   * To ensure thread safe while adding/removing
   * callbacks while activity monitor is in working.
   *
   * @return 监听器快照，没有监听器时为 null
   */
  private Object[] snapshotListeners() {
    synchronized (listeners) {
      // Listeners get a copy taken under the lock, so they can add or remove listeners during
      // dispatch without disturbing the iteration. The copy is null when there are no listeners,
      // and every caller checks for that.
      return listeners.size() > 0 ? listeners.toArray() : null;
    }
  }

  public static abstract class Listener extends LifecycleCallbacks {

    /**
     * App从前台切换到后台
     */
    public void onBackground() {

    }

    /**
     * coldBoot follows the rule in onActivityStarted: it is true only the first time.
     */
    public void onForeground(boolean coldBoot) {
    }

    public void onTargetActivityCreated(Activity activity) {
    }
  }
}
