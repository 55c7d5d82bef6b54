/*
 * Closes the refund detail screen's calendar picker when the bound view is clicked.
 */
package com.talratra.module.user.view.refund

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Click handler that calls dismiss() on the activity's calendarPicker.
 */
class PickerDismissListener(private val activity: RefundDetailActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 10860, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The picker is read from the activity on each click, so one created after this listener
        // was made is still dismissed; when none exists the click does nothing.
        val picker = this.activity.calendarPicker
        if (picker != null) {
            picker.dismiss()
        }
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
