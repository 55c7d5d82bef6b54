/*
 * Opens the address management screen through ARouter when invoked with the type "address"; any
 * other type does nothing.
 */
package com.talratra.module.user.view.order

import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * desc: 开启地址管理页面
 */
class AddressNavigator : (String, Int) -> Unit {
    companion object {
        /**
         * Redirect handed to PatchProxy; while it is null the normal body below runs.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(type: String, index: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(type, index), this, changeQuickRedirect, false, 10674, arrayOf<Class<*>>(String::class.java, Int::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the exact string "address" navigates, and index is not used.
        if (type == "address")
            ARouter.getInstance()
                .build("/home/myAddress")
                .navigation()
    }
}
