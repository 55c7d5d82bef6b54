/*
 * Handles taps on the dialog's reset control through AspectManager's aroundClick, like the other
 * click listeners, passing the listener, view and a join point. onClickBody clears the binder's
 * selection and the stored choice, then rebuilds the list, so state picked in the choice view is
 * undone.
 */
package com.talratra.view.main.dialog

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import f.x.e.a.dialog.QuestionnaireDialogCPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class QuestionnaireDialogResetListener(@JvmField val dialog: QuestionnaireDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A redirect that reports the call as supported bypasses the join point and the aspect
        // entirely.
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 11624, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, view)

        AspectManager.aspectOf().aroundClick(QuestionnaireDialogCPatch(arrayOf<Any?>(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            // Sets onClickStaticPart once when the class loads, ahead of any click that passes it
            // to makeJP.
            preClinit()
        }

        private fun preClinit() {
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 11625, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("QuestionnaireDialog.kt", QuestionnaireDialogResetListener::class.java)

            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.view.main.dialog.QuestionnaireDialog\$bindView\$\$inlined\$run\$lambda\$3", "android.view.View", "it", "", "void"), 91)
        }

        @JvmStatic
        fun onClickBody(listener: QuestionnaireDialogResetListener, view: View?, joinPoint: JoinPoint?) {
            listener.dialog.mViewBinder.clearSelection()
            // With previousText emptied, a later submit with blank etOther passes an empty string
            // to onConfirm.
            listener.dialog.previousText = ""
            // initList runs last, after both the selection and previousText are reset.
            listener.dialog.initList()
        }
    }
}
