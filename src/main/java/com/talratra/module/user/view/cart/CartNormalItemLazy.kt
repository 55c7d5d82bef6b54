/*
 * Builds the cart's normal-item view binder on demand and connects its callbacks back to the
 * ShoppingCartFragment it was created with. Invoking it creates a CartNormalViewBinder and
 * attaches select and quantity listeners. It also adds two reselect handlers: one opens the SKU
 * selector for the tapped cart item, and the other refreshes the select-all icon and the settle
 * button from the binder's selected and reselected positions. Each entry point first asks
 * PatchProxy whether changeQuickRedirect takes the call, and if so it returns without running its
 * own body.
 */
package com.talratra.module.user.view.cart

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.model.ShoppingCartModel
import com.common.yao.model.YaoCarParams
import com.common.yao.service.IGoodsSkuService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.CartNormalViewBinder

/**
 * 普通商品延迟初始化
 */
class CartNormalItemLazy(private val fragment: ShoppingCartFragment) : () -> CartNormalViewBinder {

    companion object {
        /**
         * Redirect hook passed to every PatchProxy.proxy call in this class; the isSupported flag
         * of the result decides whether a body is skipped.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): CartNormalViewBinder {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9827, arrayOfNulls<Class<*>>(0), CartNormalViewBinder::class.java)
        if (patchProxyResult.isSupported)
            return patchProxyResult.result as CartNormalViewBinder
        // context!! throws if the fragment has no context, so this must only be invoked while the
        // fragment is attached.
        val binder = CartNormalViewBinder(fragment.context!!)
        binder.setOnSelectListener(ShoppingCartFragment.CartNormalItemAction(fragment))
        binder.setOnNumChangeListener(ShoppingCartFragment.CartNormalItemSelect(fragment))
        binder.setReselectListener setOnReselectWithYpm@{ position, ypm ->
            val patchProxyResult = PatchProxy.proxy(
                    arrayOf<Any?>(position, ypm),
                    this,
                    changeQuickRedirect,
                    false,
                    9830,
                    arrayOf<Class<*>>(Int::class.java, String::class.java),
                    Void.TYPE
            )
            if (patchProxyResult.isSupported) {
                return@setOnReselectWithYpm
            }
            // position indexes the fragment's current items directly, so it must be in range; an
            // entry that is not a CartItemModel falls through and nothing happens.
            var data = fragment.getItems()[position]
            if (data is ShoppingCartModel.CartItemModel) {
                fragment.onItemSelected(position)
                val cartId = data.cart_id
                // 记录当前点击的购物车商品id
                fragment.reselectCartId(cartId)

                val format = fragment.cartType
                // Opens the SKU selector from IGoodsSkuService with the item's goods id, image,
                // the fragment's cartType and the ypm from the binder; the activity cast throws if
                // the host is not an AppCompatActivity.
                ARouter.getInstance()
                    .navigation(IGoodsSkuService::class.java)
                    .showSkuSelector(
                        1,
                        YaoCarParams(data.goods_id, data.img,"", true, format, ypm),
                        (fragment.activity as AppCompatActivity).supportFragmentManager)
            }
        }
        binder.setOnReselectItemListener setOnReselectItem@{
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 9831, arrayOfNulls<Class<*>>(0), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return@setOnReselectItem
            }
            val selectedIndexs = binder.getSelectedPositions()
            fragment.getCartModel()?.let {
                // Select-all is marked only when selected plus reselected positions equal the
                // number of CartItemModel entries in realList, e.g. 2 selected and 1 reselected
                // out of 3 cart items gives 3 == 3; with a null cart model the icon is left
                // unchanged.
                if (selectedIndexs.size + binder.getReselectedPositions().size == it.realList.asSequence().filter { t -> t is ShoppingCartModel.CartItemModel }.toList().size) {
                    fragment.requireView().findViewById<ImageView>(R.id.iv_select_all).setImageResource(R.mipmap.user_cart_selected)
                    fragment.requireView().findViewById<ImageView>(R.id.iv_select_all).isSelected = true
                } else {
                    fragment.requireView().findViewById<ImageView>(R.id.iv_select_all).setImageResource(R.mipmap.user_cart_unselected)
                    fragment.requireView().findViewById<ImageView>(R.id.iv_select_all).isSelected = false
                }
            }
            // Settle is enabled, with its background swapped to match, whenever at least one
            // position is selected or reselected.
            if (selectedIndexs.isNotEmpty() || binder.getReselectedPositions().isNotEmpty()) {
                fragment.requireView().findViewById<TextView>(R.id.tv_settle).isEnabled = true
                fragment.requireView().findViewById<TextView>(R.id.tv_settle).setBackgroundResource(R.drawable.rect_solid_ff5337_r1)
            } else {
                fragment.requireView().findViewById<TextView>(R.id.tv_settle).isEnabled = false
                fragment.requireView().findViewById<TextView>(R.id.tv_settle).setBackgroundResource(R.drawable.rect_solid_dde0ea_r1)
            }
        }
        return binder
    }

}
