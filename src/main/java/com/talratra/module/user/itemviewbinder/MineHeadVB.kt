/*
 * Binds the header row of the user's "mine" page, which shows the avatar, the name, three counters
 * and a background image, each time the list displays it. onCreateViewHolder inflates the header
 * layout, and ViewHolder looks up every child view once. onBindViewHolder then fills those views
 * from a MineHeadModel, choosing between a logged-out and a logged-in layout based on UserSession.
 * It also attaches click listeners, each built from this binder and the current model. The
 * binder's shared state is the Context used for Glide and the optional checkPrivacy function.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.common.base.utils.SPUtils
import com.common.base.view.GImageView
import com.common.yao.log.YaoLog
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.module.user.R
import com.talratra.module.user.model.MineHeadModel

import com.common.base.util.ClipboardHelper
import app.login.oneclick.FullSpanAdapter
import app.guard.LinkRouter
import user.session.UserSession

/**
 * checkPrivacy, when given, is a function that receives an action to run; it defaults to null.
 */
class MineHeadVB(
    val context: Context,
    val checkPrivacy: ((() -> Unit) -> Unit)? = null
) :
    FullSpanAdapter<MineHeadModel, MineHeadVB.ViewHolder>() {

    /**
     * Caches the header's child views so that binding does not search the view tree again on every
     * bind.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivUser = view.findViewById<GImageView>(R.id.iv_user)
        val tvUsername = view.findViewById<TextView>(R.id.tv_username)
        val ivSet = view.findViewById<ImageView>(R.id.iv_set)

        val tvCollectNums = view.findViewById<BoldPriceView>(R.id.tv_collect_nums)
        val viewCollect = view.findViewById<View>(R.id.view_collect)
        val tvPugNums = view.findViewById<BoldPriceView>(R.id.tv_pug_nums)
        val viewPug = view.findViewById<View>(R.id.view_pug)
        val tvCouponNums = view.findViewById<BoldPriceView>(R.id.tv_coupon_nums)
        val viewCoupon = view.findViewById<View>(R.id.view_coupon)

        val bgHead = view.findViewById<GImageView>(R.id.bg_head)

        val ivMsg = view.findViewById<ImageView>(R.id.iv_msg)
        val tvPoint = view.findViewById<TextView>(R.id.tv_point)
        val viewUser = view.findViewById<View>(R.id.view_user)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.user_item_mine_head, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, model: MineHeadModel) {

        // The settings icon is pushed below the status bar: its top margin is the status bar
        // height plus ClipboardHelper.dp(10), and it is set again on every bind.
        val params = holder.ivSet.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ClipboardHelper.getStatusBarHeight() +
                ClipboardHelper.dp(10)

        //设置
        holder.ivSet.setOnClickListener(MineHeadLambda1(this, model))

        // 消息中心
        holder.ivMsg.setOnClickListener(MineHeadLambda2(this, model))

        // 未登录
        if (!UserSession.isLoggedIn()) {
            // Both branches set the same bottom margin and constraint on the collect counter, so a
            // recycled holder always ends up with the same layout.
            val params = holder.tvCollectNums.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = ClipboardHelper.dp(12)
            params.bottomToBottom = R.id.cl_head
            holder.tvPoint.visibility = View.GONE
            holder.ivUser.setImageResource(R.mipmap.yao_avatar)
            holder.tvUsername.text = "登录"
            // While logged out, all three counters show a dash placeholder instead of a number.
            holder.tvCollectNums.text = "- -"
            holder.tvPugNums.text = "- -"
            holder.tvCouponNums.text = "- -"
        } else {
            //已登录
            val params = holder.tvCollectNums.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = ClipboardHelper.dp(12)
            params.bottomToBottom = R.id.cl_head
            // The new-message dot is shown only when new_notice is exactly true; a null top or a
            // null flag hides it.
            holder.tvPoint.visibility = if (model.top?.new_notice == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Glide loads the avatar URL when it is non-empty and otherwise falls back to the
            // bundled default avatar, and either image is cropped to a circle.
            Glide.with(context)
                .load(if (!TextUtils.isEmpty(model.avatar)) model.avatar else R.mipmap.yao_avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(holder.ivUser)
            holder.tvUsername.text = model.name
            // Counts are read through a nullable top and turned into text with string templates.
            holder.tvCouponNums.text = "${model.top?.coupon_num}"
            holder.tvCollectNums.text = "${model.top?.collect_num}"
            holder.tvPugNums.text = "${model.top?.history_num}"


        }
        //优惠券
        holder.viewCoupon.setOnClickListener(`MineHeadVB$onBindViewHolder$$inlined$run$lambda$3`(this, model))

        //收藏
        holder.viewCollect.setOnClickListener(`MineHeadVB$onBindViewHolder$$inlined$run$lambda$4`(this, model))
        //历史
        holder.viewPug.setOnClickListener(`MineHeadVB$onBindViewHolder$$inlined$run$lambda$5`(this, model))
        //登录
        holder.viewUser.setOnClickListener(`MineHeadVB$onBindViewHolder$$inlined$run$lambda$6`(this, model))

        // 头部背景
        if (!TextUtils.isEmpty(model.top?.back)) {
            // The background follows a fixed priority: a server image from top.back comes first;
            // otherwise a stored user_type equal to 1 selects the VIP background, and any other
            // value, including the default 0, selects the common one.
            holder.bgHead.loadImage(model.top?.back)
        } else if (SPUtils.get("user_type", 0) as Int == 1) {
            holder.bgHead.setImageResource(R.mipmap.user_mine_vip_bg)
        } else {
            //普通用户
            holder.bgHead.setImageResource(R.mipmap.user_mine_common_bg)
        }

    }

    /**
     * Opens an ARouter route by its path string, with no extras attached.
     */
    fun navigateTo(path: String) {
        ARouter.getInstance().build(path).navigation()
    }
}
