/*
 * Shows each ExposureEvent as a RecyclerView row for the multitype adapter: onCreateViewHolder
 * inflates item_parse_error without attaching it to the parent, and onBindViewHolder passes the
 * item to its holder, which writes date and msg into two TextViews.
 */
package com.common.yao.view.test.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.data.entity.ExposureEvent

import com.common.yao.R

import com.drakeet.multitype.ItemViewBinder

class ParseErrorVB : ItemViewBinder<ExposureEvent, ParseErrorVB.ViewHolder>() {
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ExposureEvent) {
            // Both views are looked up again on every bind, since the holder keeps no references
            // to them.
            itemView.findViewById<TextView>(R.id.tv_date).text = item.date
            itemView.findViewById<TextView>(R.id.tv_msg).text = item.msg
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ExposureEvent) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_parse_error, parent, false)
        )
    }
}
