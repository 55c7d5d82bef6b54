/*
 * Fetches an order's checkout data from the user service and, on success, opens a bottom dialog
 * whose arguments bundle carries the order number, the price and the pay types. The dialog builds
 * one text row per pay type. A tap on a row dismisses the dialog and calls the companion's pay,
 * which hands the order to PaySdk. The SDK's callbacks are relayed both to a PayStatusListener and
 * to LiveEventBus. The order number is the only value carried from request to dialog to payment,
 * passed first in the bundle and then by closure.
 */
package com.talratra.module.user.component.service

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.rx.RxUtils
import com.common.base.view.widget.dialog.BottomDialog
import com.common.yao.http.YaoObserverListener
import com.common.yao.service.PayService
import com.component.pay.PayStatusListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pay.sdk.PaySdk
import com.pay.sdk.callback.PayCallback
import com.talratra.module.user.R
import com.talratra.module.user.model.CheckOutModel
import user.service.locator.UserServiceProvider

/** Pays an order: asks the server what is to pay, shows the pay choices and hands the chosen one to the pay SDK. */
@Route(path = "/service/pay", name = "支付服务")
class PayServiceImpl : PayService {

    /**
     * Nothing to set up: the service keeps no fields.
     */
    override fun init(context: Context?) {
    }

    /**
     * Only onSuccess is overridden here, so a failed checkout request opens no dialog and gets
     * only what YaoObserverListener does by default.
     */
    override fun confirmOrder(orderNumber: String, supportFragmentManager: FragmentManager) {
        RxUtils.subscribe(UserServiceProvider.getService().getCheckOut(orderNumber), object : YaoObserverListener<CheckOutModel>() {
            override fun onSuccess(model: CheckOutModel) {
                // The response can arrive after the host screen is gone, and a dialog cannot be
                // shown on a destroyed FragmentManager, so the result is dropped.
                if (supportFragmentManager.isDestroyed) return
                PayDialog().apply {
                    arguments = Bundle().apply {
                        putString("order_number", orderNumber)
                        putString("price", model.price)
                        // A null pay_type becomes an empty ArrayList, so the dialog then shows its
                        // title and no choices.
                        putStringArrayList("pay_type", ArrayList(model.pay_type.orEmpty()))
                    }
                }.show(supportFragmentManager)
            }
        })
    }

    /** The pay choices of an order; a choice goes to the pay SDK, whose answer is posted as pay_success or pay_error. */
    class PayDialog : BottomDialog() {
        override fun getLayoutId(): Int = R.layout.user_dialog_pay

        override fun bindView(v: View) {
            val orderNumber = arguments?.getString("order_number") ?: ""
            // The price is shown as received: price "12.50" gives "支付 ¥12.50", and a missing price
            // leaves just "支付 ¥".
            v.findViewById<TextView>(R.id.tv_title).text = "支付 ¥${arguments?.getString("price") ?: ""}"
            val types = v.findViewById<LinearLayout>(R.id.ll_pay_types)
            // Adds one tappable row per pay type, in the order the server sent them; a missing
            // list adds none.
            arguments?.getStringArrayList("pay_type")?.forEach { type ->
                types.addView(TextView(v.context).apply {
                    // A known type gets its display name from NAMES; an unknown key such as
                    // "unionpay" is shown raw.
                    text = NAMES[type] ?: type
                    setPadding(0, 24, 0, 24)
                    setOnClickListener {
                        // The dialog closes first; pay then runs from the companion and holds no
                        // reference to the dialog.
                        dismiss()
                        pay(orderNumber, type)
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Display names keyed by the pay type strings the server sends in pay_type.
         */
        val NAMES = mapOf("alipay" to "支付宝", "wechat" to "微信支付")

        /** Hands the payment of [orderNumber] the [type] way to the pay SDK; its answer is posted as pay_success or pay_error. */
        fun pay(orderNumber: String, type: String) {
            // Each call builds a fresh callback with its own PayStatusListener, so no status
            // object is shared between payments.
            PaySdk.pay(orderNumber, type, object : PayCallback {
                private val status = PayStatusListener()
                override fun onStart() = status.onStart()
                override fun onSuccess() {
                    status.onSuccess()
                    // Subscribers to these event names receive the order number, which lets a
                    // screen match the result to its own order.
                    LiveEventBus.get<Any>("pay_success").post(orderNumber)
                }

                override fun onFailed(msg: String?) {
                    status.onFailed(msg)
                    LiveEventBus.get<Any>("pay_error").post(orderNumber)
                }
            })
        }
    }
}
