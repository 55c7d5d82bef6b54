/*
 * Records a click event for the stored yuid through the owner fragment's view model, passing true.
 */
package com.talratra.module.user.view.mine

import com.common.base.utils.SPUtils

class ClearYuidAction(private val owner: MineFragmentAdapterProvider) : () -> Unit {
    override fun invoke() {
        owner.fragment.getViewModel().markClickEvent(SPUtils.get("yuid", ""), true)
    }
}
