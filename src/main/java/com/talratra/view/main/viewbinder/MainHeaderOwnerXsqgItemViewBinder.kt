/*
 * Shows flash-sale items as RecyclerView rows: onCreateViewHolder inflates the row,
 * onBindViewHolder fills image, title, price and an optional commission line and sets a click
 * listener that opens the item's href. Sales progress is left out of binding and set in
 * onViewAttachedToWindow, which reads the item back from adapterItems by the holder's position and
 * passes a percent to the holder's updateProgress. Each method and each holder view getter first
 * calls PatchProxy.proxy; when the result is supported, that result is used and the body below is
 * skipped.
 */
package com.talratra.view.main.viewbinder

import android.animation.ObjectAnimator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.common.yao.model.FlashSaleItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.R

import com.drakeet.multitype.ItemViewBinder

import kotlinx.android.synthetic.main.item_main_xsqg_owner.view.*

// 限时抢购item
class MainHeaderOwnerXsqgItemViewBinder :
    ItemViewBinder<FlashSaleItem, MainHeaderOwnerXsqgItemViewBinder.XsqgItemViewHolder>() {

    // Shared by every PatchProxy.proxy call in the binder; @JvmField makes it a plain static
    // field.
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MainHeaderOwnerXsqgItemViewBinder.XsqgItemViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(inflater, parent), this, changeQuickRedirect, false, 11975, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java), MainHeaderOwnerXsqgItemViewBinder.XsqgItemViewHolder::class.java)
        if (result.isSupported) {
            return result.result as MainHeaderOwnerXsqgItemViewBinder.XsqgItemViewHolder
        }
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return MainHeaderOwnerXsqgItemViewBinder.XsqgItemViewHolder(inflater.inflate(R.layout.item_main_xsqg_owner, parent, false))
    }

    override fun onBindViewHolder(holder: MainHeaderOwnerXsqgItemViewBinder.XsqgItemViewHolder, item: FlashSaleItem) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, item), this, changeQuickRedirect, false, 11973, arrayOf<Class<*>>(MainHeaderOwnerXsqgItemViewBinder.XsqgItemViewHolder::class.java, FlashSaleItem::class.java), Void.TYPE).isSupported) {
            return
        }
        holder.itemView.run {
            item_xsqg_image.load(item.img_url)
            setOnClickListener(OpenHrefClickListener(item))
            item_xsqg_title.text = item.title
            // The span covers only index 0, the "¥", at 10 dip, so a price of "9.9" shows as "¥
            // 9.9" with a smaller currency sign.
            price.text = SpannableString("¥ ${item.price}").also {
                it.setSpan(
                        AbsoluteSizeSpan(10, true),
                        0,
                        1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // TextUtils.isEmpty is true for both null and "", so either one hides the commission
            // line.
            if (!TextUtils.isEmpty(item.commission_price)) {
                originPrice.visibility = View.VISIBLE
                // Here the 11 dip span covers only the first character "赚", not the "¥" after it.
                originPrice.text = SpannableString("赚¥${item.commission_price}").also {
                    it.setSpan(
                            AbsoluteSizeSpan(11, true),
                            0,
                            1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                // Set explicitly because a recycled row may still be VISIBLE from an earlier item.
                originPrice.visibility = View.GONE
            }
        }
    }

    override fun onViewAttachedToWindow(holder: XsqgItemViewHolder) {
        if (PatchProxy.proxy(arrayOf<Any>(holder), this, changeQuickRedirect, false, 11974, arrayOf<Class<*>>(XsqgItemViewHolder::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewAttachedToWindow(holder)
        // The cast assumes the entry at this position is a FlashSaleItem. The percent is truncated
        // by toInt, so sold 0.456 becomes 45; only a value that reaches exactly 100 selects the
        // sold-out state.
        val item = adapterItems[holder.adapterPosition] as FlashSaleItem
        // sold 为比例值，换算成百分比
        holder.updateProgress((item.sold.toFloat() * 100).toInt())
    }

    // Each view is looked up once, when the holder is built, and kept for reuse across binds.
    class XsqgItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * findViewById runs once, at construction, and fills the backing field; the getter returns
         * that field unless PatchProxy supplies a value.
         */
        val mProgressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
            get() {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11976, arrayOf<Class<*>>(), ProgressBar::class.java)
                if (result.isSupported) {
                    return result.result as ProgressBar
                }
                return field
            }
        val mSold: TextView = itemView.findViewById(R.id.sold)
            get() {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11977, arrayOf<Class<*>>(), TextView::class.java)
                if (result.isSupported) {
                    return result.result as TextView
                }
                return field
            }
        val mSoldout: TextView = itemView.findViewById(R.id.soldout)
            get() {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11978, arrayOf<Class<*>>(), TextView::class.java)
                if (result.isSupported) {
                    return result.result as TextView
                }
                return field
            }
        val mMask: View = itemView.findViewById(R.id.mask)
            get() {
                val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11979, arrayOf<Class<*>>(), View::class.java)
                if (result.isSupported) {
                    return result.result as View
                }
                return field
            }

        /**
         * Exactly 100 means sold out; any other value, even one above 100, takes the progress
         * path. Example: 45 animates the bar from 0 to 45 and shows "已抢45%".
         */
        fun updateProgress(progress: Int) {
            if (PatchProxy.proxy(arrayOf<Any>(progress), this, changeQuickRedirect, false, 11980, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) {
                return
            }
            if (progress != 100) {
                // ObjectAnimator drives the bar's "progress" property, so each attach replays the
                // fill from 0.
                ObjectAnimator.ofInt(mProgressBar, "progress", 0, progress).start()
                mSold.text = "已抢${progress}%"
                // Hides the mask and the sold-out label so a recycled row that was sold out does
                // not keep them.
                mMask.visibility = View.GONE
                mSoldout.visibility = View.GONE
            } else {
                mSold.text = "已抢完"
                mMask.visibility = View.VISIBLE
                mSoldout.visibility = View.VISIBLE
                // The label color is read from resources through the row's context.
                mSold.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.color_1a1b1f
                    )
                )
            }
        }

        /**
         * This is separate from the binder's field; the holder's getters and updateProgress pass
         * this one to PatchProxy.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
