/*
 * Shows one row of a single-choice pop-up list: the title is coloured by whether the row is
 * selected, and a tap moves the selection to that row. A click goes through the adapter's item
 * list to clear every other selection, then triggers a full redraw, and then reports the chosen
 * title through onChoose.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.setTextColorRes
import com.talratra.module.user.R
import com.talratra.module.user.model.WalletDetailItemPopModel
import com.drakeet.multitype.ItemViewBinder

class WalletDetailPopVB : ItemViewBinder<WalletDetailItemPopModel, WalletDetailPopVB.ViewHolder>() {
    /**
     * Gets the tapped title only after the selection flags are updated; by default it does
     * nothing.
     */
    var onChoose: (String) -> Unit = {}

    //绑定数据
    override fun onBindViewHolder(holder: ViewHolder, item: WalletDetailItemPopModel) {
        holder.bind(item)
    }

    //创建ViewHolder，加载UI布局
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.user_item_wallet_detail_pop, parent, false)
        return ViewHolder(root)
    }


    //ViewHolder类，注意必须是内部类，否则编译不通过
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        fun bind(model: WalletDetailItemPopModel) {
            itemView.findViewById<TextView>(R.id.tv_title).apply {
                text = model.title
                // The colour is set again on every bind because holders are reused, so an
                // unselected row must not keep a selected row's colour.
                setTextColorRes(
                    if (model.is_selected) {
                        com.talratra.module.user.R.color.color_ff4c2e
                    } else {
                        com.talratra.module.user.R.color.color_1f222a
                    }
                )
            }

            itemView.setOnClickListener {
                // A tap on a row with a null or empty title, or on the row already selected, does
                // nothing, so onChoose fires only when the selection really changes.
                if (!model.title.isNullOrEmpty() && !model.is_selected) {
                    // Clears the flag on every pop-up model in the adapter, so at most one row
                    // stays selected.
                    adapterItems.forEach {
                        if (it is WalletDetailItemPopModel) {
                            it.is_selected = false
                        }
                    }
                    model.is_selected = true
                    // Redraws the whole list, because the row selected before must also be drawn
                    // in the unselected colour.
                    adapter.notifyDataSetChanged()
                    // The non-null assertion holds because the title was checked above.
                    onChoose.invoke(model.title!!)
                }
            }
        }
    }
}
