/*
 * Shows the mine page's ad image through FullSpanAdapter, sized to the item's ratio, and opens the
 * item's href when tapped.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.guard.LinkRouter
import app.login.oneclick.FullSpanAdapter
import com.common.base.view.GImageView
import com.talratra.module.user.R
import com.talratra.module.user.model.MineAdModel

/** The mine page's ad: its picture at its ratio, opening its link. */
class MyAdVB(val context: Context) : FullSpanAdapter<MineAdModel, MyAdVB.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivAd: GImageView = view.findViewById(R.id.iv_ad)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(inflater.inflate(R.layout.user_item_mine_ad, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: MineAdModel) {
        // The height is the screen width divided by the ratio: 1080 px and ratio 2.0 gives 540. A
        // ratio of 0 or less leaves the height unchanged, so a recycled view keeps the last height
        // it was given.
        if (item.ratio > 0) holder.ivAd.layoutParams.height = (context.resources.displayMetrics.widthPixels / item.ratio).toInt()
        holder.ivAd.loadImage(item.img)
        holder.ivAd.setOnClickListener { LinkRouter.openLink(item.href) }
    }
}
