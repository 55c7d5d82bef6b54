/*
 * Merges the cart response and the goods-list response into one CartPageData, keeping only each
 * response's data payload.
 */
package com.talratra.module.user.view.cart.viewmodel

import com.common.base.http.bean.BaseResponse
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.model.ShoppingCartModel
import io.reactivex.functions.BiFunction

object CartZipper : BiFunction<BaseResponse<ShoppingCartModel>, BaseResponse<MutableList<GoodsListBean>>, ShoppingCartViewModel.CartPageData> {
    override fun apply(t1: BaseResponse<ShoppingCartModel>, t2: BaseResponse<MutableList<GoodsListBean>>): ShoppingCartViewModel.CartPageData {
        // The cart payload fills the first slot and the goods list the second.
        return ShoppingCartViewModel.CartPageData(t1.data, t2.data)
    }
}
