/*
 * Shows one goods specification row: a strip of SKU thumbnails ending in a color-count label, plus
 * a selection text. A full bind rebuilds the strip and the text from the model. A payload bind
 * receives a space-separated selection string and updates only the selection text. It also writes
 * the formatted value back into item.spec, so a later full bind shows the same text.
 */
package com.talratra.module.goods.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.login.oneclick.FullSpanAdapter
import app.common.util.dpToPxInt
import app.common.util.isNotNullAndEmpty
import app.common.util.setTextColorRes
import com.common.base.util.ClipboardHelper.Companion.px

import com.common.base.view.GImageView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailSpecificationModel

/**
 * The listener takes no arguments; every tap on the row calls it, whatever the row shows.
 */
class GoodsDetailSpecificationVB(val context: Context, val listener: () -> Unit): FullSpanAdapter<GoodsDetailSpecificationModel, GoodsDetailSpecificationVB.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_img = itemView.findViewById<LinearLayout>(R.id.ll_img)
        val tv_select = itemView.findViewById<TextView>(R.id.tv_select)
        val cl_spec = itemView.findViewById<ConstraintLayout>(R.id.cl_spec)
    }

    var onsaleOrPick = false

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.goods_item_detail_specification, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailSpecificationModel) {
        holder.run {
            // The click listener is set again on each bind because view holders are recycled.
            itemView.setOnClickListener { listener() }
            if (isNotNullAndEmpty(item.sku_imgs)) {
                ll_img.visibility = View.VISIBLE
                // Recycled holders still hold the previous item's children, so the strip is
                // cleared before new views are added.
                ll_img.removeAllViews()
                // Each thumbnail uses a fixed 40-by-40 size with an 8 right margin.
                val params = LinearLayout.LayoutParams(40.px, 40.px).apply { rightMargin = 8.px }
                item.sku_imgs?.forEach {
                    ll_img.addView(GImageView(context).apply {
                        setBackgroundResource(R.drawable.rect_stroke_dde0ea_r1)
                        setPadding(0.75F.px, 0.75F.px, 0.75F.px, 0.75F.px)
                        loadImage(it)
                        minimumWidth = 40.px
                        minimumHeight = 40.px
                        layoutParams = params
                    })
                }

                // The trailing color-count label is added with wrap-content width so that it sizes
                // to its text.
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                ll_img.addView(TextView(context).apply {
                    gravity = Gravity.CENTER
                    setPadding(8.dpToPxInt(), 0, 8.dpToPxInt(), 0)
                    setBackgroundResource(R.drawable.rect_solid_f6f7f9_r1)
                    textSize = 12.0F
                    setTextColorRes(R.color.color_4c4f59)
                    text = "共${item.sku_color_count}色可选择"
                }, params)

            } else ll_img.visibility = View.GONE
            // A null or empty spec falls back to the default prompt literal.
            tv_select.text = if (TextUtils.isEmpty(item.spec)) "选择配色/尺码" else item.spec
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailSpecificationModel, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            // An empty payload list means a full rebind, which is handed to the base class.
            super.onBindViewHolder(holder, item, payloads)
        } else when(val istNoEmpty = payloads[0]) {
            is String -> {
                // This payload clears the stored spec. The row then shows the color-count text
                // when images exist and the prompt otherwise.
                if (istNoEmpty.trim() == "已选") {
                    item.spec = ""
                    if (isNotNullAndEmpty(item.sku_imgs))
                        holder.tv_select.text = "共${item.sku_color_count}色可选择"
                    else holder.tv_select.text = "选择配色/尺码"
                } else {
                    // For example, "Color Red" becomes "Color: Red" and "Color Red XL" becomes
                    // "Color: Red/XL". One token, or four or more, yields "", and the text stays
                    // as it was.
                    val spec = istNoEmpty.trim().split(" ")
                    val specStr = when (spec.size) {
                        2 -> "${spec[0]}: ${spec[1]}"
                        3 -> if (TextUtils.isEmpty(spec[2])) {
                            "${spec[0]}: ${spec[1]}"
                        } else {
                            "${spec[0]}: ${spec[1]}/${spec[2]}"
                        }
                        else -> ""
                    }
                    // An empty result leaves both item.spec and the shown text unchanged.
                    if (!TextUtils.isEmpty(specStr)) {
                        item.spec = specStr
                        holder.tv_select.text = specStr
                    }
                }
            }
        }
    }
}
