/*
 * Ships an order when invoked. This zero-argument Kotlin function object reads the order number
 * and the express number from listener's detail and passes both to the activity's
 * OwnerOrderViewModel, unless PatchProxy reports the call as supported.
 */
package com.talratra.module.owner.view.order

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.view.order.viewmodel.OwnerOrderViewModel
import kotlin.jvm.internal.Lambda

class DealDataLambda5Action(
    val listener: ConfirmReceiptClickListener
) : Lambda<Unit>(0), Function0<Unit> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The view model is cast on every invoke, so it must be an OwnerOrderViewModel by then.
     */
    override fun invoke(){
        if (PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 7362,
                arrayOf(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        (listener.activity.getViewModel() as OwnerOrderViewModel).shipOrder(listener.detail.order_number, listener.detail.express_number)
    }
}
