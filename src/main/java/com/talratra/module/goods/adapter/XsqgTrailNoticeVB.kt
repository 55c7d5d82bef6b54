/*
 * Binds sale-goods items into rows of a multitype list, each showing a product image, title,
 * prices, an optional first-price block and a reminder button. The button's look and click
 * behavior depend on the item's remind, need_share and is_shared flags. onCreateViewHolder
 * inflates the row, and the holder looks up every view once; onBindViewHolder then fills those
 * views and installs click listeners. The owning screen assigns the two callback properties. Each
 * callback receives the item and a success function, and only when that function runs does the
 * binder change the item's flags and counters and restyle the button, so a later rebind shows the
 * updated state.
 */
package com.talratra.module.goods.adapter

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.utils.DisplayUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.GImageView
import com.common.yao.log.YaoLog
import com.common.yao.model.SaleGoodsModel
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.common.yao.view.widget.fonttextview.ImpactBoldTextView
import com.talratra.module.goods.R
import com.drakeet.multitype.ItemViewBinder

/**
 * The context supplies the colors and drawables used to restyle the reminder button.
 */
class XsqgTrailNoticeVB(val context: Context) : ItemViewBinder<SaleGoodsModel, XsqgTrailNoticeVB.XsqgBuyingVH>() {

    /**
     * Called when a tap is allowed to set a reminder. The receiver must invoke success to mark the
     * item reminded and disable the button. The default does nothing, so taps have no visible
     * effect until this is assigned.
     */
    var onNotifyClick: ((model: SaleGoodsModel, success: () -> Unit) -> Unit) = { _, _ ->
    }
    /**
     * Called when the item requires sharing and the user has not shared yet. Invoking success
     * clears need_share and sets is_shared on the item.
     */
    var shareListener: (model: SaleGoodsModel, success: () -> Unit) -> Unit =
        { _, _ ->
        }

