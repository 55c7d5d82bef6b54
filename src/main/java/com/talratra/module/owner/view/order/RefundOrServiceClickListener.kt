/*
 * Sends the user either to a refund route or to a chat with customer service when a product item
 * is clicked. Each click is first offered to the hot patch redirect. If the patch does not take
 * it, onClick builds a join point from the static part prepared at class initialization and passes
 * it, with the listener and the view, in a closure to the click aspect's aroundClick. onClickBody
 * decides the destination from pdItem's refund fields.
 */
package com.talratra.module.owner.view.order

import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.aspect.AspectManager
import app.guard.startChat
import app.module.aop.closure.order.click.RefundOrServiceClickClosure
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *  desc   : 退款或服务点击事件
 */
class RefundOrServiceClickListener(
    val view: View,
    val pdItem: OrderDetailModel.PDItemModel,
    val detail: OrderDetailModel,
    val activity: OwnerOrderDetailActivity,
    val extraDetail: OrderDetailModel
) :
    View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * This static field is filled by initJoinPoint when the class is initialized and is read
         * by every onClick.
         */
        @JvmField
        var clickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        @JvmStatic
        fun initJoinPoint() {
            // When the patch supports this static call, the method returns and no static part is
            // built.
            if (PatchProxy.proxy(
                    arrayOf(),
                    null,
                    changeQuickRedirect,
                    true,
                    7347,
                    arrayOf(),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val factory = Factory("OwnerOrderDetailActivity.kt", RefundOrServiceClickListener::class.java)
            // The signature describes onClick(View) on the named lambda class with a void result,
            // and each join point made in onClick is based on it.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.owner.view.order.OwnerOrderDetailActivity\$dealData\$\$inlined\$run\$lambda\$10", "android.view.View", "it", "", "void"), 413)
        }

        @JvmStatic
        fun onClickBody(listener: RefundOrServiceClickListener, view: View?, joinPoint: JoinPoint) {

            listener.run {
                // Both conditions must hold to take the refund route. A non-refundable item, or a
                // null or empty refund_href, leads to the chat instead.
                if (pdItem.refundable && !TextUtils.isEmpty(pdItem.refund_href)) {
                    // The refund_href string is parsed into a Uri, and ARouter builds the
                    // navigation from that Uri.
                    ARouter.getInstance().build(Uri.parse(pdItem.refund_href)).navigation()
                } else {
                    // The explicit this picks the listener's non-null view property over the
                    // nullable view parameter, and the chat opens with detail.customer_service
                    // from that view's context.
                    this.view.context.startChat(detail.customer_service)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(
                arrayOf(view), this, changeQuickRedirect, false, 7346,
                arrayOf(View::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The click body runs through the click aspect's around advice
        val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
        // The array passes this, view and joinPoint in the parameter order of onClickBody.
        AspectManager.aspectOf().aroundClick(RefundOrServiceClickClosure(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }
}
