/*
 * Handles the submit-order click. It stops early when there is no delivery address, disables the
 * submit button, and asks the activity's view model to place the order with values read from
 * OrderPayActivity.
 */
package com.talratra.module.user.view.order

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.common.base.util.ToastUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R

/**
 * desc: 提交订单事件
 */
class SubmitClickListener(val activity: OrderPayActivity) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf<Any>(view), this, changeQuickRedirect, false, 10676, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // An empty or null address id shows a toast and leaves the button enabled.
        if (TextUtils.isEmpty(activity.getAddressId())) {
            ToastUtils.show("请添加收货地址")
            return
        }
        val submitBut = activity.findViewById<TextView>(R.id.order_tv_submit)
        // Disabling the button before the request keeps repeated taps from sending the order
        // again; this listener never re-enables it.
        submitBut.isEnabled = false

        // The purchase type goes to placeOrder with the other arguments. Order type 3 sends an
        // empty supplierId, and a pay type of "-1" is sent as empty. Null source, params and extra
        // become empty strings. Because of !!, id and skuId must be non-null or the call throws.
        val purchaseType = activity.let {
            // The flags are checked in order, so an activity with both isAct and isOnsale reports
            // "flashSale". With none of them set, the type is an empty string.
            when {
                it.isAct -> "flashSale"
                it.isOnsale -> "onsale"
                it.isBrandOnsale -> "brandOnsale"
                else -> ""
            }
        }
        // the fifth parameter of placeOrder keeps its default value
        activity.getViewModel().placeOrder(activity.id!!, activity.skuId!!
            , activity.getAddressId(), activity.goodsNum, supplierId = if (activity.getOrderInfo()?.order_type == 3) "" else activity.supplierId
            , payType = if (activity.getPayType() != "-1") activity.getPayType() else ""
            , purchaseType = purchaseType, source = activity.source
            ?: "", params = activity.params ?: "", trackInfo = OrderPayActivity.getTrackInfo(activity), extra = activity.extra
            ?: "")
    }
}
