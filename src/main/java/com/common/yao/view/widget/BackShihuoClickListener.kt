/*
 * Handles a click by posting a BACK_SHIHUO event, removing the floating view, resetting the shared
 * BackShihuoPosition state and opening another installed app's launcher activity before finishing
 * activities through AppManager.
 */
package com.common.yao.view.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.dialog.patch.BackShihuoPosition
import com.common.base.AppManager
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Hides the back button, resets its stored position and returns to the Shihuo app.
 */
class BackShihuoClickListener(private val view: View, private val group: ViewGroup, private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        LiveEventBus.get<Any>("BACK_SHIHUO").post("")
        view.visibility = View.GONE
        group.removeView(view)
        BackShihuoPosition.run {
            setTranslationX(0f)
            setTranslationY(0f)
            setIsMoved(false)
        }
        // Null when the package isn't installed; then nothing launches, yet
        // finishActivitiesAboveBottom still runs.
        val launchIntent = activity.packageManager.getLaunchIntentForPackage("com.hupu.shihuo")
        launchIntent?.setPackage(null)
        launchIntent?.let { activity.startActivity(it) }
        AppManager.finishActivitiesAboveBottom()
    }
}
