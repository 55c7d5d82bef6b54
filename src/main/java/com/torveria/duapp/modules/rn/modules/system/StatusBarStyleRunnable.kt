/*
 * Runnable that holds an activity and a dark-mode flag and applies that status bar style through
 * StatusBarHelper when run on the UI thread.
 */
package com.torveria.duapp.modules.rn.modules.system

import android.app.Activity
import app.mini.rn.core.common.types.StatusBarHelper

class StatusBarStyleRunnable(activity: Activity, darkMode: Boolean) : Runnable {
    private val activity: Activity
    private val darkMode: Boolean

    init {
        this.activity = activity
        this.darkMode = darkMode
    }

    override fun run() {
        StatusBarHelper.setDarkStyle(activity, darkMode)
    }
}
