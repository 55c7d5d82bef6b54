/*
 * Delays a fragment's loading until its view exists and the user can see it; view creation and
 * visibility changes both run one check, and destroying the view clears both flags so a rebuilt
 * view loads again.
 */
package com.common.yao.view.base

import android.os.Bundle
import android.view.View
import com.common.base.view.base.BaseFragment
import com.common.base.view.base.viewmodel.BaseViewModel

abstract class YaoLazyFragment<VM : BaseViewModel> : BaseFragment<VM>() {

    var isInit = false
    var isLoad = false

    private fun loadIfReady() {
        if (!isInit) return
        // isLoad isn't checked before loading, so each visible call loads again; a hint set before
        // the view exists is replayed by onViewCreated.
        if (userVisibleHint) {
            lazyLoad()
            isLoad = true
        } else {
            if (isLoad) {
                lazyUnload()
            }
        }
    }

    abstract fun lazyLoad()

    // Called when a loaded page becomes hidden; does nothing here.
    fun lazyUnload() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        isInit = false
        isLoad = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isInit = true
        loadIfReady()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        loadIfReady()
    }
}
