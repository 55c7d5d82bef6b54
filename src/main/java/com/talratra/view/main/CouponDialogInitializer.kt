/*
 * Builds the newcomer coupon dialog with the same PatchProxy check as the bind-phone initializer.
 * A supported patch result is returned as is. Otherwise a fresh NewcomerCouponDialog is made whose
 * confirm action, OpenMyCoupon, navigates to the coupon list route.
 */
package com.talratra.view.main

import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.view.widget.NewcomerCouponDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 新人优惠券弹窗初始化逻辑
 */
internal object CouponDialogInitializer : () -> NewcomerCouponDialog {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): NewcomerCouponDialog {
        val result = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            11398,
            arrayOf(),
            NewcomerCouponDialog::class.java
        )
        // When no patch handles the call, each invoke makes a new dialog, so callers never share
        // an instance.
        if (result.isSupported) return result.result as NewcomerCouponDialog
        return NewcomerCouponDialog().apply {
            setOnConfirm(OpenMyCoupon)
        }
    }

    /** Opens the coupon list. */
    private object OpenMyCoupon : () -> Unit {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        override fun invoke() {
            // If the patched method handles the call, the navigation below is skipped.
            if (PatchProxy.proxy(
                    emptyArray<Any>(),
                    this,
                    changeQuickRedirect,
                    false,
                    11399,
                    arrayOf(),
                    Void.TYPE
                ).isSupported
            ) return
            ARouter.getInstance().build("/home/myCoupon").navigation()
        }
    }

}
