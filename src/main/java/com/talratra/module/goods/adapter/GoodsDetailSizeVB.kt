/*
 * Binds the size section of a goods detail page: a size chart with its title, a size reference
 * image and a package image, each group with a divider line. The chart and reference are shown or
 * hidden together, while the package image is handled on its own. The chart image's height comes
 * from screenWidth and the chart's width and height strings, so the chart keeps its aspect ratio
 * across the row width.
 */
package com.talratra.module.goods.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.common.base.view.GImageView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailSizeModel

import com.common.base.util.ClipboardHelper
import app.login.oneclick.FullSpanAdapter

/**
 * 描述：商品尺码
 */
class GoodsDetailSizeVB : FullSpanAdapter<GoodsDetailSizeModel, GoodsDetailSizeVB.ViewHolder>() {
    /**
     * Read once when the adapter is created and reused for every bind.
     */
    private val screenWidth = ClipboardHelper.getScreenSize()[0]

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailSizeModel) {
        val sizeChart = item.size_chart
        // Both the reference image and the chart URL must be non-empty; if either is missing, the
        // whole chart block is hidden, including its divider and title.
        if (TextUtils.isEmpty(item.size_reference) || TextUtils.isEmpty(sizeChart?.url)) {
            holder.apply {
                line1.visibility = View.GONE
                tv_size_chart.visibility = View.GONE
                iv_size_chart.visibility = View.GONE
                iv_size_reference.visibility = View.GONE
            }
        } else {
            holder.apply {
                line1.visibility = View.VISIBLE
                tv_size_chart.visibility = View.VISIBLE
                iv_size_chart.visibility = View.VISIBLE
                iv_size_reference.visibility = View.VISIBLE
            }
            // 按尺码表宽高比、以屏幕宽度计算图片高度
            holder.iv_size_chart.layoutParams.height = if (item.size_chart?.width?.isNotEmpty() == true && item.size_chart?.height?.isNotEmpty() == true)
                (screenWidth.toFloat() * item.size_chart!!.height.toFloat() / item.size_chart!!.width.toFloat()).toInt() else ViewGroup.LayoutParams.WRAP_CONTENT
            // The height set above keeps the chart's aspect ratio: a screenWidth of 1080 with
            // chart width "750" and height "1000" gives 1080 * 1000 / 750 = 1440. If either size
            // string is null or empty, the height falls back to WRAP_CONTENT.
            holder.iv_size_chart.loadImage(item.size_chart?.url)
            holder.iv_size_reference.loadImage(item.size_reference)
        }
        // Visibility is set in both branches because recycled holders keep the state of the
        // previous item.
        if (TextUtils.isEmpty(item.packageImg)) {
            holder.apply {
                line2.visibility = View.GONE
                iv_size_package.visibility = View.GONE
            }
        } else {
            holder.apply {
                line2.visibility = View.VISIBLE
                iv_size_package.visibility = View.VISIBLE
            }
            holder.iv_size_package.loadImage(item.packageImg)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_detail_size, parent, false))

    /**
     * Looks up each child view once per holder, so binding does not repeat findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val iv_size_chart = itemView.findViewById<GImageView>(R.id.iv_size_chart)
        val iv_size_reference = itemView.findViewById<GImageView>(R.id.iv_size_reference)
        val iv_size_package = itemView.findViewById<GImageView>(R.id.iv_size_package)
        val tv_size_chart = itemView.findViewById<TextView>(R.id.tv_size_chart)
        val line2 = itemView.findViewById<View>(R.id.view_line2)
        val line1 = itemView.findViewById<View>(R.id.view_line1)
    }
}
