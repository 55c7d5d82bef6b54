/*
 * Binds each SaleGoodsModel into one row of a flash-sale list in a multitype RecyclerView adapter.
 * onCreateViewHolder inflates the row and XsqgBuyingVH looks up its views once. onBindViewHolder
 * then fills those views from the model, choosing between an in-stock and a sold-out look and
 * between a buy state and a share-first state. Tapping the whole row posts a log event and routes
 * to the model's href. The buy button does the same unless sharing is still required, in which
 * case it passes the item to shareListener and updates the row when the host reports success.
 */
package com.talratra.view.main.viewbinder

import android.animation.ObjectAnimator
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.DensityUtil
import com.common.base.view.GImageView
import com.common.yao.log.YaoLog
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.talratra.R
import com.common.yao.model.SaleGoodsModel
import com.drakeet.multitype.ItemViewBinder

class XsqgBuyingVB(val context: Context) : ItemViewBinder<SaleGoodsModel, XsqgBuyingVB.XsqgBuyingVH>() {

    /**
     * The default does nothing, so a host must assign this for the share-first button to react.
     * The host should invoke the second argument only after sharing succeeds.
     */
    var shareListener: (data: SaleGoodsModel, shareSuccess: () -> Unit) -> Unit = { _, _ ->

    }

    override fun onBindViewHolder(holder: XsqgBuyingVH, item: SaleGoodsModel) {
        bindGoods(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): XsqgBuyingVH {
        return createViewHolder(inflater, parent)
    }

    private fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): XsqgBuyingVH {
        return XsqgBuyingVH(inflater.inflate(R.layout.item_xsqg_buying, parent, false))
    }

    private fun bindGoods(holder: XsqgBuyingVH, item: SaleGoodsModel) {
        // Holders are recycled, so the else branch must reset the padding and background.
        // Otherwise a reused first-row holder would keep the 15dp top padding and the on-sale
        // background at other positions.
        if (holder.adapterPosition == 0) {
            holder.ll_bg.setPadding(0, DensityUtil.dp2px(15), 0, 0)
            holder.ll_bg.setBackgroundResource(R.drawable.yao_bg_onsale)
        } else {
            holder.ll_bg.setPadding(0, 0, 0, 0)
            holder.ll_bg.setBackgroundColor(context.resources.getColor(R.color.color_ffffff))
        }
        holder.iv_xsqg.loadImageWithUrl(item.img_url)
        holder.tv_title.text = item.title
        // super_time must be non-null here because of the !! operator. A value of 0 or below hides
        // the early-price line.
        if (item.super_time!! > 0) {
            holder.tv_desc.visibility = View.VISIBLE
            // For example, with super_time 30 and super_price 9.9 the text reads 前30分钟¥9.9.
            holder.tv_desc.text = "前" +
                    "${item.super_time}" + "分钟" + "¥" + "${item.super_price}"
        } else {
            holder.tv_desc.visibility = View.GONE
        }
        holder.tv_normal_price.text = "${item.show_price_text}" + "¥" + "${item.show_price}"
        holder.tv_sale_price.text = item.sale_price
        holder.tv_sale_desc.text = item.sale_price_text

        // stock and saled_precent must be non-null whenever they are read with !!. A stock of 0 or
        // below takes the sold-out branch.
        if (item.stock!! > 0) {
            // The bar is animated from 0 to the sold percentage on every bind, including rebinds
            // after scrolling.
            ObjectAnimator.ofInt(holder.progressBar, "progress", 0, item.saled_precent!!).start()
            // For example, 94 shows 已抢94%, 95 to 99 show 即将抢光, and 100 or more shows 已抢光.
            if (item.saled_precent!! < 95) {
                holder.tv_sold.text = "已抢${item.saled_precent}%"
            } else if (item.saled_precent!! < 100) {
                holder.tv_sold.text = "即将抢光"
            } else {
                holder.tv_sold.text = "已抢光"
            }
            holder.iv_sold_out.visibility = View.GONE
            // This is the same test handleBuyClick uses, so the label matches what a tap will do.
            // need_share 0 means no sharing is needed, and a nonzero is_shared means the user has
            // already shared.
            if (item.need_share == 0 || item.is_shared != 0) {
                holder.tv_sell_state.text = "马上抢"
                holder.tv_sales.text = "已售${item.saled_num}件"
            }else{
                holder.tv_sales.text = "${item.total_share}人分享"
                holder.tv_sell_state.text = "分享获资格"
            }
            holder.ll_buy.background = context.getDrawable(R.drawable.rect_solid_ff5a2f_ff1c1c_r1)
        } else {
            // Sold-out rows set the bar straight to 100 without animation. The click listeners
            // below are still attached.
            holder.progressBar.progress = 100
            holder.iv_sold_out.visibility = View.VISIBLE
            holder.tv_sales.text = "${item.saled_num}件"
            holder.tv_sell_state.text = "已抢光"
            holder.tv_sold.text = "已抢光"
            holder.ll_buy.background = context.getDrawable(R.drawable.rect_solid_bec1cf_r1)
        }
        // Listeners are reassigned on every bind so that they capture the item currently shown in
        // this recycled holder.
        holder.ll_buy.setOnClickListener {
            handleBuyClick(holder, this@XsqgBuyingVB, item)
        }
        holder.itemView.setOnClickListener {
            handleItemClick(item)
        }
    }

