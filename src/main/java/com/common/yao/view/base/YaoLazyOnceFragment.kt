/*
 * Runs a page's lazyLoad at most once, and only after its view exists. onViewCreated sets isInit
 * and setUserVisibleHint reports visibility. Both call tryLoadData, which loads when the page is
 * visible or lazy loading is off and then sets isLoad. Neither flag is reset here, so later
 * triggers go to lazyUnload.
 */
package com.common.yao.view.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.common.base.view.base.BaseFragment
import com.common.base.view.base.viewmodel.BaseViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class YaoLazyOnceFragment<VM : BaseViewModel> : BaseFragment<VM>() {

    /**
     * setUserVisibleHint may arrive before the view is made; until this is true, tryLoadData
     * returns without loading.
     */
    var isInit = false
    var isLoad = false

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1877, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 1874, arrayOf<Class<*>>(View::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
        isInit = true
        tryLoadData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (isVisibleToUser) 1 else 0).toByte()), this, changeQuickRedirect, false, 1873, arrayOf<Class<*>>(java.lang.Boolean.TYPE), Void.TYPE).isSupported) {
            return
        }
        super.setUserVisibleHint(isVisibleToUser)
        tryLoadData()
    }

    private fun tryLoadData() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1875, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        } else if (!isInit) {
            return
        } else if ((userVisibleHint || !isLazyLoad()) && !isLoad) {
            lazyLoad()
            // Set only after lazyLoad returns, so a throw in lazyLoad leaves isLoad false and a
            // later trigger tries again.
            isLoad = true
        } else if (isLoad) {
            lazyUnload()
        }
    }

    /** Whether lazyLoad waits for the page to be shown; otherwise it runs once the view is made. */
    open fun isLazyLoad() = true

    /** The screen that shows this page. */
    fun getHostActivity(): Activity? = activity

    /**
     * 说明：如果需要懒加载数据，请重写实现这个方法
     */
    abstract fun lazyLoad()

    /**
     * 说明：已加载过数据后再次触发时调用
     */
    fun lazyUnload() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 1876, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
