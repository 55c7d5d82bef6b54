/*
 * Reacts to every observed change, whatever its value, by showing an upgrade dialog with its title
 * and confirm text set, the negative button kept and taps outside allowed to close it.
 */
package com.talratra.view.main

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.common.base.AppManager
import com.common.yao.view.widget.UpgradeCenterDialog

class MainFragmentInitView4 : Observer<Any> {
    override fun onChanged(it: Any?) {
        val dialog: UpgradeCenterDialog = UpgradeCenterDialog()
        dialog.title = "升级提醒"
        dialog.confirmText = "马上更新"
        dialog.setHideNegativeButton(false)
        dialog.setCancelOutside(true)
        dialog.setConfirmListener(listener = MainFragmentInitView411(dialog))
        // The cast needs AppManager's current activity to be a non-null AppCompatActivity,
        // otherwise this line throws.
        dialog.showDialog((AppManager.currentActivity() as AppCompatActivity).supportFragmentManager)
    }
}
