/*
 * Binds FlashSaleItem entries into rows inflated from goods_item_flashsalelist for a MultiType
 * RecyclerView list. onCreateViewHolder inflates a row and onBindViewHolder fills it on every
 * bind, choosing an in-stock or sold-out look from item.sold and one of two price layouts from
 * module_type. Because rows are recycled, both branches set the visibility of each view they
 * toggle, so a reused row keeps nothing from its previous item. Clicks go to a new
 * HrefClickListener per in-stock item or to the shared SoldOutClickListener.instance.
 */
package com.talratra.module.goods.view.flashsalelist.adapter

import android.animation.ObjectAnimator
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.GImageView
import com.common.yao.model.FlashSaleItem
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.common.yao.view.widget.fonttextview.LightPriceView
import com.drakeet.multitype.ItemViewBinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.R

class FlashSaleViewBinder : ItemViewBinder<FlashSaleItem, FlashSaleViewBinder.ViewHolder>() {
    companion object {
        /**
         * Robust patch redirect read by PatchProxy in both methods; while it is null no patch is
         * applied and each method runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

        override fun onBindViewHolder(holder: ViewHolder, item: FlashSaleItem) {
            val patchProxy = PatchProxy.proxy(arrayOf<Any>(holder, item), this, changeQuickRedirect,
                    false, 7055, arrayOf(ViewHolder::class.java, FlashSaleItem::class.java),
                    Void.TYPE)
            if (patchProxy.isSupported) {
                return
            }
            with(holder.itemView) {
                findViewById<GImageView>(R.id.image).loadImage(item.img_url)
                // sold is read as a fraction and truncated: 0.456 gives 45.6, then 45, so the bar
                // animates from 0 to 45. Only a value that truncates to exactly 100 takes the
                // sold-out branch.
                val percent = (item.sold.toFloat() * 100).toInt()
                if (percent != 100) {
                    ObjectAnimator.ofInt(findViewById<ProgressBar>(R.id.progressBar), "progress", 0,
                            percent).start()
                    findViewById<TextView>(R.id.sold).text = "已抢${percent}%"
                    findViewById<View>(R.id.mask).visibility = View.GONE
                    findViewById<TextView>(R.id.soldout).visibility = View.GONE
                    setOnClickListener(HrefClickListener(item))
                } else {
                    findViewById<TextView>(R.id.sold).text = "已抢光"
                    findViewById<ProgressBar>(R.id.progressBar).progress = 0
                    // Mask and sold-out label are shown here and hidden in the other branch, which
                    // resets recycled rows.
                    findViewById<View>(R.id.mask).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.soldout).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.sold)
                            .setTextColor(ContextCompat.getColor(context, R.color.color_1a1b1f))
                    setOnClickListener(SoldOutClickListener.instance)
                }
                findViewById<TextView>(R.id.title).text = item.title
                // module_type 1 shows the owner block with the commission price and hides the
                // original price. Any other value hides the owner block and shows the original
                // price if there is one.
                if(item.module_type == 1){
                    findViewById<LinearLayout>(R.id.goods_list_ll_owner).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.originPrice).visibility = View.GONE
                    findViewById<TextView>(R.id.goods_list_tv_price_owner).text = "¥"+item.commission_price
                    findViewById<BoldPriceView>(R.id.price).setTextColor(resources.getColor(R.color.color_1A1B1F))
                    // The span covers only index 0, the ¥ sign: price 29.9 gives "¥ 29.9" with
                    // just the ¥ drawn at 10dp.
                    findViewById<BoldPriceView>(R.id.price).text = SpannableString("¥ ${item.price}").apply {
                        setSpan(
                                AbsoluteSizeSpan(10, true),
                                0,
                                1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }else{
                    findViewById<LinearLayout>(R.id.goods_list_ll_owner).visibility = View.GONE
                    findViewById<TextView>(R.id.originPrice).visibility = View.VISIBLE
                    findViewById<BoldPriceView>(R.id.price).setTextColor(resources.getColor(R.color.color_ffa947))
                    findViewById<BoldPriceView>(R.id.price).text = SpannableString("¥ ${item.price}").apply {
                        setSpan(
                                AbsoluteSizeSpan(10, true),
                                0,
                                1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    // TextUtils.isEmpty is true for null or empty, so the view is hidden rather
                    // than showing a ¥ with no amount.
                    if (!TextUtils.isEmpty(item.original_cost)) {
                        findViewById<LightPriceView>(R.id.originPrice).run {
                            text = "¥ ${item.original_cost}"
                            // Assigning flags replaces all existing paint flags with
                            // strike-through only, which is why anti-aliasing is set again on the
                            // next line.
                            paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                            paint.isAntiAlias = true
                        }
                    } else {
                        findViewById<TextView>(R.id.originPrice).visibility = View.GONE
                    }
                }
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder
    {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(inflater, parent), this, changeQuickRedirect,
                false, 7056, arrayOf(LayoutInflater::class.java, ViewGroup::class.java),
                ViewHolder::class.java)
        if (patchProxy.isSupported) {
            return patchProxy.result as ViewHolder
        }
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent keeps
        // the layout params from the XML.
        val view = inflater.inflate(R.layout.goods_item_flashsalelist, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
