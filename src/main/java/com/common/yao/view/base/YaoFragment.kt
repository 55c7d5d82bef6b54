package com.common.yao.view.base

import com.common.base.view.base.BaseFragment
import com.common.base.view.base.viewmodel.BaseViewModel
import com.meituan.robust.ChangeQuickRedirect

abstract class YaoFragment<VM : BaseViewModel> : BaseFragment<VM>() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Starts null. PatchProxy reads it to decide whether a patched method replaces the original.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
