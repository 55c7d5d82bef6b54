/*
 * Hosts the shop screen: the activity supplies its layout, an empty view model, a transparent
 * status bar with light icons and no title bar, and places a YaoShopFragment in the fl_shop
 * container when initView runs. Each method first asks PatchProxy whether a replacement is
 * supported and, if so, returns that result instead of running its own body. findCachedViewById
 * and clearFindViewByIdCache share the viewCache map, so a view looked up once is reused until the
 * cache is cleared.
 */
package com.talratra.module.owner.view.yaoshop

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.R
import com.gyf.immersionbar.ImmersionBar

@Route(path = "/owner/yaoShop", name = "YAO店")
class YaoShopActivity : YaoActivity<YaoEmptyViewModel>() {
    /**
     * Set only in initView; reading it before initView runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: YaoShopFragment

    override fun getLayoutId(): Int {
        // PatchProxy gets no arguments here; when isSupported is true, its result is cast to Int
        // and used in place of the layout id.
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7570, arrayOfNulls<Class<*>?>(0), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        } else {
            return R.layout.owner_activity_yao_shop
        }
    }

    override fun createViewModel(): BaseViewModel {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7571, arrayOfNulls<Class<*>?>(0), BaseViewModel::class.java)
        if (result.isSupported) {
            return result.result as BaseViewModel
        } else {
            // A ViewModelProvider scoped to this activity hands back the same YaoEmptyViewModel
            // across configuration changes.
            return ViewModelProvider(this).get(YaoEmptyViewModel::class.java)
        }
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7572, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        } else {
            // Reuses the fragment the fragment manager restored into fl_shop, if any; otherwise
            // adds a new one.
            val restored = supportFragmentManager.findFragmentById(R.id.fl_shop) as? YaoShopFragment
            if (restored != null) {
                fragment = restored
            } else {
                fragment = YaoShopFragment()
                // commitAllowingStateLoss lets the add go through even after the activity state
                // was saved, with the add possibly missing from that saved state.
                supportFragmentManager.beginTransaction()
                    .add(R.id.fl_shop, fragment).commitAllowingStateLoss()
            }
        }
    }

    override fun showTitleBar(): Boolean {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7573, arrayOfNulls<Class<*>?>(0), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return false
    }

    fun useEventBus(): Boolean {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7574, arrayOfNulls<Class<*>?>(0), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return false
    }

    override fun initStatusBar() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7575, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        } else {
            // A transparent status bar with statusBarDarkFont(false) keeps light icons over the
            // content behind it; init() applies the settings.
            ImmersionBar.with(this).statusBarColor(android.R.color.transparent).statusBarDarkFont(false).init()
        }

    }

    // Views already looked up by id
    @JvmField
    var viewCache: HashMap<Int, View?>? = null
    override fun findCachedViewById(i: Int): View? {
        val result = PatchProxy.proxy(arrayOf<Any?>(i), this, changeQuickRedirect, false, 7576, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        } else {
            // The map is created on the first lookup, not with the activity.
            if (viewCache == null) viewCache = HashMap<Int, View?>()
            var v = viewCache?.get(i)
            // A null entry counts as a miss, so an id that findViewById cannot resolve is searched
            // again on every call instead of being cached.
            if (v == null) {
                v = findViewById(i)
                viewCache?.put(i, v)
            }
            return v
        }
    }

    fun clearFindViewByIdCache() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7577, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        } else {
            // Does nothing when no lookup has created the cache yet.
            viewCache?.clear()
        }
    }

    companion object {
        /**
         * Static field passed to every PatchProxy.proxy call made by this class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
