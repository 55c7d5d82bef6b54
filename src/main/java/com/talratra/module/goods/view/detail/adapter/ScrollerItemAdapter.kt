/*
 * Shows a list of strings as plain text rows that are built in code rather than from a layout. The
 * caller fills the list through getData and must notify the adapter itself, because nothing here
 * does.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.dpToPxInt
import com.talratra.module.goods.R

/** The lines of the owner header's rolling list ("who has looked"), one 16dp row each. */
class ScrollerItemAdapter : RecyclerView.Adapter<ScrollerItemAdapter.ViewHolder>() {
    private val data = mutableListOf<String>()

    /**
     * Hands out the live list itself rather than a copy, so changes show only after a notify call.
     */
    fun getData(): MutableList<String> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 16.dpToPxInt())
        gravity = Gravity.CENTER_VERTICAL
        textSize = 11f
        setTextColor(resources.getColor(R.color.color_999ca6))
    })

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = data[position]
    }

    override fun getItemCount(): Int = data.size

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
