/*
 * Picks the MultiType binder for a goods item: only a type of exactly "text" uses TextViewBinder,
 * any other value uses ImageViewBinder, and the position is ignored.
 */
package com.talratra.module.goods.view.detail

import com.talratra.module.goods.bean.GoodsItemBean
import com.talratra.module.goods.view.detail.adapter.ImageViewBinder
import com.talratra.module.goods.view.detail.adapter.TextViewBinder
import com.drakeet.multitype.ItemViewDelegate
import kotlin.reflect.KClass

object GoodsItemBinderSelector : Function2<Int, GoodsItemBean, KClass<out ItemViewDelegate<GoodsItemBean, *>>> {
    override fun invoke(position: Int, bean: GoodsItemBean): KClass<out ItemViewDelegate<GoodsItemBean, *>> {
        return when (bean.type) {
            "text" -> TextViewBinder::class
            else -> ImageViewBinder::class
        }
    }
}
