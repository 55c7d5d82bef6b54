/*
 * Binds one full-span guarantee row: it shows the item's services digest, sends taps to the
 * constructor's listener, and sets the container's padding from two public flags that the owner
 * sets before binding.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.common.util.dpToPxInt
import app.login.oneclick.FullSpanAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailGuaranteeModel

class GoodsDetailGuaranteeVB(val listener: () -> Unit) :
    FullSpanAdapter<GoodsDetailGuaranteeModel, GoodsDetailGuaranteeVB.ViewHolder>() {

    /**
     * Both flags are read only in onBindViewHolder, so changing them affects only rows bound
     * afterwards.
     */
    var onsaleOrPick = false
    var showSpec = true

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailGuaranteeModel) {
        if (onsaleOrPick) {
            // When onsaleOrPick is true, the top padding is 0 if showSpec is true and 24dp if not;
            // the bottom padding is 12dp either way.
            holder.cl_guarantee.setPadding(0, if (showSpec) 0 else 24.dpToPxInt(), 0, 12.dpToPxInt())
        } else {
            holder.cl_guarantee.setPadding(0, 0, 0, 12.dpToPxInt())
        }

        // The click listener is set again on each bind and receives no item, so every row triggers
        // the same callback.
        holder.itemView.setOnClickListener {
            listener.invoke()
        }
        holder.tv_desc.text = item.services_digest
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.goods_item_detail_guarantee, parent, false))
    }


    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up once per holder, when the holder is created.
         */
        val tv_desc = itemView.findViewById<TextView>(R.id.tv_desc)
        val cl_guarantee = itemView.findViewById<ConstraintLayout>(R.id.cl_guarantee)
    }
}
