/*
 * Shows a refund's must-know text in the shared bottom alert layout. The "content" argument fills
 * the title view, the cancel button is hidden, and the confirm button reads 我知道了. Its click is
 * wrapped with a join point built from staticPart for AspectManager's aroundClick, and handleClick
 * does nothing but dismiss the dialog.
 */
package com.talratra.module.user.view.widget

import android.view.View
import android.widget.TextView
import app.aspect.AspectManager
import com.common.base.view.widget.dialog.BottomDialog
import com.talratra.module.user.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import patch.user.widget.RefundMustKnowDialogPatch

/** 退货须知 (argument "content"): the must-know text of a refund, closed by its button. */
class RefundMustKnowDialog : BottomDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_alert_bottom

    override fun bindView(v: View) {
        // A missing "content" argument sets null, which a TextView shows as empty text.
        v.findViewById<TextView>(R.id.tv_title).text = arguments?.getString("content")
        // GONE rather than INVISIBLE, so the cancel button also gives up its space in the layout.
        v.findViewById<View>(R.id.tv_cancel).visibility = View.GONE
        v.findViewById<TextView>(R.id.tv_confirm).apply {
            text = "我知道了"
            setOnClickListener(RefundMustKnowDialogHandler(this@RefundMustKnowDialog))
        }
    }

    /**
     * Holds the dialog so that the static handleClick can reach it through the handler.
     */
    class RefundMustKnowDialogHandler(val dialog: RefundMustKnowDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            // A new join point is built on every click and passed to the aspect together with the
            // handler and the view.
            AspectManager.aspectOf().aroundClick(RefundMustKnowDialogPatch(arrayOf(this, v, Factory.makeJP(staticPart, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("RefundMustKnowDialog.kt", RefundMustKnowDialogHandler::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.view.widget.RefundMustKnowDialog\$bindView\$1", "android.view.View", "it", "", "void"), 0)
            }

            @JvmStatic
            fun handleClick(handler: RefundMustKnowDialogHandler, v: View, joinPoint: JoinPoint) {
                // Dismissing is the only thing the button does; no result goes back to the caller.
                handler.dialog.dismiss()
            }
        }
    }
}
