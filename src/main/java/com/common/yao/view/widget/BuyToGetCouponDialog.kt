package com.common.yao.view.widget

import android.view.View
import android.widget.TextView
import com.common.base.view.widget.dialog.CenterDialog
import com.common.yao.R
import org.aspectj.lang.JoinPoint

/**
 * Tells that an order placed now earns a coupon of [discount] and counts down the time left for
 * it; either button closes the dialog.
 */
class BuyToGetCouponDialog : CenterDialog() {
    private var discount = ""
    private var remainingMillis = 0L

    override fun getLayoutId(): Int = R.layout.dialog_coupon_countdown

    override fun bindView(v: View) {
        super.bindView(v)
        v.findViewById<TextView>(R.id.tv_title).text = "下单返${discount}元券"
        v.findViewById<CountDownView>(R.id.count_down).startCountDown(remainingMillis)
        v.findViewById<View>(R.id.tv_cancel).setOnClickListener(CancelClickListener(this))
        v.findViewById<View>(R.id.tv_confirm).setOnClickListener(ConfirmClickListener(this))
    }

    override fun onDestroyView() {
        view?.findViewById<CountDownView>(R.id.count_down)?.cancel()
        super.onDestroyView()
    }

    fun setDiscount(discount: String) {
        this.discount = discount
    }

    fun setDiscountText(discount: String) = setDiscount(discount)

    /** Milliseconds left; a time already past shows no countdown. */
    fun setRemainingTime(millis: Long) {
        remainingMillis = millis
    }

    fun setCountdown(millis: Long) = setRemainingTime(millis)

    fun setRemainingMillis(millis: Long) = setRemainingTime(millis)

    class CancelClickListener(val dialog: BuyToGetCouponDialog) : View.OnClickListener {
        override fun onClick(v: View) = handleClick(this, v, null)

        companion object {
            @JvmStatic
            fun handleClick(listener: CancelClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }

    class ConfirmClickListener(val dialog: BuyToGetCouponDialog) : View.OnClickListener {
        override fun onClick(v: View) = handleClick(this, v, null)

        companion object {
            @JvmStatic
            fun handleClick(listener: ConfirmClickListener, view: View, jp: JoinPoint?) = listener.dialog.dismiss()
        }
    }
}
