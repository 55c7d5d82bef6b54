package com.common.yao.view.base

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.BaseFragment
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.service.IUserService
import com.meituan.robust.ChangeQuickRedirect

abstract class YaoFragment<VM : BaseViewModel> : BaseFragment<VM>() {
    private val viewCache = SparseArray<View>()
    private var firstVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        if (isLoginRequired() && ARouter.getInstance().navigation(IUserService::class.java)?.isLogin() == false) {
            ARouter.getInstance().build("/login/login").navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstVisible) {
            firstVisible = false
            onFirstVisible()
            if (isLazyLoad()) loadData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
        firstVisible = true
    }

    override fun loadOnViewCreated() = !isLazyLoad()

    /** Whether loadData waits until the page is first shown. */
    open fun isLazyLoad() = false

    /** Called the first time the page is shown after its view is made. */
    open fun onFirstVisible() {}

    /** A page that needs a signed-in user sends a signed-out one to the login screen. */
    open fun isLoginRequired() = false

    /** Whether looked-up views are kept; otherwise each lookup searches the view again. */
    open fun shouldCache() = true

    open fun findViewCached(id: Int): View? {
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id)
        if (found != null && shouldCache()) viewCache.put(id, found)
        return found
    }

    open fun getViewById(id: Int): View? = findViewCached(id)

    fun findCachedViewById(id: Int): View? = findViewCached(id)

    fun `_$_findCachedViewById`(id: Int): View? = findViewCached(id)

    /**
     * Starts null. PatchProxy reads it to decide whether a patched method replaces the original.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
