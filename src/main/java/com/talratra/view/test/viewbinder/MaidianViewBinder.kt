/*
 * Shows each MaiDian record as a card that splits its URL into key/value rows, rebuilding those
 * rows on every bind. Query parameters become rows, the part after '#' gets its own row, and a
 * formatted time row is inserted second; the copy button copies the whole URL.
 */
package com.talratra.view.test.viewbinder

import android.graphics.Color
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.talratra.R

import app.core.base.db.entity.MaiDian
import com.common.base.util.ClipboardHelper
import com.drakeet.multitype.ItemViewBinder

import java.net.URLDecoder

class MaidianViewBinder :
    ItemViewBinder<MaiDian, MaidianViewBinder.MaidianViewHolder>() {

    override fun onBindViewHolder(holder: MaidianViewHolder, data: MaiDian) {
        val items = holder.itemView.findViewById<View>(R.id.items) as LinearLayout
        // Holders are recycled, so rows from the previous record must be cleared first or they
        // would pile up.
        items.removeAllViews()
        // fragment part after '#'
        val hashStr = if (data.url.contains("#")) {
            data.url.substring(data.url.indexOf("#") + 1)
        } else " "
        // query part between '?' and '#'
        val paramStr = if (!data.url.contains("?")) {
            data.url
        } else if (data.url.contains("#")) {
            // Example: "p?x=1&y=2#top" gives "x=1&y=2" here, with "top" as hashStr.
            data.url.substring(data.url.indexOf("?") + 1, data.url.indexOf("#"))
        } else {
            data.url.substring(data.url.indexOf("?") + 1)
        }
        val paramsList = paramStr.split("&")
        // Only two or more pieces get one row per parameter; a single parameter such as "p?x=1"
        // shows the full URL as route.
        if (paramsList.isNotEmpty() && paramsList.size > 1) {
            for (i in paramsList.indices) {
                val viewItem = View.inflate(items.context, R.layout.item_test_maidian_item, null)
                // Splitting on every '=' means "a=b=c" shows key "a" with value "b".
                val param = paramsList[i].split("=")
                viewItem.findViewById<TextView>(R.id.key).text = param[0]
                viewItem.findViewById<TextView>(R.id.key)
                    .setTextColor(if (i == 0) Color.RED else Color.parseColor("#333333"))
                viewItem.findViewById<TextView>(R.id.value).text =
                    if (param.size > 1) URLDecoder.decode(param[1]) else ""
                // Each pass replaces the container's listener, so only the one set last remains.
                items.setOnLongClickListener(LongClickListener(items, paramsList))
                items.addView(viewItem)
            }
        } else {
            val viewItem = View.inflate(items.context, R.layout.item_test_maidian_item, null)
            viewItem.findViewById<TextView>(R.id.key).text = "route"
            viewItem.findViewById<TextView>(R.id.key).setTextColor(Color.RED)
            viewItem.findViewById<TextView>(R.id.value).text = data.url
            items.addView(viewItem)
        }
        val viewItem2 = View.inflate(items.context, R.layout.item_test_maidian_item, null)
        viewItem2.findViewById<TextView>(R.id.key).text = "#"
        viewItem2.findViewById<TextView>(R.id.value).text = URLDecoder.decode(hashStr)
        items.addView(viewItem2)
        val viewItem3 = View.inflate(items.context, R.layout.item_test_maidian_item, null)
        viewItem3.findViewById<TextView>(R.id.key).text = "时间"
        viewItem3.findViewById<TextView>(R.id.value).text = DateUtils.formatDateTime(
            viewItem3.context, data.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        )
        // Index 1 places the time right after the first row, so the example orders rows x, time,
        // y, #.
        items.addView(viewItem3, 1)
        holder.itemView.findViewById<TextView>(R.id.copy)
            .setOnClickListener {
                // Copies the raw URL, not the decoded values shown in the rows.
                ClipboardHelper.copy(data.url)
            }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MaidianViewHolder {
        val root = inflater.inflate(R.layout.item_test_maidian, parent, false)
        return MaidianViewHolder(root)
    }

    class MaidianViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
