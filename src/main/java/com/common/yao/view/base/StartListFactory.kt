/*
 * Supplies the app's startup tasks as a function object; each call builds a new list of four fresh
 * task instances in a fixed order.
 */
package com.common.yao.view.base

import com.common.yao.startup.FinalizerRuntimeStartup
import com.common.yao.startup.NetworkStartup
import com.common.yao.startup.RefreshLayoutStartup
import com.common.yao.startup.RxErrorStartup
import com.rousetime.android_startup.AndroidStartup

object StartListFactory : () -> List<AndroidStartup<Any>> {
    override fun invoke(): List<AndroidStartup<Any>> {
        return listOf(
            NetworkStartup(),
            RefreshLayoutStartup(),
            RxErrorStartup(),
            FinalizerRuntimeStartup()
        )
    }
}
