/*
 * Binds the brand-sale title row: one inflated layout whose only changing part is the participant
 * count.
 */
package com.talratra.view.main.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.oneclick.FullSpanAdapter
import com.talratra.R
import com.talratra.model.MainBrandOnSaleModel

/** The title row above the brand sale, with how many users take part. */
class MainHeaderBrandOnsaleTitleVB : FullSpanAdapter<MainBrandOnSaleModel, MainHeaderBrandOnsaleTitleVB.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.main_brand_onsale_title, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MainBrandOnSaleModel) {
        // Null or empty user_nums leaves the text blank, and "128" shows as "128人在抢". The value is
        // used as given, with no check that it is a number.
        holder.itemView.findViewById<TextView>(R.id.tv_users).text = if (item.user_nums.isNullOrEmpty()) "" else "${item.user_nums}人在抢"
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
