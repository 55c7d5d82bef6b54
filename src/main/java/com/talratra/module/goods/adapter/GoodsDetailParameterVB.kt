/*
 * Renders a product's parameter list as one full-span row in a RecyclerView. onCreateViewHolder
 * inflates the section layout, and onBindViewHolder hands the model to ViewHolder.bindParameters.
 * That method rebuilds the ll_parameter container from scratch, inflating one name/value row per
 * entry of item.parameters.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailParameterModel

import app.login.oneclick.FullSpanAdapter

class GoodsDetailParameterVB : FullSpanAdapter<GoodsDetailParameterModel, GoodsDetailParameterVB.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailParameterModel) {
        holder.bindParameters(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_detail_parameter, parent, false))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The result is Unit, or null when parameters is null; onBindViewHolder ignores it.
        fun bindParameters(item: GoodsDetailParameterModel): Unit? =
            itemView.run {
                // Holders are reused, so rows left from a previous item must be dropped first or
                // they would pile up.
                findViewById<LinearLayout>(R.id.ll_parameter).removeAllViews()
                // A null list leaves the container empty; rows appear in list order.
                item.parameters?.forEach { parameter ->
                    LayoutInflater.from(findViewById<LinearLayout>(R.id.ll_parameter).context).inflate(R.layout.goods_item_single_parameter, findViewById<LinearLayout>(R.id.ll_parameter), false).also { itemView ->
                        itemView.findViewById<TextView>(R.id.tv_name).text = parameter.key
                        itemView.findViewById<TextView>(R.id.tv_desc).text = parameter.value
                        findViewById<LinearLayout>(R.id.ll_parameter).addView(itemView)
                    }
                }
            }
    }
}
