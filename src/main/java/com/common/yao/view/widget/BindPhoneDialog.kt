/*
 * Shows a non-cancelable centered dialog whose bind button routes clicks through the aspect
 * manager's aroundClick, passing the listener, the view and a join point built from a cached
 * static part. The static onClickBody runs the stored onConfirm callback and then dismisses the
 * dialog. Callers set onConfirm before the click; it defaults to a no-op. bindView also consumes
 * the back key while the dialog shows.
 */
package com.common.yao.view.widget

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import app.dialog.patch.BindPhoneDialogTask
import android.widget.TextView
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R

class BindPhoneDialog : CenterDialog() {

    var onConfirm:  () -> Unit = {}

    /**
     * The JVM name avoids a clash with the setter Kotlin generates for the onConfirm property.
     */
    @JvmName("setOnConfirmAction")
    fun setOnConfirm(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    class BindClickListener(val dialog: BindPhoneDialog) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(BindPhoneDialogTask(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            // Built once and shared by every click; only the per-click join point varies.
            private val joinPoint = onClickPart(BindClickListener::class.java)

            @JvmStatic
            fun onClickBody(listener: BindClickListener, view: View, jp: JoinPoint?) {
                listener.dialog.onConfirm.invoke()
                // Skipped if onConfirm throws.
                listener.dialog.dismiss()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_bind_phone
    }

    override fun bindView(view: View) {
        super.bindView(view)
        view.findViewById<TextView>(R.id.tv_bind).setOnClickListener(BindClickListener(this))
        val dialog: Dialog? = getDialog()
        // getDialog can return null, so the key listener is only attached when a dialog exists.
        if (dialog != null) {
            // Swallow the back key while the dialog is showing
            dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialogInterface: DialogInterface, i: Int, keyEvent: KeyEvent): Boolean {
                    // Other keys, or back while hidden, return false and pass through.
                    return i == 4 && isDialogShowing()
                }
            })
        }
    }

    fun isDialogShowing(): Boolean {
        return getDialog() != null && getDialog()!!.isShowing
    }

    override fun isCancelable(): Boolean {
        return false
    }
}

/** The static join point of a listener's onClick, as the woven code builds it. */
private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("BindPhoneDialog.kt", cls).let {
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
