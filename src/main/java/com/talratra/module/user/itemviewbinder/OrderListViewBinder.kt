/*
 * Binds one order entry into a list row for a multitype adapter. The row shows a header with the
 * supplier and status text, one inflated sub-row per goods line, the goods count and the amount
 * paid, and two action buttons whose labels and handlers are chosen by order_status. The host
 * supplies callbacks through the setters, and the binder calls them, or hands itself to the
 * click-listener objects, when a button is tapped. Logistics buttons in statuses 4 and 5 go
 * through navigateToExpress, and a tap on the whole row goes to OrderDetailClickListener.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.base.utils.DisplayUtil
import app.common.util.dpToPxInt
import app.guard.LinkRouter
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.GImageView
import com.common.yao.model.OrderListModel
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.user.R

/**
 * 订单列表
 */
class OrderListViewBinder(val context: Context) :
        ItemViewBinder<OrderListModel.OrderListItem, OrderListViewBinder.ViewHolder>() {

    /**
     * Defaults to a no-op and is replaced by setOnCancelOrderListener. This class never calls it
     * directly; it only passes itself to CancelOrderClickListener.
     */
    var cancelOrderListener: (String) -> Unit = {}

    /**
     * Defaults to a no-op that ignores both strings until setOnConfirmReceiptListener replaces it.
     */
    var confirmReceiptListener: (String, String) -> Unit = { _, _ -> }

    /**
     * This listener is private, so only setOnDeleteOrderListener can change it. The delete buttons
     * in statuses 5, 7 and 8 read it when tapped, not when bound, so a listener set after binding
     * still takes effect.
     */
    private var deleteOrderListener: (String) -> Unit = {}
    /**
     * Receives the comment-page navigation as a function, and the host decides whether to run it.
     * With the default no-op, tapping tv_blueprint does nothing.
     */
    var onBuleprintPreTest: (() -> Any) -> Unit = {}

    /**
     * Holders are recycled, so every status branch must set the visibility, enabled state and
     * handlers of both buttons again. Otherwise a row would keep the buttons from the order it
     * showed before.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: OrderListModel.OrderListItem) {
        // The supplier name comes from the first goods line only.
        holder.tv_platform.text = "商家ID ${item.list?.get(0)?.supplier_name}"
        holder.tv_pay_wait.text = item.order_status_txt
        // The sub-rows are cleared first because a recycled row would otherwise keep the goods
        // lines of its previous order and add new ones below them.
        holder.ll_info.removeAllViews()
        item.list?.forEach {
            // The view is inflated with attachToRoot false, so it only joins ll_info through the
            // addView call after setup.
            val view = LayoutInflater.from(context).inflate(R.layout.user_item_order_sub_list, holder.ll_info, false)
            view?.apply {
                findViewById<GImageView>(R.id.iv_order).loadImage(it.img, DisplayUtil.dp2px(80), DisplayUtil.dp2px(80))
                findViewById<TextView>(R.id.tv_title).text = it.title
                // The attributes are joined with "; " and no trailing separator, so ["Red", "XL"]
                // becomes "Red; XL". INVISIBLE, unlike GONE, keeps the tag's layout space when
                // there are no attributes.
                if (it.attr_arr?.isNullOrEmpty() == false) {
                    findViewById<TextView>(R.id.tv_tag).visibility = View.VISIBLE
                    val builder = StringBuilder()
                    for (i in 0 until it.attr_arr.size) {
                        builder.append(it.attr_arr[i])
                        if (i != it.attr_arr.size - 1) {
                            builder.append("; ")
                        }
                    }
                    findViewById<TextView>(R.id.tv_tag).text = builder
                } else {
                    findViewById<TextView>(R.id.tv_tag).visibility = View.INVISIBLE
                }
                // A null or empty price hides the field but keeps its space. Otherwise it reads "¥
                // " followed by the price.
                if (!TextUtils.isEmpty(it.price)) {
                    findViewById<BoldPriceView>(R.id.tv_price).text = "¥ ${it.price}"
                    findViewById<BoldPriceView>(R.id.tv_price).visibility = View.VISIBLE
                } else {
                    findViewById<BoldPriceView>(R.id.tv_price).visibility = View.INVISIBLE
                }
                findViewById<BoldPriceView>(R.id.tv_num_sub).text = "x ${it.goods_num}"
                val tvRefund = findViewById<TextView>(R.id.tv_refund)
                // The refund label uses GONE, so it takes no space when there is no refund text.
                tvRefund.visibility = if (!TextUtils.isEmpty(it.refund_status_text)) View.VISIBLE else View.GONE
                tvRefund.text = it.refund_status_text
            }
            holder.ll_info.addView(view)
        }

        val span = SpannableString("共${item.num}件商品")
        // The span runs from index 1 to the digit count plus 1, so it covers only the number. For
        // num = 12 the text is "共12件商品" and indices 1 to 3 cover "12".
        span.setSpan(StyleSpan(Typeface.NORMAL), 1, item.num.toString().length + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        holder.tv_num.text = span
        holder.tv_fare.text = "实付款（含运费）:"
        holder.tv_total_price.text = item.total_price
        // Status 2 shows pay and cancel, 3 depends on partial shipment, 4 shows confirm receipt
        // and logistics, 5 shows logistics and delete, and 7 and 8 show delete only. Any other
        // status hides both buttons.
        when (item.order_status) {
            2 -> {
                (holder.tv_right.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = (15.dpToPxInt()!!)
                holder.tv_right.setTextColor(context.resources.getColor(R.color.color_ffffff)!!)
                holder.tv_right.setBackgroundResource(R.drawable.rect_solid_1a1b1f_r1)
                holder.tv_right.isEnabled = true
                holder.tv_right.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.tv_right.visibility = View.VISIBLE
                holder.tv_right.text = "去支付"
                holder.tv_right.setOnClickListener(CashierClickListener(this, item))
                holder.tv_left.isEnabled = true
                holder.tv_left.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.tv_left.visibility = View.VISIBLE
                holder.tv_left.text = "取消订单"
                holder.tv_left.setOnClickListener(CancelOrderClickListener(this, item))
            }
            3 -> {
                (holder.tv_right.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = (15.dpToPxInt()!!)
                holder.tv_right.setTextColor(context.resources.getColor(R.color.color_1A1B1F)!!)
                holder.tv_right.setBackgroundResource(R.drawable.rect_stroke_bec1cf_r1)
                // A partially shipped order shows only the right-hand logistics button. Otherwise
                // the right button is hidden and the left one is set up instead.
                if (item.order_partial_send) {
                    holder.tv_left.visibility = View.GONE
                    holder.tv_right.visibility = View.VISIBLE
                    holder.tv_right.text = "查看物流"
                    holder.tv_right.setOnClickListener(ItemActionClickListener(this, item))
                } else {
                    holder.tv_right.visibility = View.GONE
                    holder.tv_left.visibility = View.VISIBLE
                    holder.tv_left.isEnabled = true
                    holder.tv_left.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    // This line overrides the VISIBLE set a few lines above, hiding the left
                    // button when order_type is 3.
                    holder.tv_left.visibility = if (item.order_type == 3) View.GONE else View.VISIBLE
                    holder.tv_left.text = "取消订单"
                    holder.tv_left.setOnClickListener(DeleteOrderClickListener(this, item))
                }
            }
            4 -> {
                (holder.tv_right.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = (15.dpToPxInt()!!)
                holder.tv_right.setTextColor(context.resources.getColor(R.color.color_ffffff)!!)
                holder.tv_right.setBackgroundResource(R.drawable.rect_solid_1a1b1f_r1)
                holder.tv_right.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.tv_right.isEnabled = true
                holder.tv_right.visibility = View.VISIBLE
                holder.tv_right.text = "确认收货"
                // Confirming receipt passes the order number and the express number, in that order.
                holder.tv_right.setOnClickListener(ConfirmReceiptClickListener(this, item))
                holder.tv_left.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.tv_left.isEnabled = true
                holder.tv_left.visibility = View.VISIBLE
                holder.tv_left.text = "查看物流"
                holder.tv_left.setOnClickListener { navigateToExpress(item) }
            }
            5 -> {
                (holder.tv_right.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = (15.dpToPxInt()!!)
                holder.tv_right.setTextColor(context.resources.getColor(R.color.color_1A1B1F)!!)
                holder.tv_right.setBackgroundResource(R.drawable.rect_stroke_bec1cf_r1)
                holder.tv_right.isEnabled = true
                holder.tv_right.visibility = View.VISIBLE
                holder.tv_right.text = "查看物流"
                holder.tv_right.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.tv_right.setOnClickListener { navigateToExpress(item) }
                holder.tv_left.isEnabled = true
                holder.tv_left.visibility = View.VISIBLE
                holder.tv_left.text = "删除订单"
                holder.tv_left.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.tv_left.setOnClickListener { deleteOrderListener(item.order_number) }
            }
            // The left button is INVISIBLE rather than GONE here, so it still holds its place. The
            // right margin is not set in this branch; the block after the when sets it for every
            // status.
            7, 8 -> {
                holder.tv_right.setTextColor(context.resources.getColor(R.color.color_1A1B1F)!!)
                holder.tv_right.setBackgroundResource(R.drawable.rect_stroke_bec1cf_r1)
                holder.tv_right.isEnabled = true
                holder.tv_right.visibility = View.VISIBLE
                holder.tv_right.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.tv_right.text = "删除订单"
                holder.tv_right.setOnClickListener { deleteOrderListener(item.order_number) }
                holder.tv_left.isEnabled = false
                holder.tv_left.visibility = View.INVISIBLE
                holder.tv_left.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            else -> {
                (holder.tv_right.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = (15.dpToPxInt()!!)
                holder.tv_right.setTextColor(context.resources.getColor(R.color.color_1A1B1F)!!)
                holder.tv_right.setBackgroundResource(R.drawable.rect_stroke_bec1cf_r1)
                holder.tv_right.isEnabled = false
                holder.tv_right.visibility = View.GONE
                holder.tv_right.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.tv_left.isEnabled = false
                holder.tv_left.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.tv_left.visibility = View.GONE
            }
        }
        // This block runs after the when, so its margin replaces the 15dp set in the branches:
        // 10dp while tv_blueprint is shown, 15dp otherwise. The reward image appears only for an
        // uncommented order that has a non-empty comment_entry_img.
        if (item.is_commented == 0) {
            if (TextUtils.isEmpty(item.comment_entry_img)) {
                holder.iv_limit_reward.visibility = View.GONE
            } else {
                holder.iv_limit_reward.visibility = View.VISIBLE
                holder.iv_limit_reward.loadImage(item.comment_entry_img)
            }
            holder.tv_blueprint.visibility = View.VISIBLE
            (holder.tv_right.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = (10.dpToPxInt()!!)
        } else {
            holder.iv_limit_reward.visibility = View.GONE
            holder.tv_blueprint.visibility = View.GONE
            (holder.tv_right.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = (15.dpToPxInt()!!)
        }
        // The handler is attached whether or not tv_blueprint is visible. It wraps the route to
        // "/order/comment" with the order number and passes it to onBuleprintPreTest.
        holder.tv_blueprint.setOnClickListener {
            onBuleprintPreTest {
                ARouter.getInstance().build("/order/comment").withString("orderNumber", item.order_number).navigation()
            }
        }
        // A tap on any part of the row outside the buttons goes to this listener.
        holder.itemView.setOnClickListener(OrderDetailClickListener(this, item))
    }

    /**
     * The row layout is inflated once per holder. Its child lookups are cached in ViewHolder, but
     * the goods sub-rows are inflated again on every bind.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.user_item_order_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * The setters assign the same fields that are also public vars, except the delete listener,
     * which can only be set here.
     */
    fun setOnCancelOrderListener(listener: (String) -> Unit) {
        cancelOrderListener = listener
    }

    /**
     * The lambda replaces any earlier listener; only one confirm-receipt callback is held at a
     * time.
     */
    fun setOnConfirmReceiptListener(listener: (String, String) -> Unit) {
        confirmReceiptListener = listener
    }

    /**
     * Taps read this field at click time, so replacing it also changes the behaviour of rows that
     * are already bound.
     */
    fun setOnDeleteOrderListener(listener: (String) -> Unit) {
        deleteOrderListener = listener
    }

    /**
     * 查看物流
     */
    fun navigateToExpress(item: OrderListModel.OrderListItem) {
        // When express_number_more is set, the order number is routed to "/refund/package".
        // Otherwise the single express_href is opened through LinkRouter.
        if (item.express_number_more) {
            ARouter.getInstance().build("/refund/package").withString("orderNumber", item.order_number).navigation()
        } else {
            LinkRouter.openLink(item.express_href)
        }
    }

    /**
     * Every view is looked up once when the holder is created, so rebinding a recycled row does no
     * findViewById on the row layout.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_platform = itemView.findViewById<TextView>(R.id.tv_platform)
        val tv_pay_wait = itemView.findViewById<TextView>(R.id.tv_pay_wait)
        val ll_info = itemView.findViewById<LinearLayout>(R.id.ll_info)
        val tv_total_price = itemView.findViewById<BoldPriceView>(R.id.tv_total_price)
        val tv_symbol_price = itemView.findViewById<TextView>(R.id.tv_symbol_price)
        val tv_fare = itemView.findViewById<TextView>(R.id.tv_fare)
        val tv_num = itemView.findViewById<TextView>(R.id.tv_num)
        val tv_right = itemView.findViewById<TextView>(R.id.tv_right)
        val tv_left = itemView.findViewById<TextView>(R.id.tv_left)
        val tv_blueprint = itemView.findViewById<TextView>(R.id.tv_blueprint)
        val iv_limit_reward = itemView.findViewById<GImageView>(R.id.iv_limit_reward)
    }
}
