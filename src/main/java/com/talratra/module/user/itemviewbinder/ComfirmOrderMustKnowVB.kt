/*
 * Puts the notice text of an order being confirmed into a single TextView, using the
 * user_item_order_commission layout.
 */
package com.talratra.module.user.itemviewbinder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import com.talratra.module.user.model.OrderMustKnowModel

/** The "consumer must know" notice under an order being confirmed. */
class ComfirmOrderMustKnowVB(private val activity: Activity) :
    ItemViewBinder<OrderMustKnowModel, ComfirmOrderMustKnowVB.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.user_item_order_commission, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: OrderMustKnowModel) {
        // The content goes in as given; a null content leaves the TextView showing no text.
        holder.itemView.findViewById<TextView>(R.id.tv_content).text = item.content
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
