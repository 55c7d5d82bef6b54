/*
 * Creates a new GoodListV130ViewBinder on every invoke, so callers never share a binder.
 */
package com.talratra.module.user.view.mine

import com.common.yao.goods.GoodListV130ViewBinder

object GoodListVbInitializer : () -> GoodListV130ViewBinder {
    override fun invoke(): GoodListV130ViewBinder {
        return GoodListV130ViewBinder()
    }
}
