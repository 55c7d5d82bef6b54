/*
 * Puts a fixed blank view at the start of the flash-sale strip. The view is 8dp wide and 1px high
 * and is made in code rather than inflated.
 */
package com.talratra.view.main.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.util.dpToPxInt
import com.drakeet.multitype.ItemViewBinder
import com.talratra.model.FlashSaleFirstSpaceItem

/** The blank cell that opens the flash sale strip, so the first goods keep off the edge. */
class MainHeaderXsqgItemFirstSpaceViewBinder : ItemViewBinder<FlashSaleFirstSpaceItem, MainHeaderXsqgItemFirstSpaceViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(dpToPxInt(8), 1) })

    /**
     * There is nothing to bind; every FlashSaleFirstSpaceItem looks the same.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: FlashSaleFirstSpaceItem) {}

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
