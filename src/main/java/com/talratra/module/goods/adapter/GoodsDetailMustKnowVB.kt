/*
 * Renders one list row that shows the entries of `buy_must_know` as stacked text lines inside the
 * `ll_must_know` container. `onCreateViewHolder` inflates the row layout, and the `ViewHolder`
 * looks up the container once. `onBindViewHolder` then rebuilds that container's children on every
 * bind, adding one `TextView` per entry with the title in bold, followed by ": " and the body.
 */
package com.talratra.module.goods.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.util.ClipboardHelper
import app.login.oneclick.FullSpanAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.BuyMustKnowModel

class GoodsDetailMustKnowVB(val context: Context) : FullSpanAdapter<BuyMustKnowModel, GoodsDetailMustKnowVB.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: BuyMustKnowModel) {
        // Rows are recycled, so the views from an earlier bind are cleared first; without this,
        // entries would pile up on each rebind.
        holder.ll_must_know.removeAllViews()
        // A null list leaves the container empty.
        item.buy_must_know?.forEach {
            val tvMustKnow = TextView(context)
            tvMustKnow.setTextColor(tvMustKnow.resources.getColor(R.color.color_535765))
            tvMustKnow.setTextSize(12f)
            val styleSpan = StyleSpan(Typeface.BOLD)
            val spannableString = SpannableStringBuilder()
            spannableString.append(it.title)
            spannableString.append(": ")
            spannableString.append(it.body)
            // The bold span covers only the title's characters. For example, a 6-character title
            // is bold over 0..6, while ": " and the body stay normal.
            spannableString.setSpan(styleSpan, 0, it.title?.length ?: 0, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            tvMustKnow.text = spannableString
            holder.ll_must_know.addView(tvMustKnow, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                // `childCount` is read before `addView`, so the first line gets no top margin and
                // each later line gets a 17dp gap above it.
                topMargin = if (holder.ll_must_know.childCount == 0) 0 else ClipboardHelper.dp2px(17)
            })
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.goods_item_detail_must_know, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_must_know = itemView.findViewById<LinearLayout>(R.id.ll_must_know)
    }
}
