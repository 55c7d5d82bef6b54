/*
 * Draws String items as simple header rows for a MultiType adapter by putting the text into
 * tv_name.
 */
package com.talratra.module.user.view.refund.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.user.R
import com.drakeet.multitype.ItemViewBinder

class PackageHeaderVB : ItemViewBinder<String, PackageHeaderVB.PackageHeaderVH>() {
    override fun onBindViewHolder(vh: PackageHeaderVH, s: String) {
        vh.bind(s)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): PackageHeaderVH {
        // Inflated with attachToRoot false, so RecyclerView attaches the view itself and group
        // only supplies the layout params.
        val mView = inflater.inflate(R.layout.user_item_shop_package_header, group, false)
        return PackageHeaderVH(mView)
    }

    /**
     * As an inner class, each holder keeps a reference to its binder.
     */
    inner class PackageHeaderVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(s: String) {
            itemView.apply {
                findViewById<TextView>(R.id.tv_name).text = s
            }
        }
    }
}
