/*
 * Handles taps on the dialog's submit control, routing each click through AspectManager's
 * aroundClick with the listener, view and a join point. onClickBody decides what to confirm:
 * trimmed typed text wins, otherwise the option stored by the choice callback. After confirming,
 * it dismisses the dialog and posts a log event; if the submit label differs, it only shows a
 * toast.
 */
package com.talratra.view.main.dialog

import android.text.TextUtils
import android.view.View
import com.common.yao.log.YaoLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.common.base.util.ToastUtils
import app.aspect.AspectManager
import f.x.e.a.dialog.QuestionnaireDialogBPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class QuestionnaireDialogSubmitListener(@JvmField val dialog: QuestionnaireDialog) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 11621, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        val joinPoint = Factory.makeJP(onClickStaticPart, this, this, view)

        // The click runs through the aspect, which calls onClickBody via the closure
        AspectManager.aspectOf().aroundClick(QuestionnaireDialogBPatch(arrayOf<Any?>(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var onClickStaticPart: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            preClinit()
        }

        private fun preClinit() {
            // A supported redirect result skips creating the factory, leaving onClickStaticPart
            // unset.
            if (PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, 11622, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("QuestionnaireDialog.kt", QuestionnaireDialogSubmitListener::class.java)

            onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.view.main.dialog.QuestionnaireDialog\$bindView\$\$inlined\$run\$lambda\$2", "android.view.View", "it", "", "void"), 76)
        }

        @JvmStatic
        fun onClickBody(listener: QuestionnaireDialogSubmitListener, view: View?, joinPoint: JoinPoint?) {
            // Only this exact label text counts as submittable; any other label falls through to
            // the toast.
            if (listener.dialog.tv_submit.text == "提交") {
                val text = listener.dialog.etOther.text
                // Blank input falls back to the stored choice: for example, etOther holding "   "
                // trims to empty, so previousText is confirmed.
                if (TextUtils.isEmpty(text.trim())) {
                    listener.dialog.onConfirm(listener.dialog.previousText)
                } else {
                    // Non-blank input is confirmed trimmed, so "  abc " becomes "abc".
                    listener.dialog.onConfirm(listener.dialog.etOther.text.trim().toString())
                }
                // The dialog is dismissed only after onConfirm has received the value, and then
                // the event is logged.
                listener.dialog.dismiss()

                YaoLog.post(YaoLog.get("app://host.example/userFrom?ypm=userFrom.submit"))
            } else {
                ToastUtils.showToast("请选1项")
            }
        }
    }
}
