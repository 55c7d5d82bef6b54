/*
 * Binds a SaleGoodsModel item into one row of a multitype RecyclerView list. The row shows image,
 * title and prices, plus a notify button in one of three states: reminder already set, share still
 * required, or reminder available. Clicks on the button go to the host through onNotifyClick or
 * shareListener. Each callback gets a continuation that the host must call once the action
 * succeeds; that continuation updates the model and redraws the button in place. Tapping the row
 * elsewhere opens item.href through ARouter.
 */
package com.talratra.view.main.viewbinder

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.GImageView
import com.common.yao.log.YaoLog
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.R
import com.common.yao.model.SaleGoodsModel

/**
 * 预告viewBinder
 */
class XsqgTrailNoticeVB(val context: Context) : me.drakeet.multitype.ItemViewBinder<SaleGoodsModel, XsqgTrailNoticeVB.XsqgBuyingVH>() {
    /**
     * Looks up each child view of item_xsqg_trail_notice once, so binding does no further view
     * searches.
     */
    class XsqgBuyingVH(itemView:View) : RecyclerView.ViewHolder(itemView){
        val iv_xsqg = itemView.findViewById<GImageView>(R.id.iv_xsqg)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val tv_desc = itemView.findViewById<TextView>(R.id.tv_desc)
        val tv_normal_price = itemView.findViewById<TextView>(R.id.tv_normal_price)
        val tv_sale_price = itemView.findViewById<BoldPriceView>(R.id.tv_sale_price)
        val ll_notify = itemView.findViewById<LinearLayout>(R.id.ll_notify)
        val tv_notify_nums = itemView.findViewById<TextView>(R.id.tv_notify_nums)
        val tv_sell_state = itemView.findViewById<TextView>(R.id.tv_sell_state)
        val tv_sale_desc = itemView.findViewById<TextView>(R.id.tv_sale_desc)
        val ll_bg = itemView.findViewById<LinearLayout>(R.id.ll_bg)
    }

    /**
     * The default is a no-op, so until the host assigns it, a click only posts the log. The second
     * argument marks the item reminded and greys the button. Because it touches views, the host
     * should call it on the main thread.
     */
    var onNotifyClick :(model:SaleGoodsModel,action:()->Unit)->Unit = {_:SaleGoodsModel,_:()->Unit -> }
    /**
     * Called when a share is required and not yet done. Its continuation sets need_share to 0 and
     * is_shared to 1, so later binds and clicks take the reminder path.
     */
    var shareListener :(model:SaleGoodsModel,action:()->Unit)->Unit ={_:SaleGoodsModel,_:()->Unit -> }

