/*
 * Shows a cart line whose goods can't be bought, with only its image and title, and no prices or
 * click handling.
 */
package com.talratra.module.user.itemviewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.GImageView
import com.common.yao.model.ShoppingCartModel
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R

/** A cart line whose goods can no longer be had. */
class CartInvalidViewBinder : ItemViewBinder<ShoppingCartModel.InvalidItemModel, CartInvalidViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.user_item_cart_invalid, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: ShoppingCartModel.InvalidItemModel) {
        // Only the image and title are bound, so every other view in the layout keeps what the
        // layout sets.
        holder.itemView.findViewById<GImageView>(R.id.iv_cart).loadImage(item.img)
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
