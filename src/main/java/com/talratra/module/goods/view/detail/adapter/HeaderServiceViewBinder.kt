/*
 * Binds one goods-detail header row that shows a service line, an optional promotion banner and a
 * row of coupon labels. onCreateViewHolder inflates the layout, and the ViewHolder's init wires
 * the click areas once for each created view. onBindViewHolder calls bindService each time the row
 * is bound. bindService resets visibility and clears the coupon views before filling them again,
 * so a recycled view does not keep the previous item's content. Each click sends a fixed key
 * ("coupon", "service", "purchase" or "act") and the holder's position to the constructor's
 * listener.
 */
package com.talratra.module.goods.view.detail.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.HeaderService
import com.common.base.util.ClipboardHelper
import app.login.oneclick.FullSpanAdapter
import kotlinx.android.synthetic.main.goods_item_header_service.view.*

/**
 * 商品详情购买信息，服务信息
 */
class HeaderServiceViewBinder(val context: Context, val listener: ((type: String, position: Int) -> Unit)) : FullSpanAdapter<HeaderService, HeaderServiceViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: HeaderService) {
        holder.bindService(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.goods_item_header_service, parent, false)
        return ViewHolder(view)
    }

    // Declared inner so the click handlers can reach the outer listener.
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        init {
            // adapterPosition is read when the click happens, not when the listener is set, so it
            // follows the item's current position in the list.
            itemView.goods_ll_coupon.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    listener("coupon", adapterPosition)
                }
            })

            itemView.goods_ll_service.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    listener("service", adapterPosition)
                }
            })

            itemView.goods_rl_inform.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    listener("purchase", adapterPosition)
                }
            })

            itemView.goods_tv_act.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    listener("act", adapterPosition)
                }
            })
        }

        /**
         * run returns data, so bindService gives back the same HeaderService it received.
         */
        fun bindService(data: HeaderService) = run {
            itemView.apply {
                goods_tv_service.text = data.serviceTxt
                // Hidden first so a row whose item has a null or empty promition list shows no
                // banner.
                goods_ll_act.visibility = View.GONE

                //活动信息
                data.promition?.apply {
                    // Only the first promotion entry is displayed, even if the list holds more.
                    this.takeIf { isNotEmpty() }?.also {
                        goods_ll_act.visibility = View.VISIBLE
                        try {
                            // Color.parseColor throws on a malformed color string. The catch then
                            // hides the title chip, but the title and remark text are still set
                            // below.
                            val colors = intArrayOf(Color.parseColor(this[0].startColor), Color.parseColor(this[0].endColor))
                            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors).apply {
                                // Rounds the left-to-right gradient chip with a 1dp corner.
                                this.cornerRadius = ClipboardHelper.dpToPx(1).toFloat()
                                goods_tv_act_title.background = this
                            }
                        } catch (e: Exception) {
                            goods_tv_act_title.visibility = View.GONE
                            System.out.print(e)
                        }
                        goods_tv_act_title.text = this[0].title
                        goods_tv_act.text = this[0].remark
                    }
                }

                //优惠券信息
                goods_ll_coupon.visibility = View.GONE
                // Cleared before the null check, so a null coupon list leaves no labels from an
                // earlier bind.
                goods_ll_coupon_child.removeAllViews()
                data.coupon?.apply {
                    // An empty list keeps the coupon section hidden.
                    goods_ll_coupon.visibility = if (this.isNotEmpty()) View.VISIBLE else View.GONE
                    goods_ll_coupon_child.removeAllViews()
                    // Builds one TextView for each coupon string. For example, three strings give
                    // three 12sp white labels, each with 5dp side padding and a 5dp right margin.
                    for (item in this) {
                        val textView = TextView(itemView.context)
                        textView.text = item
                        textView.textSize = 12F
                        textView.setTextColor(itemView.resources.getColor(android.R.color.white))
                        textView.setBackgroundResource(R.drawable.goods_ic_coupon_item)
                        textView.setPadding(ClipboardHelper.dpToPx(5), 0, ClipboardHelper.dpToPx(5), 0)
                        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        params.rightMargin = ClipboardHelper.dpToPx(5)
                        textView.layoutParams = params
                        goods_ll_coupon_child.addView(textView)
                    }
                }
            }
            data
        }
    }

}
