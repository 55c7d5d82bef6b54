/*
 * Coupon reward dialog with a countdown. setRebateAmount and setCountdown store values that
 * bindView writes into the title and the CountDownView when the view is built, so they must be
 * called first. Both buttons dismiss the dialog through listener classes. Each onClick builds an
 * AspectJ join point and hands it to AspectManager, and the dismiss is in the static handleClick.
 * onDestroyView cancels the countdown.
 */
package com.common.yao.view.widget

import android.view.View
import android.widget.TextView
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.aspect.AspectManager
import app.dialog.patch.PaySuccessToGetCouponDialogAltTask
import app.dialog.patch.PaySuccessToGetCouponDialogTask

/**
 * After a paid order: tells the rebate coupon of [rebateAmount] it earned and counts down the time
 * left to use it; either button closes the dialog.
 */
class PaySuccessToGetCouponDialog : CenterDialog() {
    /**
     * Empty until setRebateAmount runs. An amount of "5" then gives the title "获得5返利券".
     */
    private var rebateAmount = ""
    private var remainingMillis = 0L

    /**
     * Same layout as BuyToGetCouponDialog, so both dialogs depend on the title, countdown and
     * button ids used here.
     */
    override fun getLayoutId(): Int = R.layout.dialog_coupon_countdown

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<TextView>(R.id.tv_title).text = "获得${rebateAmount}返利券"
        v.findViewById<CountDownView>(R.id.count_down).startCountDown(remainingMillis)
        v.findViewById<View>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this))
        v.findViewById<View>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this))
    }

    override fun onDestroyView() {
        // Cancels before super so the countdown stops while the view can still be found. Nothing
        // happens if no view was built.
        view?.findViewById<CountDownView>(R.id.count_down)?.cancel()
        super.onDestroyView()
    }

    fun setRebateAmount(amount: String) {
        rebateAmount = amount
    }

    /** Milliseconds left; a time already past shows no countdown. */
    fun setCountdown(millis: Long) {
        remainingMillis = millis
    }

    class CancelClickListener(val dialog: PaySuccessToGetCouponDialog) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(PaySuccessToGetCouponDialogTask(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            private val joinPoint = onClickPart(CancelClickListener::class.java)

            @JvmStatic
            fun handleClick(listener: CancelClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }

    class ConfirmClickListener(val dialog: PaySuccessToGetCouponDialog) : View.OnClickListener {
        override fun onClick(v: View) = AspectManager.aspectOf().aroundClick(PaySuccessToGetCouponDialogAltTask(arrayOf(this, v, Factory.makeJP(joinPoint, this, this, v))).linkClosureAndJoinPoint(69648))

        companion object {
            // Created once with the class and shared by every click on a confirm button.
            private val joinPoint = onClickPart(ConfirmClickListener::class.java)

            @JvmStatic
            fun handleClick(listener: ConfirmClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }
}

/** The static join point of a listener's onClick, as the woven code builds it. */
private fun onClickPart(cls: Class<*>): JoinPoint.StaticPart = Factory("PaySuccessToGetCouponDialog.kt", cls).let {
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", cls.name, "android.view.View", "it", "", "void"), 0)
}
