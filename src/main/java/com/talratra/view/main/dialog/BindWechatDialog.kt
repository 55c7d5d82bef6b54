/*
 * Shows a centred dialog from dialog_bind_wechat with cancel and confirm buttons. bindView gives
 * each button its own listener class. A click builds an AspectJ join point and passes it, wrapped
 * in the matching patch class, to AspectManager's aroundClick, while the companion's static method
 * holds the action: cancel only dismisses, and confirm runs onConfirm and then dismisses.
 */
package com.talratra.view.main.dialog

import android.view.View
import app.aspect.AspectManager
import com.common.base.view.widget.dialog.CenterDialog
import com.talratra.R
import f.x.e.a.dialog.BindWechatDialogAPatch
import f.x.e.a.dialog.BindWechatDialogBPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** Asks a user whose WeChat is not bound yet to bind it; confirm runs [onConfirm]. */
class BindWechatDialog : CenterDialog() {
    /**
     * Defaults to doing nothing, so confirming without a callback only dismisses; set it before
     * the user can tap.
     */
    var onConfirm: () -> Unit = {}

    override fun getLayoutId() = R.layout.dialog_bind_wechat

    override fun bindView(v: View) {
        v.findViewById<View>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this))
        v.findViewById<View>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this))
    }

    class CancelClickListener(private val dialog: BindWechatDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(BindWechatDialogAPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("BindWechatDialog.kt", CancelClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.dialog.BindWechatDialog\$CancelClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun dismissDialog(listener: CancelClickListener, view: View?, joinPoint: JoinPoint) = listener.dialog.dismiss()
        }
    }

    class ConfirmClickListener(private val dialog: BindWechatDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            val joinPoint = Factory.makeJP(staticPart, this, this, view)
            AspectManager.aspectOf().aroundClick(BindWechatDialogBPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("BindWechatDialog.kt", ConfirmClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.dialog.BindWechatDialog\$ConfirmClickListener", "android.view.View", "view", "", "void"), 0)
            }

            @JvmStatic
            fun invokeConfirmAndDismiss(listener: ConfirmClickListener, view: View?, joinPoint: JoinPoint) {
                // onConfirm runs before dismiss, so it still sees the dialog attached; if it
                // throws, dismiss is skipped.
                listener.dialog.onConfirm()
                listener.dialog.dismiss()
            }
        }
    }
}