    private fun handleBuyClick(holder: XsqgBuyingVH, xsqgBuyingVB: XsqgBuyingVB, item: SaleGoodsModel) {
        if (item.need_share == 0 || item.is_shared != 0) {
            val s = "yao://app.example/onsale/goodsList?goods_id=" + item.id + "&ypm=onsale.gooodsDetail"
            YaoLog.post(YaoLog.get(s))
            ARouter.getInstance().build(Uri.parse(item.href)).navigation()
        } else {
            // 分享完成后即可直接抢购
            xsqgBuyingVB.shareListener(item) {
                // Changing the model makes later clicks and binds take the buy path. Only the
                // label is updated now; tv_sales keeps the share count until the row is rebound.
                item.need_share = 0
                item.is_shared = 1
                holder.tv_sell_state.text = "马上抢"

            }
        }
    }

    /**
     * Row taps ignore the share state and always log, then navigate.
     */
    private fun handleItemClick(item: SaleGoodsModel) {
        val s = "yao://app.example/onsale/goodsList?goods_id=" + item.id + "&ypm=onsale.gooodsDetail"
        YaoLog.post(YaoLog.get(s))
        ARouter.getInstance().build(Uri.parse(item.href)).navigation()
    }

    /**
     * Each view is looked up once when the holder is created, so binds do no repeated findViewById
     * searches.
     */
    class XsqgBuyingVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iv_xsqg = itemView.findViewById<GImageView>(R.id.iv_xsqg)
        val tv_title = itemView.findViewById<TextView>(R.id.tv_title)
        val tv_desc = itemView.findViewById<TextView>(R.id.tv_desc)
        val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)
        val tv_normal_price = itemView.findViewById<TextView>(R.id.tv_normal_price)
        val tv_sale_price = itemView.findViewById<BoldPriceView>(R.id.tv_sale_price)
        val tv_sale_desc = itemView.findViewById<TextView>(R.id.tv_sale_desc)
        val ll_buy = itemView.findViewById<LinearLayout>(R.id.ll_buy)
        val tv_sales = itemView.findViewById<TextView>(R.id.tv_sales)
        val tv_sell_state = itemView.findViewById<TextView>(R.id.tv_sell_state)
        val tv_sold = itemView.findViewById<TextView>(R.id.tv_sold)
        val iv_sold_out = itemView.findViewById<ImageView>(R.id.iv_sold_out)
        val ll_bg = itemView.findViewById<LinearLayout>(R.id.ll_bg)
    }
}
