/*
 * Binds one row for a parcel's express: the text is the latest tracking event followed by its
 * time, and tapping the row passes the item to OpenExpressListener. The view holder keeps no view
 * references, so every bind looks up tv_event by id again.
 */
package com.talratra.module.user.view.refund.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R
import com.talratra.module.user.model.RefundExpressInfoModel
import com.talratra.module.user.view.refund.OpenExpressListener

/** A parcel's express: its latest event; a tap opens its tracking page. */
class PackageExpressVB : ItemViewBinder<RefundExpressInfoModel, PackageExpressVB.PackageExpressVH>() {
    override fun onBindViewHolder(holder: PackageExpressVH, item: RefundExpressInfoModel) {
        // When event and time are both null the text trims to empty. With only the time present,
        // trim removes the leading spaces, so just the time shows.
        holder.itemView.findViewById<TextView>(R.id.tv_event).text = "${item.express_info?.event ?: ""}  ${item.express_info?.time ?: ""}".trim()
        // A new listener wraps the item on every bind, so a recycled row always opens the item it
        // currently shows.
        holder.itemView.setOnClickListener(OpenExpressListener(item))
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PackageExpressVH =
        PackageExpressVH(inflater.inflate(R.layout.user_item_package_express, parent, false))

    class PackageExpressVH(itemView: View) : RecyclerView.ViewHolder(itemView)
}
