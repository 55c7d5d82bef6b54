/*
 * Dialog that explains a price. The setters store the title and content, and bindView writes them
 * into the views, so they must be set before the dialog is shown. Cancel and confirm each dismiss
 * the dialog. Each onClick builds an AspectJ join point from a static part that onClickPart makes
 * once per class, hands it to AspectManager, and leaves the dismiss to the static handleClick.
 */
package com.common.yao.view.widget

import android.view.View
import android.widget.TextView
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import app.dialog.patch.CommonPriceDialogAltTask
import app.dialog.patch.CommonPriceDialogTask

/** Explains a price shown on a goods page: a [title] (the price's name) and its [content]. */
class CommonPriceDialog : CenterDialog() {
    /**
     * Used as the title when setTitle is never called.
     */
    private var title = "划线价"
    /**
     * Stays empty unless setContent or setTipText runs before bindView.
     */
    private var content = ""

    override fun getLayoutId(): Int = R.layout.dialog_common_price

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<TextView>(R.id.tv_title).text = title
        v.findViewById<TextView>(R.id.tv_content).text = content
        v.findViewById<View>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this))
        v.findViewById<View>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this))
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setContent(content: String) {
        this.content = content
    }

    /**
     * Forwards to setContent, so both names set the same text.
     */
    fun setTipText(tip: String) = setContent(tip)

    class CancelClickListener(val dialog: CommonPriceDialog) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(CommonPriceDialogTask(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            private val joinPoint = onClickPart(CancelClickListener::class.java)

            @JvmStatic
            fun handleClick(listener: CancelClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }

    class ConfirmClickListener(val dialog: CommonPriceDialog) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(CommonPriceDialogAltTask(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            private val joinPoint = onClickPart(ConfirmClickListener::class.java)

            @JvmStatic
            fun handleClick(listener: ConfirmClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }
}

/** The static join point of a listener's onClick, as the woven code builds it. */
private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("CommonPriceDialog.kt", cls).let {
    // The signature describes an onClick that takes one View and returns void, declared on the
    // listener class passed in, so each listener gets its own static part.
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
