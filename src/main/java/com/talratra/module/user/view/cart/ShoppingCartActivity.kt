/*
 * Shows the shopping cart by hosting a cart fragment in the fl_cart container, and reloads that
 * fragment when the running activity receives a new intent. Every override first asks PatchProxy
 * whether an installed patch handles the call; if so, the patch's result is returned, otherwise
 * the local body runs. initView must run before onNewIntent, because onNewIntent uses the fragment
 * that initView assigns.
 */
package com.talratra.module.user.view.cart

import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R

@Route(path = "/home/myCart", name = "购物车")
class ShoppingCartActivity : YaoActivity<YaoEmptyViewModel>() {
    companion object {
        // Robust hotfix redirect; when a patch is installed the calls below are routed to it
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Assigned only in initView, so calling onNewIntent earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: ShoppingCartFragment

    /**
     * Created on the first findCachedViewById call and maps view ids to the views found for them.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9792, arrayOf<Class<*>>(), Int::class.java)
        return if (patch.isSupported) patch.result as Int else R.layout.user_activity_shopping_cart
    }

    override fun getViewModel(): YaoEmptyViewModel {
        // ViewModelProviders.of(this) keeps the view model in the activity's store, so a recreated
        // activity gets back the same instance.
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9793, arrayOf<Class<*>>(), BaseViewModel::class.java)
        return if (patch.isSupported) {
            patch.result as YaoEmptyViewModel
        } else ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)
    }

    override fun initView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9794, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Reuses a fragment already restored into fl_cart, so recreation does not stack a second
        // copy; a fragment of another type fails the safe cast and a new one is made.
        fragment = supportFragmentManager.findFragmentById(R.id.fl_cart) as? ShoppingCartFragment ?: ShoppingCartFragment.newInstance()
        // commitAllowingStateLoss does not throw if state was already saved, but the add may then
        // be lost on restore. A fragment the fragment manager restored is already added.
        if (!fragment.isAdded) supportFragmentManager.beginTransaction().add(R.id.fl_cart, fragment).commitAllowingStateLoss()
    }

    override fun onNewIntent(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 9795, arrayOf<Class<*>>(Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onNewIntent(intent)
        fragment.refreshCart()
    }

    override fun isSwipeBackEnabled(): Boolean {
        val patch = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9796, arrayOf<Class<*>>(), Boolean::class.java)
        return if (patch.isSupported) patch.result as Boolean else false
    }

    override fun findCachedViewById(i: Int): View? {
        val patch = PatchProxy.proxy(Array<Any>(1) {i}, this, changeQuickRedirect, false, 9797, arrayOf<Class<*>>(Int::class.javaPrimitiveType!!), View::class.java)
        return if (patch.isSupported) {
            patch.result as View?
        } else {
            if (this.viewCache == null) {
                this.viewCache = HashMap()
            }
            // getOrPut treats a stored null as absent, so an id with no view is looked up again on
            // every call.
            this.viewCache!!.getOrPut(i) { findViewById(i) }
        }
    }
    override fun clearViewCache() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 9798, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // After clearing, the next lookup calls findViewById again; if the cache was never
        // created, nothing happens.
        this.viewCache?.clear()
    }
}
