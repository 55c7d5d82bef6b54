/*
 * Copies the order number of the given OrderDetailModel to the clipboard when the copy control on
 * the order detail screen is tapped. The only state is the model captured in the constructor. Each
 * tap first goes through a Robust patch check. It then gets its own AspectJ join point, which is
 * bundled with the listener and view into a CopyOrderNumberClickClosure for AspectManager's
 * aroundClick. The companion object builds the static part of that join point once, when the class
 * loads.
 */
package com.talratra.module.owner.view.order

import android.text.TextUtils
import android.view.View
import app.aspect.AspectManager
import com.common.base.util.ClipboardHelper
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.woven.owner.order.click.closure.CopyOrderNumberClickClosure
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 *  desc   : 复制订单号
 */
class CopyOrderNumberClickListener(val orderDetail: OrderDetailModel) : View.OnClickListener {
    companion object {
        @JvmField
        var joinPoint: JoinPoint.StaticPart? = null

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun initJoinPoint() {
            // A supported patch result ends this method early, with joinPoint not built here.
            if (PatchProxy.proxy(
                    arrayOfNulls<Any>(0),
                    null,
                    changeQuickRedirect,
                    true,
                    7378,
                    arrayOf<Class<*>>(),
                    Void.TYPE
                ).isSupported
            ) return
            val factory =
                Factory(
                    "OwnerOrderDetailActivity.kt",
                    CopyOrderNumberClickListener::class.java
                )
            // Shared across all clicks. The signature describes an onClick taking one View named
            // it and returning void, declared on the type named by the third string.
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.owner.view.order.OwnerOrderDetailActivity\$dealData\$1\$8",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                492
            )
        }

        @JvmStatic
        fun copyOrderNumber(
            listener: CopyOrderNumberClickListener,
            view: View?,
            thisJoinPoint: JoinPoint?
        ) {
            // TextUtils.isEmpty is true for both null and zero-length text, so in either case
            // nothing is copied and the clipboard is left unchanged.
            if (!TextUtils.isEmpty(listener.orderDetail.order_number)) {
                ClipboardHelper.copy(listener.orderDetail.order_number)
            }
        }

        /**
         * Placed after the field declarations because the fields' "= null" initializers run first,
         * in text order.
         */
        init {
            initJoinPoint()
        }
    }

    override fun onClick(view: View?) {
        // Robust hot-patch hook
        if (PatchProxy.proxy(
                arrayOf<Any?>(view),
                this,
                changeQuickRedirect,
                false,
                7377,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) return
        // onClick reads joinPoint from the companion, so this assumes initJoinPoint has already
        // filled it in during class initialization.
        val clickJoinPoint = Factory.makeJP(joinPoint, this, this, view)
        // The three slots are filled below as listener, view, join point, matching
        // copyOrderNumber's parameter order.
        val ajcArgs = arrayOfNulls<Any>(
            3
        )
        ajcArgs[0] = this
        ajcArgs[1] = view
        ajcArgs[2] = clickJoinPoint
        // The click aspect decides whether the handler runs
        AspectManager.aspectOf().aroundClick(
            CopyOrderNumberClickClosure(
                ajcArgs
            ).linkClosureAndJoinPoint(69648)
        )
    }
}
