/*
 * Shows the chosen delivery address at the top of an order being confirmed, or a prompt to add
 * one, and calls the given callback when the row is tapped.
 */
package com.talratra.module.user.itemviewbinder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import com.talratra.module.user.model.LocationModel

/** The address row at the top of an order being confirmed; a tap picks another address. */
class ComfirmOrderHeaderVB(private val onAddressClick: () -> Unit) :
    ItemViewBinder<LocationModel, ComfirmOrderHeaderVB.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.user_item_comfirm_header, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: LocationModel) {
        with(holder.itemView) {
            // An address with no name counts as no address: name null gives "请添加收货地址" and an empty
            // second line, whatever the address holds.
            val empty = TextUtils.isEmpty(item.name)
            findViewById<TextView>(R.id.tv_name).text = if (empty) "请添加收货地址" else "${item.name}  ${item.mobile ?: ""}"
            findViewById<TextView>(R.id.tv_address).text = if (empty) "" else item.address
            // The tap works in both states, so the prompt also leads to choosing an address.
            setOnClickListener { onAddressClick() }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
