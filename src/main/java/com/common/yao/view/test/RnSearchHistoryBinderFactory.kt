/*
 * Builds, each time it is invoked, a new RnSearchHistoryViewBinder whose item clicks copy the
 * clicked string into RNTestActivity's et_id field. A patch in changeQuickRedirect can replace the
 * whole binder or only the click handling.
 */
package com.common.yao.view.test

import android.widget.EditText

import com.common.yao.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class RnSearchHistoryBinderFactory(private val activity: RNTestActivity) : Function0<RNTestActivity.RnSearchHistoryViewBinder> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): RNTestActivity.RnSearchHistoryViewBinder {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2069, arrayOfNulls<java.lang.Class<*>>(0) as Array<java.lang.Class<*>?>, RNTestActivity.RnSearchHistoryViewBinder::class.java as Class<*>?)
        if (patch.isSupported) {
            // A patch that claims the call must return a RnSearchHistoryViewBinder, or this cast
            // throws.
            return patch.result as RNTestActivity.RnSearchHistoryViewBinder
        }
        var viewBinder = RNTestActivity.RnSearchHistoryViewBinder()
        // A clicked history entry is put back into the input field
        viewBinder.onItemClick = itemClick@{
            // Inside this lambda, this is the factory, so the check runs against the factory
            // instance.
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 2070, arrayOf(String::class.java), Void.TYPE as Class<*>?).isSupported) {
                return@itemClick
            }
            // setText replaces all of the field's text, so the listeners that read et_id next use
            // this entry.
            activity.findViewById<EditText>(R.id.et_id).setText(it)
        }
        return viewBinder
    }
}
