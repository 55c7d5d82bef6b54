/*
 * Renders a shop-header advertisement row in a multitype RecyclerView list. onCreateViewHolder
 * inflates the ad layout, and ViewHolder looks up its image view once. onBindViewHolder loads the
 * model's banner image and attaches a click listener. The listener carries its own YaoAdModel, so
 * each bound row opens the web view route with that row's banner link, even after views are
 * recycled. Like the other binders, every method first lets a Robust PatchProxy handle the call
 * and returns early if it does.
 */
package com.talratra.module.owner.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.GImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.R
import com.talratra.module.owner.model.YaoAdModel
import com.drakeet.multitype.ItemViewBinder
import android.content.Context

class YaoShopHeadAdVB(val context: Context) : ItemViewBinder<YaoAdModel, YaoShopHeadAdVB.ViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onBindViewHolder(holder: ViewHolder, item: YaoAdModel) {
        if(PatchProxy.proxy(arrayOf(holder,item),this,changeQuickRedirect,false,6805,arrayOf(
                        ViewHolder::class.java,
                        YaoAdModel::class.java),Void.TYPE).isSupported){
            return
        }
        holder.adImage.loadImage(item.banner_img)

        // Each bind replaces the previous listener, so a recycled holder does not keep an earlier
        // ad's link.
        holder.adImage.setOnClickListener(AdClickListener(item))
    }

    /**
     * Keeps the model that was bound at creation time, so a click always uses that ad's
     * banner_href.
     */
    class AdClickListener(private val model: YaoAdModel) : View.OnClickListener {
        companion object {
            @JvmField
            var changeQuickRedirect : ChangeQuickRedirect? = null
        }

        override fun onClick(v: View?) {
            if(PatchProxy.proxy(arrayOf(v),this,changeQuickRedirect,false,6809,arrayOf(
                            View::class.java
                    ),Void.TYPE).isSupported){
                return
            }
            ARouter.getInstance()
                    // 打开网页
                    .build("/webview/yaoWeb")
                    .withString("url", model.banner_href)
                    .navigation()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
       val result = PatchProxy.proxy(arrayOf(inflater,parent),this,changeQuickRedirect,false,6806,arrayOf(
                    LayoutInflater::class.java,ViewGroup::class.java
            ),ViewHolder::class.java)
       // When a patch supplies the holder, the code casts and returns that result without
       // inflating.
       if(result.isSupported){
           return result.result as ViewHolder
       }
       // Passing false for attachToRoot leaves it to RecyclerView to add the item view.
       return ViewHolder(inflater.inflate(R.layout.owner_item_shop_head_ad,parent,false))
    }

    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        companion object {
            @JvmField
            var changeQuickRedirect : ChangeQuickRedirect?= null
        }
        /**
         * Looked up once per holder and reused on every bind.
         */
        val adImage = itemView.findViewById<GImageView>(R.id.iv_ad)
    }
}
