/*
 * Builds the binder for the shopping cart's expired-items row and wires its click so that every
 * expired entry is removed through the fragment's view model.
 */
package com.talratra.module.user.view.cart

import com.talratra.module.user.itemviewbinder.InvalidDescViewBinder

class InvalidDescItemFactory(private val fragment: ShoppingCartFragment) : () -> InvalidDescViewBinder {
    override fun invoke(): InvalidDescViewBinder {
        val binder = InvalidDescViewBinder(fragment.context!!)
        binder.setOnInvalidClick {//删除失效商品
            // Returns early when the cart model, or its expired list, is null or empty, so no
            // removal request is sent.
            if (ShoppingCartFragment.getCartModel(fragment)?.expired == null || ShoppingCartFragment.getCartModel(fragment)!!.expired.isEmpty())
                return@setOnInvalidClick
            // Joins the cart ids with commas and no leading separator; for example, ids 5, 8 and 9
            // become "5,8,9".
            var ids = ""
            for (i in ShoppingCartFragment.getCartModel(fragment)!!.expired!!.indices) {
                val expireItem = ShoppingCartFragment.getCartModel(fragment)!!.expired[i]
                if (i == 0) {
                    ids = expireItem.cart_id
                } else {
                    ids += "," + expireItem.cart_id
                }
            }

            fragment.viewModel.removeItems(ids)
        }
        return binder
    }
}
