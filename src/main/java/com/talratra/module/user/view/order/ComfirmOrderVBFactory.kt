/*
 * Builds the ComfirmOrderVB used by the order submission screen's adapter and wires its coupon
 * click back to the owning OrderPayActivity. A click first records the clicked position on the
 * activity. Then, if order info is available, it opens OrderFreightCouponDialogFragment, passing a
 * list built from the order's freight coupons and the clicked coupon id in its arguments.
 */
package com.talratra.module.user.view.order

import android.os.Bundle

import com.common.yao.model.CouponModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.itemviewbinder.ComfirmOrderVB
import com.talratra.module.user.model.FreightCouponModel
import com.talratra.module.user.view.widget.OrderFreightCouponDialogFragment

/**
 * desc: 为订单提交页面适配器提供 ViewBinder 的工厂类
 */
class ComfirmOrderVBFactory(val activity: OrderPayActivity):()-> ComfirmOrderVB {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): ComfirmOrderVB {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 10671, arrayOf<Class<*>>(), ComfirmOrderVB::class.java)
        // When the redirect handles the call, its result is returned in place of a newly built
        // binder.
        if (result.isSupported) {
            return result.result as ComfirmOrderVB
        }
        return ComfirmOrderVB().apply {
            onCouponClickListener = setOnCouponClickListener@{ position, id ->
                if (PatchProxy.proxy(arrayOf<Any>(position, id), this, changeQuickRedirect, false, 10672, arrayOf<Class<*>>(Int::class.java, String::class.java), Void.TYPE).isSupported) {
                    return@setOnCouponClickListener
                }
                // The position is stored even when getOrderInfo() returns null and no dialog is
                // shown.
                activity.setFreightCouponPosition(position)
                activity.getOrderInfo()?.let {
                    val dialogFragment = OrderFreightCouponDialogFragment()
                    val bundle = Bundle()
                    // With no freight coupons, the bundle gets no "model" entry, so the dialog
                    // receives only the id.
                    if (null != it.freight_coupon) {
                        val list = arrayListOf<CouponModel>().apply {
                            for (model in it.freight_coupon!!) {
                                // The list holds each coupon's copy() result rather than the
                                // order's own instances.
                                this.add(model.copy())
                            }
                        }
                        bundle.putSerializable("model", FreightCouponModel(list))
                    }
                    bundle.putString("freightCouponId", id)
                    dialogFragment.arguments = bundle
                    dialogFragment.show(activity.supportFragmentManager)
                }
            }
        }
    }

}
