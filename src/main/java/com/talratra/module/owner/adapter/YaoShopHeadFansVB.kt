/*
 * Renders the shop-header row for the current user: a circular avatar, the name, the invite code,
 * a copy action and a link to the fans list. onCreateViewHolder inflates the row, and ViewHolder
 * caches its five views. onBindViewHolder fills those views from a YaoUserModel and wires two
 * click listeners. The copy listener is created on each bind so it captures that row's model. The
 * fans listener is one shared object because it needs no item data. Each method, including the
 * listeners, first lets a Robust PatchProxy handle the call and returns early when it does.
 */
package com.talratra.module.owner.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.common.base.util.ClipboardHelper
import com.common.base.view.GImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.R
import com.talratra.module.owner.model.YaoUserModel
import com.drakeet.multitype.ItemViewBinder

/**
 * 我的粉丝
 */
class YaoShopHeadFansVB(val context: Context) : ItemViewBinder<YaoUserModel, YaoShopHeadFansVB.ViewHolder>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onBindViewHolder(holder: ViewHolder, item: YaoUserModel) {
      if(PatchProxy.proxy(arrayOf(holder,item),this,changeQuickRedirect,false,6812,arrayOf(
                      ViewHolder::class.java,
                      YaoUserModel::class.java),Void.TYPE).isSupported){
          return
      }
        // An empty or null user_img falls back to the bundled avatar resource, so Glide receives
        // either a URL string or a resource id.
        val avatarUrl = when {
            !TextUtils.isEmpty(item.user_img) -> item.user_img
            else -> R.mipmap.yao_avatar
        }
        // CircleCrop is applied as a bitmap transformation, so both the remote image and the
        // fallback image come out circular.
        Glide.with(context)
                .load(avatarUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(holder.avatar)

        holder.nameView.text = item.name
        // The label is shown in front of the raw code, while copying uses the raw code alone.
        holder.inviteCodeView.text = "邀请码 ${item.invite_code}"

        holder.fansView.setOnClickListener(MyFansClickListener)

        // A new listener on every bind ties the copy action to this row's current model.
        holder.copyView.setOnClickListener(CopyInviteCodeListener(this,item))
    }

    /**
     * Copies the invite code of the model it was built with; an empty or null code makes the click
     * do nothing.
     */
    class CopyInviteCodeListener(private val vb: YaoShopHeadFansVB, private val model: YaoUserModel) : View.OnClickListener {
        companion object {
            @JvmField
            var changeQuickRedirect : ChangeQuickRedirect? = null
        }

        override fun onClick(v: View?) {
            if(PatchProxy.proxy(arrayOf(v),this,changeQuickRedirect,false,6820,arrayOf(
                            View::class.java
                    ),Void.TYPE).isSupported){
                return
            }
            if (!TextUtils.isEmpty(model.invite_code)) {
                // The emptiness check above also rules out null, so the !! here cannot throw.
                ClipboardHelper.copy(model.invite_code!!)
            }
        }
    }


    /**
     * This is a Kotlin object, so every row shares one instance. Its patch field sits on the
     * object itself rather than in a companion.
     */
    object MyFansClickListener : View.OnClickListener {
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null

        override fun onClick(v: View?) {
            if(PatchProxy.proxy(arrayOf(v),this,changeQuickRedirect,false,6823,arrayOf(
                            View::class.java
                    ),Void.TYPE).isSupported){
                return
            }
            // Opens the fans list route with no extras, since the target needs no row data.
            ARouter.getInstance()
                    .build("/owner/myfans")
                    .navigation()
        }
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
       val result = PatchProxy.proxy(arrayOf(inflater,parent),this,changeQuickRedirect,false,6813,arrayOf(
                    LayoutInflater::class.java,
                    ViewGroup::class.java
            ),ViewHolder::class.java)
       // When a patch supplies the holder, the code casts and returns that result without
       // inflating.
       if(result.isSupported){
           return result.result as ViewHolder
       }
       return ViewHolder(inflater.inflate(R.layout.owner_item_shop_head_fans,parent,false))
    }

    class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        companion object {
            @JvmField
            var changeQuickRedirect : ChangeQuickRedirect? = null
        }

        /**
         * All five views are looked up once per holder and reused on every bind.
         */
        val avatar = itemView.findViewById<GImageView>(R.id.iv_avatar)
        val nameView = itemView.findViewById<TextView>(R.id.tv_name)
        val inviteCodeView = itemView.findViewById<TextView>(R.id.tv_invite_code)
        val copyView = itemView.findViewById<TextView>(R.id.tv_copy)
        val fansView = itemView.findViewById<TextView>(R.id.tv_fans)
    }
}
