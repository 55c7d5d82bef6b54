/*
 * Picks the list item view binder class for each goods entry by its type: entries of type "ad" use
 * MainListAdVB, and every other entry, including one with a null type, uses
 * GoodListV130ViewBinder. The position is ignored.
 */
package com.talratra.view.main

import com.common.yao.goods.GoodListV130ViewBinder
import com.common.yao.http.bean.GoodsListBean
import com.talratra.view.main.viewbinder.MainListAdVB
import com.drakeet.multitype.ItemViewDelegate
import kotlin.reflect.KClass

class MainFragmentInitView12 : (Int, GoodsListBean) -> KClass<out ItemViewDelegate<GoodsListBean, *>> {
    override fun invoke(position: Int, item: GoodsListBean): KClass<out ItemViewDelegate<GoodsListBean, *>> {
        return when (item.type) {
            "ad" -> {
                return MainListAdVB::class
            }

            else -> {
                //普通商品 v130
                GoodListV130ViewBinder::class
            }
        }
    }
}
