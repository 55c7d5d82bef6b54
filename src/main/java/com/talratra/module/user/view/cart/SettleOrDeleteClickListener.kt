/*
 * Handles the cart's bottom action button, which deletes or checks out the chosen items depending
 * on fragment.canSettle(). Clicks pass through the AspectManager aspect's aroundClick with a join
 * point built once in the companion initializer, and handleSettleOrDelete holds the work. In
 * delete mode it asks for confirmation in a bottom dialog and only then sends the joined cart ids
 * to the view model. In settle mode it sends the fragment's selected cart ids to checkout, or
 * shows a toast when there are none.
 */
package com.talratra.module.user.view.cart

import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.aspect.AspectManager
import com.common.base.util.ToastUtils
import com.common.yao.model.ShoppingCartModel
import com.common.yao.view.widget.AlertBottomDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.cart.viewmodel.ShoppingCartViewModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.util.TreeMap

class SettleOrDeleteClickListener(val fragment: ShoppingCartFragment) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private var onClickJoinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 9835, arrayOfNulls<Class<*>>(0), Void.TYPE)
            if (patchProxyResult.isSupported) {
                return
            }
            val factory = Factory("ShoppingCartFragment.kt", SettleOrDeleteClickListener::class.java)
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.user.view.cart.ShoppingCartFragment\$initView\$2", "android.view.View", "it", "", "void"), 343)
        }

        /**
         * Takes the listener, the view and the join point in the order onClick packs them and
         * reads the fragment from the listener.
         */
        @JvmStatic
        fun handleSettleOrDelete(listener: SettleOrDeleteClickListener, v: View?, joinPoint: JoinPoint) {
            val fragment = listener.fragment
            // When canSettle() is false the button acts as delete; the method returns right after
            // showing the dialog, so nothing is deleted until the positive button is tapped.
            if (!fragment.canSettle()) {
                val dialogFragment = AlertBottomDialog()
                dialogFragment.setTitle("确定删除选中商品")
                dialogFragment.setPositionButton {
                    val patchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, false, 9836, arrayOfNulls<Class<*>>(0), Void.TYPE)
                    if (patchProxyResult.isSupported) {
                        return@setPositionButton
                    }
                    // 删除商品
                    var cartIds = ""
                    // Selected positions equal to -1 or past the end of the adapter list are
                    // skipped, and only CartItemModel rows contribute an id.
                    val selectIndexs = fragment.cartNormalItem.getSelectedPositions()
                    for (i in selectIndexs.indices) {
                        if (selectIndexs[i] != -1 && selectIndexs[i] < fragment.adapter.itemsList.size) {
                            val data = fragment.adapter.itemsList[selectIndexs[i]]
                            if (data is ShoppingCartModel.CartItemModel) {
                                // Ids are joined with commas and no leading separator, e.g.
                                // selected ids a and b followed by reselected c give a,b,c.
                                cartIds = if (TextUtils.isEmpty(cartIds)) {
                                    data.cart_id
                                } else {
                                    cartIds + "," + data.cart_id
                                }
                            }
                        }
                    }
                    // Reselected positions are appended after the selected ones, so their ids come
                    // last in the string.
                    for (i in 0 until fragment.cartNormalItem.getReselectedPositions().size) {
                        val data = fragment.adapter.itemsList[fragment.cartNormalItem.getReselectedPositions()[i]]
                        if (data is ShoppingCartModel.CartItemModel) {
                            if (TextUtils.isEmpty(cartIds)) {
                                cartIds = data.cart_id
                            } else {
                                cartIds = cartIds + "," + data.cart_id
                            }
                        }
                    }
                    // If no position held a cart item, an empty string is passed on.
                    fragment.viewModel.setCartIds(cartIds)
                }
                // The activity cast throws if the host is not an AppCompatActivity.
                dialogFragment.show((fragment.activity as AppCompatActivity).supportFragmentManager)
                return
            }

            val cartIds = fragment.getSelectedCartIds()
            if (!TextUtils.isEmpty(cartIds)) {
                // TreeMap keeps the parameter keys in sorted order; here it holds only cart_id.
                val params = TreeMap<String, String>()
                params["cart_id"] = cartIds
                (fragment.viewModel as ShoppingCartViewModel).checkout(cartIds, params)
            } else {
                // Shown when getSelectedCartIds() is null or empty, in which case checkout is not
                // called.
                ToastUtils.ToastHelper.show("请选择需要结算的商品")
            }
        }
    }

    override fun onClick(v: View?) {
        val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(v),
                this,
                changeQuickRedirect,
                false,
                9834,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
        )
        if (patchProxyResult.isSupported) {
            return
        }
        run {
            val target = this
            val thisJoinPoint = Factory.makeJP(onClickJoinPoint, this, this, v)
            val aspect = AspectManager.aspectOf()
            val objArr = arrayOf(target, v, thisJoinPoint)
            // Wraps the target, the view and the join point in CartInitViewRedirect and hands the
            // result to the aspect's aroundClick.
            aspect.aroundClick(CartInitViewRedirect(objArr).linkClosureAndJoinPoint(69648))
        }
    }
}
