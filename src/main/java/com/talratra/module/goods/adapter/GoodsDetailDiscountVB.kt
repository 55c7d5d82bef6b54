/*
 * Binds one list row that shows a goods detail's promotion and coupon rows. onCreateViewHolder
 * inflates the row layout, and ViewHolder looks up its views once per holder. onBindViewHolder
 * fills the activity row from the first promotion entry, then rebuilds one chip per coupon string.
 * The coupon row is re-anchored depending on whether the activity row ended up visible. Taps on
 * either row report "coupon" or "activity" to the listener.
 */
package com.talratra.module.goods.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.common.base.util.ClipboardHelper
import app.login.oneclick.FullSpanAdapter
import app.common.util.dpToPxInt
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailDiscountModel

class GoodsDetailDiscountVB(
    val context: Context,
    val listener: (String) -> Unit) : FullSpanAdapter<GoodsDetailDiscountModel, GoodsDetailDiscountVB.ViewHolder>() {
    /**
     * Each branch sets both rows' visibility explicitly, because a reused holder would otherwise
     * keep the previous item's state.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailDiscountModel) {
        holder.couponLayout.setOnClickListener {
            listener("coupon")
        }
        holder.activityLayout.setOnClickListener {
            listener("activity")
        }
        // Records whether the activity row is shown, so the coupon constraints below can tell
        // whether there is a row above them.
        var activityVisible=false
        item.promition?.run {
            if (this.isNotEmpty()) {
                holder.activityLayout.visibility = View.VISIBLE
                // Only the first promotion entry is displayed; any further entries are ignored.
                holder.activityTagText.text = this[0].title
                holder.activityText.text = this[0].remark
                activityVisible=true
            } else {
                holder.activityLayout.visibility = View.GONE
            }
        } ?: run {
            holder.activityLayout.visibility = View.GONE
        }
        // Chips from an earlier bind are cleared first, or a recycled holder would stack
        // duplicates; a null or empty coupon list leaves the container empty.
        holder.couponContainer.removeAllViews()
        item.coupon?.run {
            if (this.isNotEmpty()) {
                holder.couponLayout.visibility = View.VISIBLE
                // Without an activity row the coupon row takes its place; otherwise it sits below it
                if (!activityVisible) {
                    (holder.couponLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToTop = R.id.ll_get_activity
                        bottomToBottom = R.id.ll_get_activity
                        // -1 removes the topToBottom constraint so it cannot conflict with the
                        // top/bottom anchors to the activity row.
                        topToBottom = -1
                    }
                }else{
                    (holder.couponLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The overlay anchors are cleared with -1, leaving only the constraint
                        // that places the row below the activity row.
                        topToTop = -1
                        bottomToBottom = -1
                        topToBottom = R.id.ll_get_activity
                    }
                }
                // -2 is WRAP_CONTENT for both sides; one params object is shared by every chip and
                // gives each an 8dp right margin.
                val params = LinearLayout.LayoutParams(-2, -2)
                params.rightMargin = ClipboardHelper.dp2px(8)
                this.forEach {
                    holder.couponContainer.addView(TextView(context).apply {
                        // Horizontal padding is 6dp and vertical padding is 1dp, converted by two
                        // different dp helpers.
                        setPadding(ClipboardHelper.dp2px(6), dpToPxInt(1), ClipboardHelper.dp2px(6), dpToPxInt(1))
                        text = it
                        textSize = 12f
                        gravity = Gravity.CENTER
                        setTextColor(resources.getColor(R.color.color_ff4c2e))
                        setBackgroundResource(R.drawable.ic_goods_coupon_bg)
                    }, params)
                }
            } else {
                holder.couponLayout.visibility = View.GONE
            }
        } ?: run {
            holder.couponLayout.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GoodsDetailDiscountVB.ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.goods_item_detail_discount, parent, false))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val couponLayout = itemView.findViewById<LinearLayout>(R.id.ll_get_coupon)
        val couponContainer = itemView.findViewById<LinearLayout>(R.id.ll_coupon)
        val activityLayout = itemView.findViewById<LinearLayout>(R.id.ll_get_activity)
        val activityText = itemView.findViewById<TextView>(R.id.tv_activity)
        val activityTagText = itemView.findViewById<TextView>(R.id.tv_act_tag)
    }
}
