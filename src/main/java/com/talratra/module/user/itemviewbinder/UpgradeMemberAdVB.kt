/*
 * Shows each String item as the text of one row. The cast on bind requires the inflated layout's
 * root to be a TextView; any other root throws ClassCastException on the first bind.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R

/** The text row under the member header. */
class UpgradeMemberAdVB(val context: Context) : ItemViewBinder<String, UpgradeMemberAdVB.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.user_item_upgrade_ad, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        (holder.itemView as TextView).text = item
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