    /**
     * Each view gets a state in every branch because holders are recycled, and a leftover state
     * from a previous item would otherwise remain.
     */
    override fun onBindViewHolder(holder: XsqgBuyingVH, item: SaleGoodsModel) {
        // The description shows only when super_time is non-empty and parses to a positive
        // integer. For example, "3600" shows it and "0" hides it.
        if (!TextUtils.isEmpty(item.super_time) && item.super_time!!.toInt() > 0) {
            holder.tv_desc.visibility = View.VISIBLE
            holder.tv_desc.text = "${item.super_price_text1}${item.super_price_text2}"
        } else {
            holder.tv_desc.visibility = View.GONE
        }
        holder.iv_xsqg.load(item.img_url)
        holder.tv_title.text = item.title
        // This test differs from the one above: a non-null super_time of "0" still shows this
        // block, as long as super_price is non-empty and not "0".
        if (item.super_time != null && !TextUtils.isEmpty(item.super_price) && item.super_price != "0") {
            holder.fl_first.visibility = View.VISIBLE
            holder.tv_first_price.text = "${item.super_price}"
            holder.tv_first_qi.text = "${item.super_qi?:""}"
            holder.tv_first_desc.text = item.super_time_text
            // Posting defers the measurement until after layout, so fl_first_bg.width holds its
            // measured size instead of zero.
            holder.fl_first_bg.post {
                if (!TextUtils.isEmpty(item.super_price_text1)
                    && !TextUtils.isEmpty(item.super_price_text2)
                ) {
                    // The padding centers the text in the space that remains. For example, at
                    // density 3 the max width is 396px; with a 200px background and a 100px text,
                    // (396 - 200 - 100) / 2 = 48px, which is applied as right padding.
                    val textWidth =
                        holder.tv_first_buy_desc.paint.measureText(item.super_price_text1 + item.super_price_text2)
                    val maxWidth = DisplayUtil.dp2px(132)
                    val realPaddingLeft =
                        ((maxWidth - holder.fl_first_bg.width.toFloat() - textWidth) / 2).toInt()
                    holder.tv_first_buy_desc.text = "${item.super_price_text1}${item.super_price_text2}"
                    holder.tv_first_buy_desc.setPadding(0, 0, realPaddingLeft, 0)
                }
            }
        } else {
            holder.fl_first.visibility = View.GONE
        }
        // The safe call skips this block when the layout has no such view. Assigning the flags
        // replaces every paint flag, which is why anti-aliasing is switched on again right after
        // the strike-through.
        holder.tv_normal_price?.let {
            it.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            it.paint.isAntiAlias = true
            it.text = "¥${item.show_price}"
        }
        holder.tv_normal_price_desc.text = item.show_price_text
        holder.tv_sale_price.text = item.sale_price
        holder.tv_sale_desc.text = item.sale_price_text
        // A non-zero remind means the reminder is already set, so the button gets the outline
        // style and is disabled.
        if (item.remind != 0) {
            holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_ff6a45))
            holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_ff6a45))
            holder.tv_notify_nums.text = "${item.total_remind}人设置"
            holder.tv_sell_state.text = "已设提醒"
            holder.tv_notify_nums.text = "等待开抢"
            holder.fl_notify.background =
                context.getDrawable(R.drawable.rect_stroke_ff5a2f_r1)
            holder.fl_notify.isEnabled = false
        } else {
            // Sharing is required here. Once shared, the button shows the reminder prompt with the
            // reminder count; until then, a solid background with white text and the share count
            // prompts the user to share.
            if (item.need_share != 0) {
                if (item.is_shared != 0) {
                    holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_ff6a45))
                    holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_ff6a45))
                    holder.fl_notify.background =
                        context.getDrawable(R.drawable.rect_stroke_ff5a2f_r1)
                    holder.tv_sell_state.text = "提醒我"
                    holder.tv_notify_nums.text = "${item.total_remind}人设置"
                } else {
                    holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_ffffff))
                    holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_ffffff))
                    holder.tv_sell_state.text = "获取资格"
                    holder.tv_notify_nums.text = "${item.total_share}人分享"
                    holder.fl_notify.background =
                        context.getDrawable(R.drawable.rect_solid_ff4f24_r1)
                }
            } else {
                holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_ff6a45))
                holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_ff6a45))
                holder.tv_sell_state.text = "提醒我"
                holder.fl_notify.background =
                    context.getDrawable(R.drawable.rect_stroke_ff5a2f_r1)
                holder.tv_notify_nums.text = "${item.total_remind}人设置"
            }
            // The button is re-enabled explicitly because a recycled holder may have been disabled
            // by an earlier, already-reminded item.
            holder.fl_notify.isEnabled = true
        }
        // need_share / is_shared decide whether the user must share first or can set a reminder directly
        holder.fl_notify.setOnClickListener(View.OnClickListener {
            // The flags are read when the tap happens, not at bind time, so after a successful
            // share the next tap takes the reminder path without a rebind.
            if (item.need_share != 0) {
                if (item.is_shared != 0) {
                    val url = "shopapp://mall.example/onsale/goodsList?goods_id=" +
                        "${item.id}" + "&ypm=onsale.goodsNotice"
                    // The tap is posted to YaoLog with a URL built from the goods id before the
                    // reminder callback runs.
                    YaoLog.post(YaoLog.get(url))
                    onNotifyClick(item) {
                        item.remind = 1
                        // The count is incremented only when present; a null total_remind stays
                        // null.
                        item.total_remind = item.total_remind?.plus(1)
                        holder.tv_notify_nums.text = "${item.total_remind}人设置"
                        holder.fl_notify.background =
                            context.getDrawable(R.drawable.rect_stroke_ff5a2f_r1)
                        holder.fl_notify.isEnabled = false
                        holder.tv_sell_state.text = "已设提醒"
                        holder.tv_notify_nums.text = "等待开抢"
                    }
                } else {
                    shareListener(item) {
                        // Clearing need_share makes a later rebind take the plain reminder branch,
                        // and the button stays enabled for the next tap.
                        item.need_share = 0
                        item.is_shared = 1
                        holder.tv_sell_state.text = "提醒我"
                        holder.tv_notify_nums.text = "${item.total_remind}人设置"
                        holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_ff6a45))
                        holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_ff6a45))
                        holder.fl_notify.background =
                            context.getDrawable(R.drawable.rect_stroke_ff5a2f_r1)
                    }
                }
            } else {
                // This is the same reminder flow as the shared case above, taken when no sharing
                // is required.
                val url = "shopapp://mall.example/onsale/goodsList?goods_id=" +
                        "${item.id}" + "&ypm=onsale.goodsNotice"
                YaoLog.post(YaoLog.get(url))
                onNotifyClick(item) {
                    item.remind = 1
                    item.total_remind = item.total_remind?.plus(1)
                    holder.tv_notify_nums.text = "${item.total_remind}人设置"
                    holder.fl_notify.background =
                        context.getDrawable(R.drawable.rect_stroke_ff5a2f_r1)
                    holder.fl_notify.isEnabled = false
                    holder.tv_sell_state.text = "已设提醒"
                    holder.tv_notify_nums.text = "等待开抢"
                }
            }
        })
        // Tapping anywhere else on the row routes to href through ARouter, and only when href is
        // non-empty.
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (!TextUtils.isEmpty(item.href)) {
                ARouter.getInstance().build(Uri.parse(item.href)).navigation()
            }
        })
    }

    /**
     * The row is inflated without attaching it, and parent supplies the layout params.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        XsqgBuyingVH(inflater.inflate(R.layout.goods_item_xsqg_trail_notice, parent, false))

    /**
     * The holder resolves every view a single time per inflated row, so later binds reuse these
     * references instead of searching the view tree.
     */
    class XsqgBuyingVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_xsqg = itemView.findViewById<GImageView>(R.id.iv_xsqg)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val tv_desc = itemView.findViewById<TextView>(R.id.tv_desc)
        val tv_normal_price = itemView.findViewById<TextView>(R.id.tv_normal_price)
        val tv_sale_price = itemView.findViewById<BoldPriceView>(R.id.tv_sale_price)
        val fl_notify = itemView.findViewById<FrameLayout>(R.id.fl_notify)
        val tv_notify_nums = itemView.findViewById<TextView>(R.id.tv_notify_nums)
        val tv_sell_state = itemView.findViewById<TextView>(R.id.tv_sell_state)
        val tv_sale_desc = itemView.findViewById<TextView>(R.id.tv_sale_desc)
        val ll_bg = itemView.findViewById<LinearLayout>(R.id.ll_bg)
        val tv_first_buy_desc = itemView.findViewById<TextView>(R.id.tv_first_buy_desc)
        val fl_first_bg = itemView.findViewById<FrameLayout>(R.id.fl_first_bg)
        val tv_first_desc = itemView.findViewById<TextView>(R.id.tv_first_desc)
        val tv_first_price = itemView.findViewById<ImpactBoldTextView>(R.id.tv_first_price)
        val tv_first_qi = itemView.findViewById<TextView>(R.id.tv_first_qi)
        val fl_first = itemView.findViewById<FrameLayout>(R.id.fl_first)
        val tv_normal_price_desc = itemView.findViewById<TextView>(R.id.tv_normal_price_desc)
    }
}
