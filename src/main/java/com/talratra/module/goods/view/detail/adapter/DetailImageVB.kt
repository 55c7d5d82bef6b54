/*
 * Renders each QualityPromiseModel as one image row. onCreateViewHolder inflates
 * goods_item_detail_image and the holder looks up its views once. onBindViewHolder then passes
 * item.img to GImageView.loadImage for that holder's image view.
 */
package com.talratra.module.goods.view.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.login.oneclick.FullSpanAdapter
import com.common.base.view.GImageView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.QualityPromiseModel

class DetailImageVB(val saleStatus:Int = 1) : FullSpanAdapter<QualityPromiseModel, DetailImageVB.ViewHolder>() {

    // Binds the item's image to the holder
    override fun onBindViewHolder(holder: ViewHolder, item: QualityPromiseModel) {
            GImageView.loadImage(holder.image,item.img)
        }

    // Creates the holder
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while
        // passing parent still applies the layout's params.
        return ViewHolder(inflater.inflate(R.layout.goods_item_detail_image, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgContainer: LinearLayout = itemView.findViewById(R.id.ll_img)
        val image: GImageView = itemView.findViewById(R.id.iv)

    }

}
