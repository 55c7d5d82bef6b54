/*
 * Coupon offer dialog with a countdown. Callers set the discount text and the remaining
 * milliseconds, and bindView writes both into the title and the CountDownView when the view is
 * built. Both buttons dismiss the dialog through listener classes. Each listener's onClick builds
 * an AspectJ join point from a shared static part and passes it to AspectManager, and the dismiss
 * itself is in the static handleClick. The countdown started in bindView is cancelled in
 * onDestroyView.
 */
package com.common.yao.view.widget

import android.view.View
import android.widget.TextView
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import app.dialog.patch.BuyToGetCouponDialogAltTask
import app.dialog.patch.BuyToGetCouponDialogTask

/**
 * Tells that an order placed now earns a coupon of [discount] and counts down the time left for
 * it; either button closes the dialog.
 */
class BuyToGetCouponDialog : CenterDialog() {
    /**
     * Read only in bindView, so it must be set before the dialog's view is built. A later change
     * does not reach the shown title.
     */
    private var discount = ""
    private var remainingMillis = 0L

    override fun getLayoutId(): Int = R.layout.dialog_coupon_countdown

    override fun bindView(v: View) {
        super.bindView(v)
        // A discount of "20" gives the title "下单返20元券". If the discount is never set, the number
        // is left out.
        v.findViewById<TextView>(R.id.tv_title).text = "下单返${discount}元券"
        v.findViewById<CountDownView>(R.id.count_down).startCountDown(remainingMillis)
        v.findViewById<View>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this))
        v.findViewById<View>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this))
    }

    override fun onDestroyView() {
        // Stops the countdown started in bindView before the base class tears the view down. The
        // null check covers a view that was never created.
        view?.findViewById<CountDownView>(R.id.count_down)?.cancel()
        super.onDestroyView()
    }

    fun setDiscount(discount: String) {
        this.discount = discount
    }

    /**
     * Forwards to setDiscount. setCountdown and setRemainingMillis below forward to
     * setRemainingTime in the same way.
     */
    fun setDiscountText(discount: String) = setDiscount(discount)

    /** Milliseconds left; a time already past shows no countdown. */
    fun setRemainingTime(millis: Long) {
        remainingMillis = millis
    }

    fun setCountdown(millis: Long) = setRemainingTime(millis)

    fun setRemainingMillis(millis: Long) = setRemainingTime(millis)

    class CancelClickListener(val dialog: BuyToGetCouponDialog) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(BuyToGetCouponDialogTask(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            // Built once per listener class and reused for every click.
            private val joinPoint = onClickPart(CancelClickListener::class.java)

            @JvmStatic
            fun handleClick(listener: CancelClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }

    class ConfirmClickListener(val dialog: BuyToGetCouponDialog) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(BuyToGetCouponDialogAltTask(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            private val joinPoint = onClickPart(ConfirmClickListener::class.java)

            @JvmStatic
            fun handleClick(listener: ConfirmClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }
}

/** The static join point of a listener's onClick, as the woven code builds it. */
private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("BuyToGetCouponDialog.kt", cls).let {
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
