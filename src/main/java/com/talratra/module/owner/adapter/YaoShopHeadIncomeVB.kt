/*
 * Binds an income model to a header row in a MultiType list. The view holder looks up its views
 * once, and each bind copies four amount fields into the text views and sets two click actions.
 * Tapping the income area opens the income breakdown screen through ARouter. Tapping withdraw only
 * passes the string "withdraw" to the listener given at construction, so the caller decides what
 * happens.
 */
package com.talratra.module.owner.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.owner.R
import com.talratra.module.owner.model.YaoIncomeModel

class YaoShopHeadIncomeVB(val context: Context, val listener: (String) -> Unit) :
    ItemViewBinder<YaoIncomeModel, YaoShopHeadIncomeVB.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: YaoIncomeModel) {
        holder.apply {
            income.text = item.rest_amount
            monthIncome.text = item.month_income
            monthSales.text = item.month_sales
            totalIncome.text = item.total_income
            // Setting a listener replaces any earlier one, so a recycled holder that is bound
            // again keeps just one handler per view.
            incomeLayout.setOnClickListener {
                ARouter.getInstance().build("/owner/income_breakdown").navigation()
            }
            //提现
            withdraw.setOnClickListener {
                // The caller's callback decides what a withdrawal does; this binder sends only
                // this fixed key.
                listener.invoke("withdraw")
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.owner_item_shop_head_income, parent, false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val income: TextView
        val monthIncome: TextView
        val monthSales: TextView
        val totalIncome: TextView
        val withdraw: TextView
        val incomeLayout: LinearLayout

        init {
            income = view.findViewById(R.id.tv_income)
            monthIncome = view.findViewById(R.id.tv_month_income)
            monthSales = view.findViewById(R.id.tv_month_sales)
            totalIncome = view.findViewById(R.id.tv_total_income)
            withdraw = view.findViewById(R.id.tv_withdraw)
            incomeLayout = view.findViewById(R.id.ll_income)
        }
    }
}
