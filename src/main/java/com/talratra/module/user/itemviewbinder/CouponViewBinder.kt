/*
 * Binds coupon rows, showing the value as an amount or a rate, then the title, scope and date
 * range. NewCouponViewBinder gets the same binding by extending the open class without changes.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.model.CouponModel
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R

/** A coupon of the user's coupon list: its value, title, what it applies to and its dates. */
open class CouponViewBinder(val context: Context) : ItemViewBinder<CouponModel, CouponViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.user_item_coupon, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: CouponModel) {
        holder.itemView.run {
            // is_rate 0 shows the value as money and any other is_rate shows it as 折: value "10"
            // gives "¥10" at 0 and "10折" otherwise.
            findViewById<TextView>(R.id.tv_price).text = if (item.is_rate == 0) "¥${item.value ?: ""}" else "${item.value ?: ""}折"
            findViewById<TextView>(R.id.tv_desc).text = item.title
            findViewById<TextView>(R.id.tv_range).text = item.supply_goods
            // Missing dates show as empty around the dash: start "a" and end null gives "a - ".
            findViewById<TextView>(R.id.tv_time).text = "${item.start_date ?: ""} - ${item.end_date ?: ""}"
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/** A coupon of the coupon list by kind; shown as in the user's coupon list. */
class NewCouponViewBinder(context: Context) : CouponViewBinder(context)