    override fun onBindViewHolder(holder: XsqgBuyingVH, item: SaleGoodsModel){
        // Both branches set padding and background because holders are recycled. A holder first
        // used at position 0 would otherwise keep its 15dp padding and special background further
        // down the list.
        if (holder.adapterPosition == 0) {
            // 第一个调整背景设置padding
            holder.ll_bg.setPadding(0, com.common.base.utils.DisplayUtil.dp2px(15), 0, 0)
            holder.ll_bg.setBackgroundResource(R.drawable.yao_bg_onsale)
        } else {
            // 后面的去掉padding，设置白色背景
            holder.ll_bg.setPadding(0,0,0,0)
            holder.ll_bg.setBackgroundColor(context.resources.getColor(R.color.color_ffffff))
        }

        // super_time must be non-null here, since !! throws otherwise. For example, super_time 10
        // and super_price 9.9 give "前10分钟¥9.9". Zero or a negative value hides the line.
        if(item.super_time!! > 0) {
            holder.tv_desc.visibility = View.VISIBLE
            holder.tv_desc.text = "前${item.super_time}分钟¥${item.super_price}"
        }else{
            holder.tv_desc.visibility = View.GONE
        }
        holder.iv_xsqg.loadImage(item.img_url)
        holder.tv_title.text = item.title
        holder.tv_normal_price.text = "${item.show_price_text}¥${item.show_price}"
        holder.tv_sale_price.text = item.sale_price
        holder.tv_sale_desc.text = item.sale_price_text

        // Every state below sets text, text colours and background. This stops a recycled holder
        // from showing a previous item's look.
        if(item.remind != 0){
                holder.tv_notify_nums.text = "${item.total_remind}人设置"
                holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_bec1cf))
                holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_bec1cf))
                holder.tv_sell_state.text = "已设置"
                holder.tv_sell_state.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yao_ic_notified, 0, 0, 0)
                holder.ll_notify.background = context.getDrawable(R.drawable.rect_stroke_bec1cf_r1)
                holder.ll_notify.isEnabled = false
        }else{
            // The need_share and is_shared flags pick the button's look: an outlined "提醒我" button,
            // or a filled "分享获资格" button with the share count.
            if(item.need_share != 0){//需要分享
                if(item.is_shared != 0){//已分享，按钮变为"提醒我"，文案变为"xxx人设置"
                    holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_ff5a2f))
                    holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_ff5a2f))
                    holder.ll_notify.background = context.getDrawable(R.drawable.rect_stroke_ff5a2f_r1)
                    holder.tv_sell_state.text="提醒我"
                    holder.tv_notify_nums.text = "${item.total_remind}人设置"
                }else{//未分享,按钮为"分享获资格",文案变为"xxx人分享"
                    holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_ffffff))
                    holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_ffffff))
                    holder.tv_sell_state.text="分享获资格"
                    holder.tv_notify_nums.text = "${item.total_share}人分享"
                    holder.ll_notify.background = context.getDrawable(R.drawable.rect_solid_ff5a2f_ff1c1c_r1)
                }

            }else{//不需要分享
                holder.tv_sell_state.text="提醒我"
                holder.ll_notify.background = context.getDrawable(R.drawable.rect_stroke_ff5a2f_r1)
                holder.tv_notify_nums.text = "${item.total_remind}人设置"
                holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_ff5a2f))
                holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_ff5a2f))

            }
            // Clears the reminded icon and re-enables the button, which a recycled holder may
            // still carry from an item already reminded.
            holder.tv_sell_state.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            holder.ll_notify.isEnabled = true

        }

        // The item fields are read when the click happens, not at bind time. After the share
        // continuation runs, the next click therefore falls through to the plain reminder path.
        holder.ll_notify.setOnClickListener {
        if(item.need_share != 0){//需要分享
            if(item.is_shared != 0){//已分享
                YaoLog.post(YaoLog.get("app://shop.example/onsale/goodsList?goods_id=${item.id}&ypm=onsale.gooodsNotice"))
                onNotifyClick(item){
                    item.remind = 1
                    // Uses a null-safe increment, so a null total_remind stays null; 41 becomes
                    // 42.
                    item.total_remind = item.total_remind?.plus(1)
                    holder.tv_notify_nums.text = "${item.total_remind}人设置"
                    holder.ll_notify.background = context.getDrawable(R.drawable.rect_stroke_bec1cf_r1)
                    // Disabling the button blocks repeat reminder requests until a later bind
                    // whose remind flag is 0.
                    holder.ll_notify.isEnabled = false
                    holder.tv_sell_state.text = "已设置"
                    holder.tv_sell_state.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yao_ic_notified, 0, 0, 0)
                    holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_bec1cf))
                    holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_bec1cf))
                }
            }else{//未分享
                shareListener(item){
                    item.need_share = 0
                    item.is_shared = 1
                    holder.tv_sell_state.text="提醒我"
                    // After sharing, the count switches from total_share to total_remind to match
                    // the reminder button. isEnabled is left true so the next click can set the
                    // reminder.
                    holder.tv_notify_nums.text = "${item.total_remind}人设置"
                    holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_ff5a2f))
                    holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_ff5a2f))
                    holder.ll_notify.background = context.getDrawable(R.drawable.rect_stroke_ff5a2f_r1)
                }
            }
        }else{//不需要分享
            // 上报
            YaoLog.post(YaoLog.get("app://shop.example/onsale/goodsList?goods_id=${item.id}&ypm=onsale.gooodsNotice"))
            onNotifyClick(item){
               // The same continuation as in the shared branch: remind becomes 1, so a later bind
               // shows the greyed "已设置" state.
               item.remind = 1
                item.total_remind = item.total_remind?.plus(1)
                holder.tv_notify_nums.text = "${item.total_remind}人设置"
                holder.ll_notify.background = context.getDrawable(R.drawable.rect_stroke_bec1cf_r1)
                holder.ll_notify.isEnabled = false
                holder.tv_sell_state.text = "已设置"
                holder.tv_sell_state.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.yao_ic_notified, 0, 0, 0)
                holder.tv_notify_nums.setTextColor(context.resources.getColor(R.color.color_bec1cf))
                holder.tv_sell_state.setTextColor(context.resources.getColor(R.color.color_bec1cf))
            }

        }
        }

        // Any tap on the row outside the notify button routes to the item's href, parsed as a Uri.
        holder.itemView.setOnClickListener {
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build(Uri.parse(item.href)).navigation()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup):  XsqgTrailNoticeVB.XsqgBuyingVH {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = inflater.inflate(R.layout.item_xsqg_trail_notice, parent, false)
        return XsqgTrailNoticeVB.XsqgBuyingVH(view)
    }
}
