/*
 * Loads the order's checkout data by order number, starts the pay-time countdown, and builds one
 * row per pay type. Tapping a row stores payType and requests the pay risk check. When the risk
 * LiveData answers, PayServiceImpl.pay is called with the stored type, so payType must be set
 * before requestPayRisk. Payment outcomes come back over LiveEventBus: pay_success opens the
 * result page and closes the cashier, and pay_error reloads the checkout.
 */
package com.talratra.module.user.view.checkout

import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.widget.CountDownView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.component.service.PayServiceImpl
import com.talratra.module.user.view.checkout.viewmodel.CheckOutViewModel

/** 收银台: an order's price, the time left to pay it and its pay choices; a choice passes the pay risk check, then pays. */
@Route(path = "/order/cashier", name = "收银台")
class CheckOutActivity : YaoActivity<CheckOutViewModel>() {

    /**
     * The generated injector fills these fields from launch extras of the same names. order_type
     * keeps 0 when its extra is missing.
     */
    @Autowired
    @JvmField
    var order_number: String? = null

    @Autowired
    @JvmField
    var from: String? = null

    @Autowired
    @JvmField
    var order_type: Int = 0

    /**
     * Holds the price of the last loaded checkout, which is passed on to the result page. It is
     * null if no checkout has loaded.
     */
    private var price: String? = null
    /**
     * Holds the pay type of the last tapped row, which is read when the risk check answers.
     */
    private var payType = ""

    override fun getLayoutId(): Int = R.layout.user_activity_cashier

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(CheckOutViewModel::class.java)

    override fun initView() {
        setTitleText("收银台")
        // ORDER_CHANGE is posted before the result page opens. price and order_type go to it as
        // strings, and finish then closes the cashier.
        LiveEventBus.get<Any>("pay_success").observe(this, Observer {
            LiveEventBus.get<Any>("ORDER_CHANGE").post("")
            ARouter.getInstance().build("/order/orderResult").withString("price", price)
                .withString("order_number", order_number).withString("orderType", order_type.toString()).navigation()
            finish()
        })
        // A failed payment leaves the order unpaid: the cashier reloads it from the server and the lists refresh.
        LiveEventBus.get<Any>("pay_error").observe(this, Observer {
            initData()
            LiveEventBus.get<Any>("ORDER_CHANGE").post("")
        })
    }

    override fun observeViewModel() {
        mViewModel.getCheckout().observe(this, Observer { model ->
            price = model.price
            // Shows the price with a yuan sign, so "12.5" becomes ¥12.5.
            findViewById<TextView>(R.id.tv_price).text = "¥${model.price}"
            val countDown = findViewById<CountDownView>(R.id.count_down)
            // When the countdown finishes it posts checkout_count_end. The first callback does
            // nothing.
            countDown.setCallbacks({}, { LiveEventBus.get<Any>("checkout_count_end").post("") })
            // total_time is treated as a deadline in epoch milliseconds, so a deadline 90,000 ms
            // away counts 90 seconds. A past deadline gives a negative duration.
            countDown.startCountDown(model.total_time - System.currentTimeMillis())
            val types = findViewById<LinearLayout>(R.id.ll_pay_types)
            // The rows are cleared first because this observer runs again on every reload,
            // including after pay_error.
            types.removeAllViews()
            model.pay_type.orEmpty().forEach { type ->
                types.addView(TextView(this).apply {
                    // A type missing from PayServiceImpl.NAMES shows its raw key.
                    text = PayServiceImpl.NAMES[type] ?: type
                    setTextColor(getColor(R.color.color_1a1b1f))
                    // The padding values are pixels, not dp.
                    setPadding(0, 24, 0, 24)
                    setOnClickListener {
                        payType = type
                        // A missing order number is sent as an empty string.
                        mViewModel.requestPayRisk(mapOf("order_number" to (order_number ?: ""), "pay_type" to type))
                    }
                })
            }
        })
        // Any emission starts payment with the last tapped type, and the emitted value itself is
        // ignored.
        mViewModel.getPayRisk().observe(this, Observer { PayServiceImpl.pay(order_number ?: "", payType) })
    }

    override fun initData() {
        // The pay_error observer calls this again to reload the checkout.
        mViewModel.loadCheckOut(order_number ?: "")
    }
}
