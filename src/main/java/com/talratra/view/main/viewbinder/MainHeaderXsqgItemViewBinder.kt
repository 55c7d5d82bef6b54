/*
 * Binds a flash-sale item into a RecyclerView row, showing its image, how much has sold as an
 * animated progress bar and percentage, its price, and a struck-through original price. A fully
 * sold item gets a mask and no click action. Any other item opens its link when tapped.
 */
package com.talratra.view.main.viewbinder

import android.animation.ObjectAnimator
import android.graphics.Paint
import android.text.Spanned
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.common.yao.model.FlashSaleItem
import com.talratra.R

import com.drakeet.multitype.ItemViewBinder
import app.guard.LinkRouter

import kotlinx.android.synthetic.main.item_main_xsqg.view.*

class MainHeaderXsqgItemViewBinder() : ItemViewBinder<FlashSaleItem, MainHeaderXsqgItemViewBinder.XsqgItemViewHolder>() {

    override fun onBindViewHolder(holder: XsqgItemViewHolder, item: FlashSaleItem) {
        holder.itemView.apply {
            item_xsqg_image.load(item.img_url)
            // The sold value is treated as a fraction. For example, 0.37 gives 37, animates the
            // bar from 0 to 37 and shows 37%. 0.999 gives 99.9, which truncates to 99, so it is
            // still not sold out.
            val w = (item.sold.toFloat() * 100)
            if (w.toInt() != 100) {
                ObjectAnimator.ofInt(progressBar, "progress", 0, w.toInt()).start()
                sold.text = "已抢${w.toInt()}%"
                mask.visibility = View.GONE
                soldout.visibility = View.GONE
                setOnClickListener { LinkRouter.openLink(item.href) }
            } else {
                sold.text = "已抢完"
                mask.visibility = View.VISIBLE
                soldout.visibility = View.VISIBLE
                sold.setTextColor(ContextCompat.getColor(context, R.color.color_1a1b1f))
                // Views are recycled, so the listener must be cleared here or a sold-out row would
                // keep the previous item's link.
                setOnClickListener(null)
            }

            item_xsqg_title.text = item.title
            price.text = SpannableString("¥ " + item.price).apply {
                // The smaller 10dp size applies only to the first character, the currency sign.
                setSpan(AbsoluteSizeSpan(10, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if (!TextUtils.isEmpty(item.original_cost)) {
                originPrice.apply {
                    text = "¥ " + item.original_cost
                    // Assigning flags replaces every flag, so anti-aliasing has to be set again
                    // afterwards.
                    paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //添加中划线
                    paint.isAntiAlias = true //抗锯齿
                }
            } else {
                // The text is cleared so a recycled row doesn't show the previous item's original
                // price.
                originPrice.text = ""
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): XsqgItemViewHolder {
        return XsqgItemViewHolder(inflater.inflate(com.talratra.R.layout.item_main_xsqg, parent, false))
    }

    class XsqgItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
