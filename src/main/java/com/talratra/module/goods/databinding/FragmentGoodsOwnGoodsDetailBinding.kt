/*
 * Finds the goods list and the buy-content text once, when the binding is built from an already
 * inflated root view.
 */
package com.talratra.module.goods.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.R

/** The views of the owner's goods detail (layout fragment_zso_goods_detail_view_of_owner). */
class FragmentGoodsOwnGoodsDetailBinding(val root: View) {
    /**
     * Both lookups run in the constructor, so the root must already contain these ids.
     */
    val goodsDetailRv: RecyclerView = root.findViewById(R.id.goods_detail_rv)
    val tvBuyContent: TextView = root.findViewById(R.id.tv_buy_content)

    companion object {
        // @JvmStatic lets Java callers use bind as a plain static method.
        @JvmStatic
        fun bind(view: View) = FragmentGoodsOwnGoodsDetailBinding(view)
    }
}
