/*
 * Hosts a hot-brand list screen that inflates its layout, builds a HotBrandViewModel scoped to
 * this activity and places HotBrandListFragment into the fl_brand container. Every overridden
 * method first asks PatchProxy whether a hot patch replaces it; when the result is supported, the
 * patched value is returned and the method's own body is skipped.
 */
package com.talratra.module.goods.view.brand

import androidx.lifecycle.ViewModelProvider
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.goods.R
import com.talratra.module.goods.view.brand.viewmodel.HotBrandViewModel

class HotBrandListActivity : YaoActivity<HotBrandViewModel>() {

    companion object {
        /**
         * JvmField exposes this as a plain static field, so the patch runtime can assign the
         * redirect that PatchProxy checks.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getLayoutId(): Int {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this,
            changeQuickRedirect, false, 5992,
            arrayOf<Class<*>>(), Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return R.layout.goods_activity_hot_brand_list
    }

    override fun isViewModelRequired(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this,
            changeQuickRedirect, false, 5993,
            arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType
        )
        // Without a patch this answers false.
        return if (result.isSupported) result.result as Boolean else false
    }

    override fun createViewModel(): BaseViewModel {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(), this,
            changeQuickRedirect, false, 5994,
            arrayOf<Class<*>>(), BaseViewModel::class.java
        )
        if (result.isSupported) {
            return result.result as BaseViewModel
        }
        // ViewModelProvider(this) keeps the same instance across configuration changes of this
        // activity.
        return ViewModelProvider(this).get(HotBrandViewModel::class.java)
    }

    override fun initView() {
        if (PatchProxy.proxy(
                arrayOf<Any>(), this,
                changeQuickRedirect, false, 5995,
                arrayOf<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // After recreation the fragment manager restores the fragment already in fl_brand, so
        // adding again would stack a second copy.
        if (supportFragmentManager.findFragmentById(R.id.fl_brand) != null) return
        val fragment = HotBrandListFragment.Factory.newInstance()
        // commit runs asynchronously, so the fragment is attached after initView returns.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_brand, fragment)
            .commit()
    }

}
