/*
 * Binds one income breakdown row in a MultiType list. onCreateViewHolder inflates the row layout,
 * the ViewHolder looks up its three text views once, and onBindViewHolder copies date, sales and
 * income into them.
 */
package com.talratra.module.owner.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.owner.R
import com.talratra.module.owner.model.IncomeBreakdownItemModel

class IcomeBreakdownVB: ItemViewBinder<IncomeBreakdownItemModel, IcomeBreakdownVB.ViewHolder>() {

    /**
     * Values are shown exactly as the model holds them, so any formatting must already be in
     * IncomeBreakdownItemModel.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: IncomeBreakdownItemModel) {
        holder.date.text = item.date
        holder.sale.text = item.sales
        holder.income.text = item.income
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.owner_item_income_breakdown, parent, false))
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val date: TextView = itemView.findViewById(R.id.tv_date)
        val sale: TextView = itemView.findViewById(R.id.tv_sale)
        val income: TextView = itemView.findViewById(R.id.tv_income)
    }
}
