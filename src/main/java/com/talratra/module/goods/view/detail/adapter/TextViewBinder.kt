/*
 * Fills the goods_item_text layout with a GoodsItemBean's value. The item's padding depends on
 * whether it is flagged as the first text entry.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.oneclick.FullSpanAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsItemBean
import com.common.base.util.ClipboardHelper

/**
 * 文字
 */
class TextViewBinder : FullSpanAdapter<GoodsItemBean, TextViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, bean: GoodsItemBean) {
        // A first text item gets no top padding and later ones get dp2px(20). Every item keeps
        // dp2px(15) at each side and dp2px(20) below. Both branches set all four sides because
        // holders are reused and would otherwise keep the previous item's padding.
        if (bean.isFirstText) {
            holder.tvContent.setPadding(ClipboardHelper.dp2px(15), 0, ClipboardHelper.dp2px(15), ClipboardHelper.dp2px(20))
        } else {
            holder.tvContent.setPadding(ClipboardHelper.dp2px(15), ClipboardHelper.dp2px(20), ClipboardHelper.dp2px(15), ClipboardHelper.dp2px(20))
        }
        holder.tvContent.text = bean.value
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.goods_item_text, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The TextView is looked up once, when the holder is created, rather than on every bind.
         */
        val tvContent: TextView = itemView.findViewById(R.id.goods_item_tv_content)
    }
}
