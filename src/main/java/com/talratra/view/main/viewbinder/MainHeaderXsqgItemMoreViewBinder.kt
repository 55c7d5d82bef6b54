/*
 * Ends the flash-sale strip with a 60dp by 100dp centred text cell built in code and labelled
 * main_xsqg_more. Every bound cell opens the same moreUrl, given when the binder is made, through
 * LinkRouter.openLink.
 */
package com.talratra.view.main.viewbinder

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.dpToPxInt
import app.guard.LinkRouter
import com.drakeet.multitype.ItemViewBinder
import com.talratra.R
import com.talratra.model.FlashSaleMoreItem

/** The "more" cell that closes the flash sale strip: it opens the whole flash sale at [moreUrl]. */
class MainHeaderXsqgItemMoreViewBinder(private val moreUrl: String?) : ItemViewBinder<FlashSaleMoreItem, MainHeaderXsqgItemMoreViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(TextView(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(dpToPxInt(60), dpToPxInt(100))
        gravity = Gravity.CENTER
        setText(R.string.main_xsqg_more)
    })

    override fun onBindViewHolder(holder: ViewHolder, item: FlashSaleMoreItem) {
        // The listener is set again on each bind, replacing the old one on a reused holder.
        // moreUrl may be null and is passed on as it is.
        holder.itemView.setOnClickListener { LinkRouter.openLink(moreUrl) }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
