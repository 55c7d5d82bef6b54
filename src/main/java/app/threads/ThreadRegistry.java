/*
 * Keeps one process-wide list of ThreadListener objects and forwards thread create, start and end
 * notifications to each of them in the order they were added. The list is static, so listeners
 * added through any ThreadRegistry instance receive every notification.
 */
package app.threads;

import java.util.ArrayList;

public class ThreadRegistry {
    private static final ArrayList<ThreadListener> listeners = new ArrayList<>();

    /**
     * Copies the list under the lock so listeners run without holding it and may add or remove
     * listeners during a callback; null means there are no listeners.
     */
    private static Object[] snapshotListeners() {
        synchronized (listeners) {
            return listeners.size() > 0 ? listeners.toArray() : null;
        }
    }

    public static void notifyThreadCreated(Thread thread) {
        Object[] array = snapshotListeners();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                ThreadListener listener = (ThreadListener) array[i];
                listener.onThreadCreate(thread);
            }
        }
    }

    public static void notifyThreadStarted(Thread thread) {
        Object[] array = snapshotListeners();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                ThreadListener listener = (ThreadListener) array[i];
                listener.onThreadStart(thread);
            }
        }
    }

    public static void notifyThreadEnded(Thread thread) {
        Object[] array = snapshotListeners();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                ThreadListener listener = (ThreadListener) array[i];
                listener.onThreadEnd(thread);
            }
        }
    }

    /**
     * Duplicates are allowed and are then notified once per copy; remove drops one copy at a time.
     */
    public void addListener(ThreadListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(ThreadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
