/*
 * Payment success dialog built on the price-explanation layout. bindView sets a fixed title and
 * leaves the content view as the layout defines it. Both buttons dismiss the dialog. Each onClick
 * builds an AspectJ join point from a static part that onClickPart makes once per listener class,
 * passes it to AspectManager, and leaves the dismiss to the static handleClick.
 */
package com.common.yao.view.widget

import android.view.View
import android.widget.TextView
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import app.dialog.patch.PaySuccessDialogAltTask
import app.dialog.patch.PaySuccessDialogTask

/** Tells that the order was paid; either button closes it. */
class PaySuccessDialog : CenterDialog() {
    /**
     * Shares dialog_common_price with CommonPriceDialog, so changes to that layout show up here as
     * well.
     */
    override fun getLayoutId(): Int = R.layout.dialog_common_price

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<TextView>(R.id.tv_title).text = "支付成功"
        v.findViewById<View>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this))
        v.findViewById<View>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this))
    }

    class CancelClickListener(val dialog: PaySuccessDialog) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(PaySuccessDialogTask(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            private val joinPoint = onClickPart(CancelClickListener::class.java)

            @JvmStatic
            fun handleClick(listener: CancelClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }

    class ConfirmClickListener(val dialog: PaySuccessDialog) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(PaySuccessDialogAltTask(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            private val joinPoint = onClickPart(ConfirmClickListener::class.java)

            @JvmStatic
            fun handleClick(listener: ConfirmClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }
}

/** The static join point of a listener's onClick, as the woven code builds it. */
private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("PaySuccessDialog.kt", cls).let {
    // The file name and listener class given to Factory identify where the join point belongs. The
    // signature describes the onClick that takes a View.
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
