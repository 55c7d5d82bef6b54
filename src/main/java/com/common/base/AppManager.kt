/*
 * Keeps a process-wide stack of activities and finishes them singly, by class, all at once, or all
 * but the bottom two. Callers push each activity and remove it themselves, since finishActivity
 * only calls finish() and leaves the stack unchanged. exitApp finishes everything and then ends
 * the process.
 */
package com.common.base

import android.app.Activity
import android.os.Process
import java.util.Stack

object AppManager {
    // Activity栈
    object activityStack : Stack<Activity>()


    /**
     * 关闭所有Activity并退出应用
     */
    fun exitApp() {
        try {
            finishAllActivities()
            //系统退出
            Process.killProcess(Process.myPid())

            System.exit(0)
        } catch (ex: Exception) {
            // If shutdown throws, the stack is still emptied so it holds no references to the
            // activities.
            activityStack.clear()
            ex.printStackTrace()
        }

    }

    /**
     * add Activity
     */
    fun pushActivity(activity: Activity) {
        activityStack.add(activity)
    }

    /**
     * get current Activity
     */
    fun currentActivity(): Activity {
        // Returns the most recently pushed activity; on an empty stack, lastElement throws
        // NoSuchElementException.
        return activityStack.lastElement()
    }

    /**
     * finish current Activity
     */
    fun finishCurrentActivity() {
        val activity = activityStack.lastElement()
        finishActivity(activity)
    }

    /**
     * finish Activity
     */
    fun finishActivity(activity: Activity?) {
        // Skipping activities already finishing lets the same activity be passed in more than
        // once.
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
    }

    /**
     * finish the first Activity of the given class
     */
    fun finishActivitiesByClass(cls: Class<*>) {
        // Scans from the bottom, so the oldest exact-class match is finished; subclasses don't
        // match.
        for (activity in activityStack) {
            if (activity.javaClass == cls) {
                finishActivity(activity)
                break
            }
        }
    }

    /**
     * finish all activities
     */
    fun finishAllActivities() {
        var i = 0
        val len = activityStack.size
        while (i < len) {
            if (activityStack[i] != null) {
                finishActivity(activityStack[i])
            }
            i++
        }
        // Clearing after the loop drops every entry, including ones already finishing.
        activityStack.clear()
    }

    /**
     * finish all activities except the bottom two
     */
    fun finishActivitiesAboveBottom() {
        // Walks down from the top. With size 5 it removes and finishes indices 4, 3 and 2, keeping
        // 0 and 1. With size 2 or less it does nothing.
        for (i in activityStack.size - 1 downTo 2) {
            val activity = activityStack[i]
            activityStack.remove(activity)
            if (activity != null) {
                finishActivity(activity)
            }
        }
    }

    /**
     * get Activity by class
     */
    fun getActivityByClass(cls: Class<*>): Activity? {
        for (activity in activityStack) {
            if (activity.javaClass == cls) {
                return activity
            }
        }
        return null
    }

    fun isExistActivity(): Boolean {
        return !activityStack.isEmpty()
    }

    fun removeActivity(activity: Activity?) {
        activity?.let {
            activityStack.remove(it)
        }
    }
}
