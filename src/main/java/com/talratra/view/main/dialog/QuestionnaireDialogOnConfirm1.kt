/*
 * Provides a String callback whose invoke only consults the Robust redirect, so calling it does
 * nothing unless a patch handles it.
 */
package com.talratra.view.main.dialog

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object QuestionnaireDialogOnConfirm1 : Function1<String, Unit> {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(text: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 11635, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
    }
}
