/*
 * Binds one fan row in a MultiType list, showing a round avatar, the name and a date. The
 * ViewHolder finds its views once when it is created, and onBindViewHolder fills them for each
 * item, loading the avatar through Glide.
 */
package com.talratra.module.owner.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.common.base.view.GImageView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.owner.R
import com.talratra.module.owner.model.FansItemModel

class MyFansVB: ItemViewBinder<FansItemModel, MyFansVB.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: FansItemModel) {
        // TextUtils.isEmpty is true for both a null and an empty user_img, so either case loads
        // the bundled yao_avatar instead. The CircleCrop transform applies to this fallback image
        // as well as to remote images.
        Glide.with(holder.avatar.context)
            .load(
                if (!TextUtils.isEmpty(item.user_img))
                    item.user_img
                else
                    R.mipmap.yao_avatar
            )
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(holder.avatar)

        holder.name.text = item.name
        holder.time.text = item.date
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.owner_item_my_fans, parent, false))

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val avatar: GImageView = itemView.findViewById(R.id.iv_fans)
        val name: TextView = itemView.findViewById(R.id.tv_name)
        val time: TextView = itemView.findViewById(R.id.tv_time)
    }
}
