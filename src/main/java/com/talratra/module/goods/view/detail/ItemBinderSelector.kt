package com.talratra.module.goods.view.detail

import com.drakeet.multitype.ItemViewBinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.bean.GoodsItemBean
import com.talratra.module.goods.view.detail.adapter.ImageViewBinder
import com.talratra.module.goods.view.detail.adapter.TextViewBinder
import kotlin.reflect.KClass

/**
 * Picks the binder class for a goods detail item: text items get [TextViewBinder], all others [ImageViewBinder].
 */
object ItemBinderSelector: (Int, GoodsItemBean) -> KClass<out ItemViewBinder<GoodsItemBean, *>> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null


    /**
     * The position argument is passed to the patch hook but ignored by the default selection.
     */
    override fun invoke(position: Int, item: GoodsItemBean): KClass<out ItemViewBinder<GoodsItemBean, *>> {
        // Robust hotfix hook: a loaded patch may supply the result
        PatchProxy.proxy(arrayOf<Any>(Integer.valueOf(position), item), this, changeQuickRedirect, false, 5339, arrayOf<Class<*>>(Integer.TYPE, GoodsItemBean::class.java), KClass::class.java).let {
            // A supported patch result is cast unchecked, so it must be a binder class for
            // GoodsItemBean items.
            if (it.isSupported) {
                val result = it.result as KClass<out ItemViewBinder<GoodsItemBean, *>>
                return result
            }
        }
        // Only the exact type "text" selects the text binder; any other value, including an empty
        // one, falls through to the image binder.
        return when (item.type) {
            "text" -> TextViewBinder::class
            else -> ImageViewBinder::class
        }
    }
}
