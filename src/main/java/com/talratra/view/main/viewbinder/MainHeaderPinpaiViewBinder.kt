/*
 * Renders a header row of brand logos. The outer binder inflates a layout holding a nested
 * RecyclerView, and on each bind rebuilds that list as a four-column grid fed by the model's
 * hotBrand list. The inner binder sizes each logo to a square of itemWidth, loads it with Glide
 * using rounded corners, and sends taps to the brand's href through LinkRouter.
 */
package com.talratra.view.main.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.common.base.view.GImageView
import com.common.yao.view.widget.itemdecoration.GridSpacingItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.R
import com.talratra.model.MainBrandModel
import com.talratra.model.Pinpai

import com.common.base.util.ClipboardHelper
import app.login.oneclick.FullSpanAdapter
import app.common.util.dpToPxInt
import app.guard.LinkRouter

class MainHeaderPinpaiViewBinder :
    FullSpanAdapter<MainBrandModel, MainHeaderPinpaiViewBinder.MainHeaderPinpaiViewHolder>() {

    // Side length of a brand logo: screen width minus margins, split over four columns
    val itemWidth: Int = (ClipboardHelper.screenSize()[0] - ClipboardHelper.dp(59)) / 4

    override fun onBindViewHolder(
        holder: MainHeaderPinpaiViewHolder,
        item: MainBrandModel
    ) {
        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.pinpai)
        val gridLayoutManager = GridLayoutManager(recyclerView.context, 4)
        // Old decorations are removed first so a recycled holder does not stack another spacing
        // decoration on each bind; index 0 is removed on every pass because the list shrinks, so
        // after itemDecorationCount passes it is empty.
        for (i in 0 until recyclerView.itemDecorationCount) {
            recyclerView.removeItemDecorationAt(0)
        }
        recyclerView.addItemDecoration(GridSpacingItemDecoration(4, dpToPxInt(9), false))
        recyclerView.layoutManager = gridLayoutManager//布局管理器
        // A fresh adapter per bind means the grid shows exactly item.hotBrand, with no state
        // carried over from a previous model.
        val adapter = MultiTypeAdapter()
        adapter.register(Pinpai::class.java, ItemViewBinder())
        adapter.items = item.hotBrand
        adapter.notifyDataSetChanged()
        recyclerView.adapter = adapter
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MainHeaderPinpaiViewHolder {
        val foodView: View = inflater.inflate(R.layout.main_pinpai, parent, false)
        return MainHeaderPinpaiViewHolder(foodView)
    }

    inner class ItemViewBinder :
        com.drakeet.multitype.ItemViewBinder<Pinpai, ItemViewHolder>() {

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder {
            val foodView: View = inflater.inflate(R.layout.item_main_pinpai, parent, false)
            return ItemViewHolder(foodView)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, pinpai: Pinpai) {
            val imageView = holder.itemView.findViewById<GImageView>(R.id.item_pinpai_bg)
            if (imageView != null) {
                // Width and height both take itemWidth, keeping logos square; for example, a
                // 1080px screen where 59dp is 177px gives (1080 - 177) / 4 = 225px.
                imageView!!.layoutParams.width = itemWidth
                imageView!!.layoutParams.height = itemWidth
                val options = RequestOptions.bitmapTransform(RoundedCorners(dpToPxInt(4)))
                Glide.with(imageView!!.context).load(pinpai.logo).apply(options).into(imageView)
            }

            // The listener is reset on every bind so a recycled cell opens the href of the brand
            // it now shows.
            holder.itemView.setOnClickListener {
                LinkRouter.openLink(pinpai.href)
            }
        }

    }

    /**
     * Holds no cached views, so the nested list is looked up by id on every bind.
     */
    class MainHeaderPinpaiViewHolder(v: View) : RecyclerView.ViewHolder(v)
    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
