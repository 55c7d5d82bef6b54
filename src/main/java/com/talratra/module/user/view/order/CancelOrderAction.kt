/*
 * Cancels an order when invoked: the action keeps the order detail and the activity, and invoke
 * passes the order number to the activity's view model, unless changeQuickRedirect handles the
 * call first.
 */
package com.talratra.module.user.view.order

import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.order.viewmodel.OrderViewModel

class CancelOrderAction(private val orderDetail: OrderDetailModel, private val activity: OrderDetailActivity) :
    () -> Unit {

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }
    override fun invoke() {
        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 10543, arrayOf(), Void.TYPE).isSupported){
            return
        }
        (activity.viewModel as OrderViewModel).cancelOrder(
            orderDetail.order_number
        )
    }
}
