/*
 * Binds a GoodsItemBean to an image row by handing its value to the GImageView's loadImage; the
 * holder looks up the image view once, when it is created.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.login.oneclick.FullSpanAdapter
import com.common.base.view.GImageView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsItemBean

/** An image block of the detail body; value is the image url. */
class ImageViewBinder : FullSpanAdapter<GoodsItemBean, ImageViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_image, parent, false))

    /**
     * Every bind calls loadImage again with the new item's value; nothing is cached here.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: GoodsItemBean) {
        holder.image.loadImage(item.value)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: GImageView = itemView.findViewById(R.id.goods_item_iv_content)
    }
}
