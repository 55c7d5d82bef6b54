/*
 * Adds nothing to BaseFragmentActivity except a static changeQuickRedirect field for the
 * view-model activity base.
 */
package com.common.yao.view.base

import com.common.base.view.base.BaseFragmentActivity
import com.common.base.view.base.viewmodel.BaseViewModel
import com.meituan.robust.ChangeQuickRedirect

abstract class YaoFragmentActivity<VM : BaseViewModel> : BaseFragmentActivity<VM>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
