/*
 * Binds one order row in a multi-type list: the status text, one sub-row per goods item, a bold
 * item count, the total price, the date, a buy/sell icon and up to two action buttons.
 * onCreateViewHolder inflates the row, and ViewHolder caches its child views. onBindViewHolder
 * then fills those views and picks the buttons from is_buy and, for bought orders, from
 * order_info.order_status. Each button gets a small listener class that either navigates through
 * ARouter or passes the order number to the cancel, confirm-receipt or delete callback. Those
 * callbacks start as no-ops, so such clicks do nothing until the host has called the matching
 * setter.
 */
package com.talratra.module.owner.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.util.DensityUtil
import com.common.base.view.GImageView
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.owner.R
import com.talratra.module.owner.model.OwnerOrderListItemModel

/**
 * context is used to inflate the goods sub-rows and to resolve button colors. Each action holds a
 * single callback, so calling a setter again replaces the earlier callback.
 */
class OwnerOrderListVB(val context: Context) :
    ItemViewBinder<OwnerOrderListItemModel, OwnerOrderListVB.ViewHolder>() {

    /**
     * 确认收货
     */
    private var confirmReceiptListener: (orderNumber: String, expressNumber: String) -> Unit = { _, _ ->
    }
    /**
     * Both cancel click classes share this callback. Both delete click classes share
     * deleteOrderListener below.
     */
    private var cancelOrderListener: (orderNumber: String) -> Unit = {}
    private var deleteOrderListener: (orderNumber: String) -> Unit = {}

    fun setCancelOrderListener(listener: (orderNumber: String) -> Unit) {
        cancelOrderListener = listener
    }

    /**
     * The callback receives the order number first and the express number second.
     * ConfirmReceiptClickListener calls it only when both values are non-empty.
     */
    fun setConfirmReceiptListener(listener: (orderNumber: String, expressNumber: String) -> Unit) {
        confirmReceiptListener = listener
    }

    fun setDeleteOrderListener(listener: (orderNumber: String) -> Unit) {
        deleteOrderListener = listener
    }

    /**
     * Holders are recycled, so every path below sets the visibility of both buttons and the row
     * click listener again. Without that, a row could keep the previous order's state.
     */
    override fun onBindViewHolder(holder: ViewHolder, model: OwnerOrderListItemModel) {
        // Binding happens only when order_info is non-null. With a null order_info the order text,
        // goods, buttons and their listeners are cleared instead.
        model.order_info?.run {
            //订单状态
            holder.payWaitView.text = order_status_txt
            //商品信息
            holder.infoLayout.removeAllViews()
            // The old goods rows were removed just above, so a recycled holder does not show the
            // previous order's items. A null list leaves the container empty.
            model.order_info.list?.forEach { subModel ->
                var view = LayoutInflater.from(context)
                    .inflate(R.layout.owner_item_order_sub_list, holder.infoLayout, false)
                view?.run {
                    // The image is requested at 80dp in both width and height.
                    findViewById<GImageView>(R.id.iv_order).loadImage(
                        subModel.img,
                        DensityUtil.dp2px(80),
                        DensityUtil.dp2px(80)
                    )
                    val titleView: TextView = findViewById(R.id.tv_title)
                    titleView.text = subModel.title
                    // Attributes are joined with "; " between entries and nothing after the last
                    // one, so ["red", "XL"] becomes "red; XL". A null or empty list hides the tag
                    // view with INVISIBLE, which keeps its space in the layout.
                    if (subModel.attr_arr != null && subModel.attr_arr.isNotEmpty()) {
                        val tagView: TextView = findViewById(R.id.tv_tag)
                        tagView.visibility = View.VISIBLE
                        val spaceString = StringBuilder()
                        val size = subModel.attr_arr.size
                        for (i in 0 until size) {
                            val attrs = subModel.attr_arr[i]
                            spaceString.append(attrs)
                            if (i != subModel.attr_arr.size - 1) {
                                spaceString.append("; ")
                            }
                        }
                        findViewById<TextView>(R.id.tv_tag).text = spaceString
                    } else {
                        findViewById<TextView>(R.id.tv_tag).visibility = View.INVISIBLE
                    }
                    // A null or empty price hides the price view with INVISIBLE. Otherwise the
                    // price is shown with a "¥ " prefix.
                    if (!TextUtils.isEmpty(subModel.price)) {
                        findViewById<BoldPriceView>(R.id.tv_price).text = "¥ ${subModel.price}"
                        findViewById<BoldPriceView>(R.id.tv_price).visibility = View.VISIBLE
                    } else {
                        findViewById<BoldPriceView>(R.id.tv_price).visibility = View.INVISIBLE
                    }
                    // The quantity is shown with an "x " prefix, so a goods_num of 3 reads "x 3".
                    findViewById<BoldPriceView>(R.id.tv_num_sub).text = "x ${subModel.goods_num}"
                }
                // The sub-row was inflated with attachToRoot false, so it picks up the container's
                // layout params but is added here explicitly, in list order.
                holder.infoLayout.addView(view)
            }
            //总计
            val count = "共" + model.order_info.num + "件商品"
            // Only the count is bolded. The text has one character before the number, so the span
            // runs from index 1 to 1 plus the number's digit length. For num = 12 the text is
            // "共12件商品", and indices 1 to 3 cover "12".
            val spaceString = SpannableString(count)
            spaceString.setSpan(
                StyleSpan(Typeface.BOLD),
                1,
                model.order_info.num.toString().length + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            holder.numView.text = spaceString
            holder.fareView.text = "实付款（含运费）:"
            holder.totalPriceView.text = model.order_info.total_price
            // is_buy false selects the sell icon, and is_buy true selects the buy icon.
            holder.sellOrBuyIcon.setImageResource(
                if (!model.is_buy)
                    R.mipmap.owner_order_sell
                else
                    R.mipmap.owner_order_buy
            )
            //时间
            holder.dateView.text = model.order_time
            //按钮设置
            if (!model.is_buy) {
                // Sold orders get a 50dp action area with both buttons hidden and disabled. Bought
                // orders get 99dp instead. In both cases the height is written into the view's
                // existing layout params.
                holder.payView.layoutParams.height = DensityUtil.dp2px(50)
                holder.rightButton.setTextColor(context.resources.getColor(R.color.color_1A1B1F))
                holder.rightButton.setBackgroundResource(R.drawable.rect_stroke_bec1cf_r1)
                holder.rightButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.rightButton.isEnabled = false
                holder.rightButton.visibility = View.GONE
                holder.leftButton.isEnabled = false
                holder.leftButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                holder.leftButton.visibility = View.GONE
            } else {
                holder.payView.layoutParams.height = DensityUtil.dp2px(99)
                // For bought orders, the buttons depend on order_status. Any status without its
                // own case falls to else, which hides and disables both buttons.
                when (model.order_info.order_status) {
                    //待支付
                    2 -> {
                        // Status 2: the right button opens the order detail route through
                        // OrderInfoClickListener. The left button cancels through
                        // cancelOrderListener.
                        holder.rightButton.setTextColor(context.resources.getColor(R.color.color_ffffff))
                        holder.rightButton.setBackgroundResource(R.drawable.rect_solid_1a1b1f_r1)
                        holder.rightButton.isEnabled = true
                        holder.rightButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        holder.rightButton.visibility = View.VISIBLE
                        holder.rightButton.text = "去支付"
                        holder.rightButton.setOnClickListener(OrderInfoClickListener(this@OwnerOrderListVB, model))
                        holder.leftButton.isEnabled = true
                        holder.leftButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        holder.leftButton.visibility = View.VISIBLE
                        holder.leftButton.text = "取消订单"
                        holder.leftButton.setOnClickListener(
                            CancelUnpaidOrderClickListener(
                                this@OwnerOrderListVB,
                                model
                            )
                        )
                    }
                    //待发货
                    3 -> {
                        holder.rightButton.setTextColor(context.resources.getColor(R.color.color_1A1B1F))
                        holder.rightButton.setBackgroundResource(R.drawable.rect_stroke_bec1cf_r1)
                        // When order_partial_send is true, only the right button shows, and it
                        // opens logistics. Otherwise only the left button shows, and it cancels
                        // the order.
                        if (model.order_info.order_partial_send) {
                            holder.leftButton.visibility = View.GONE
                            holder.rightButton.isEnabled = true
                            holder.rightButton.visibility = View.VISIBLE
                            holder.rightButton.text = "查看物流"
                            holder.rightButton.setOnClickListener(
                                PartialSendLogisticsClickListener(this@OwnerOrderListVB, model)
                            )
                        } else {
                            holder.rightButton.visibility = View.GONE
                            holder.leftButton.visibility = View.VISIBLE
                            holder.leftButton.isEnabled = true
                            holder.leftButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                            holder.leftButton.visibility = View.VISIBLE
                            holder.leftButton.text = "取消订单"
                            holder.leftButton.setOnClickListener(CancelOrderClickListener(this@OwnerOrderListVB, model))
                        }
                    }
                    //待收货
                    4 -> {
                        // Status 4: the right button confirms receipt, which needs both the order
                        // number and the express number. The left button opens logistics through
                        // openExpress.
                        holder.rightButton.setTextColor(context.resources.getColor(R.color.color_ffffff))
                        holder.rightButton.setBackgroundResource(R.drawable.rect_solid_1a1b1f_r1)
                        holder.rightButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        holder.rightButton.isEnabled = true
                        holder.rightButton.visibility = View.VISIBLE
                        holder.rightButton.text = "确认收货"
                        holder.rightButton.setOnClickListener(
                            ConfirmReceiptClickListener(
                                this@OwnerOrderListVB,
                                model
                            )
                        )
                        holder.leftButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        holder.leftButton.isEnabled = true
                        holder.leftButton.visibility = View.VISIBLE
                        holder.leftButton.text = "查看物流"
                        holder.leftButton.setOnClickListener(LogisticsClickListener(this@OwnerOrderListVB, model))
                    }
                    //交易成功
                    5 -> {
                        // Status 5: the right button opens logistics, and the left button deletes
                        // the order through deleteOrderListener.
                        holder.rightButton.setTextColor(context.resources.getColor(R.color.color_1A1B1F))
                        holder.rightButton.setBackgroundResource(R.drawable.rect_stroke_bec1cf_r1)
                        holder.rightButton.isEnabled = true
                        holder.rightButton.visibility = View.VISIBLE
                        holder.rightButton.text = "查看物流"
                        holder.rightButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        holder.rightButton.setOnClickListener(
                            ReceiptLogisticsClickListener(
                                this@OwnerOrderListVB,
                                model
                            )
                        )
                        holder.leftButton.isEnabled = true
                        holder.leftButton.visibility = View.VISIBLE
                        holder.leftButton.text = "删除订单"
                        holder.leftButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        holder.leftButton.setOnClickListener(DeleteOrderClickListener(this@OwnerOrderListVB, model))
                    }
                    //交易取消 8已删除
                    7, 8 -> {
                        // Statuses 7 and 8 share one layout. The right button deletes the order,
                        // and the left button is INVISIBLE and disabled.
                        holder.rightButton.setTextColor(context.resources.getColor(R.color.color_1A1B1F))
                        holder.rightButton.setBackgroundResource(R.drawable.rect_stroke_bec1cf_r1)
                        holder.rightButton.isEnabled = true
                        holder.rightButton.visibility = View.VISIBLE
                        holder.rightButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        holder.rightButton.text = "删除订单"
                        holder.rightButton.setOnClickListener(RemoveOrderClickListener(this@OwnerOrderListVB, model))
                        holder.leftButton.isEnabled = false
                        holder.leftButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        holder.leftButton.visibility = View.INVISIBLE
                    }
                    //其它
                    else -> {
                        holder.rightButton.setTextColor(context.resources.getColor(R.color.color_1A1B1F))
                        holder.rightButton.setBackgroundResource(R.drawable.rect_stroke_bec1cf_r1)
                        holder.rightButton.isEnabled = false
                        holder.rightButton.visibility = View.GONE
                        holder.rightButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        holder.leftButton.isEnabled = false
                        holder.leftButton.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        holder.leftButton.visibility = View.GONE
                    }
                }
            }
            // Tapping anywhere on the row opens the owner order detail route. The route is keyed
            // by the top-level order_number, not by order_info.order_number.
            holder.itemView.setOnClickListener(OrderDetailClickListener(this@OwnerOrderListVB, model))
        } ?: run {
            // With no order_info, the text is cleared and both buttons are hidden with their
            // listeners removed. This stops a recycled holder from acting on an earlier order. The
            // date and the row click still come from the model.
            holder.payWaitView.text = ""
            holder.infoLayout.removeAllViews()
            holder.numView.text = ""
            holder.totalPriceView.text = ""
            holder.dateView.text = model.order_time
            holder.rightButton.isEnabled = false
            holder.rightButton.visibility = View.GONE
            holder.rightButton.setOnClickListener(null)
            holder.leftButton.isEnabled = false
            holder.leftButton.visibility = View.GONE
            holder.leftButton.setOnClickListener(null)
            holder.itemView.setOnClickListener(OrderDetailClickListener(this@OwnerOrderListVB, model))
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        group: ViewGroup
    ): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val root = inflater.inflate(R.layout.owner_item_order_list, group, false)
        return ViewHolder(root)
    }

    /**
     * Each child view is looked up once, when the holder is created, so binding does not search
     * the row again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sellOrBuyIcon: ImageView = view.findViewById(R.id.iv_sell_or_buy)
        val payWaitView: TextView = view.findViewById(R.id.tv_pay_wait)
        val infoLayout: LinearLayout = view.findViewById(R.id.ll_info)
        val totalPriceView: BoldPriceView = view.findViewById(R.id.tv_total_price)
        val symbolPriceView: TextView = view.findViewById(R.id.tv_symbol_price)
        val fareView: TextView = view.findViewById(R.id.tv_fare)
        val numView: TextView = view.findViewById(R.id.tv_num)
        val rightButton: TextView = view.findViewById(R.id.tv_right)
        val leftButton: TextView = view.findViewById(R.id.tv_left)
        val dateView: TextView = view.findViewById(R.id.tv_date)
        val payView: View = view.findViewById(R.id.view_pay)
    }

    /**
     * When order_info reports several express numbers, the package route opens with the top-level
     * order number. Otherwise express_href opens in the web view. A null order_info makes the
     * first check false, and an empty href means the click does nothing.
     */
    private fun openExpress(model: OwnerOrderListItemModel) {
        if (model.order_info?.express_number_more == true) {
            ARouter.getInstance().build("/refund/package")
                .withString("orderNumber", model.order_number)
                .navigation()
        } else if (!TextUtils.isEmpty(model.express_href)) {
            ARouter.getInstance().build("/webview/yaoWeb").withString("url", model.express_href)
                .navigation()
        }
    }

    /**
     * All three logistics listeners call openExpress. They differ only in where they are attached:
     * this one at status 4, ReceiptLogisticsClickListener at status 5, and
     * PartialSendLogisticsClickListener at status 3 with partial send.
     */
    private class LogisticsClickListener(
        private val owner: OwnerOrderListVB,
        private val model: OwnerOrderListItemModel
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            owner.openExpress(model)
        }
    }

    private class ReceiptLogisticsClickListener(
        private val owner: OwnerOrderListVB,
        private val model: OwnerOrderListItemModel
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            owner.openExpress(model)
        }
    }

    private class PartialSendLogisticsClickListener(
        private val owner: OwnerOrderListVB,
        private val model: OwnerOrderListItemModel
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            owner.openExpress(model)
        }
    }

    private class RemoveOrderClickListener(
        private val owner: OwnerOrderListVB,
        private val model: OwnerOrderListItemModel
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // A null order_info or an empty order number returns early, so the non-null assertion
            // below only runs with a value. This listener serves the delete button for statuses 7
            // and 8.
            if (TextUtils.isEmpty(model.order_info?.order_number)) {
                return
            }
            owner.deleteOrderListener.invoke(model.order_info?.order_number!!)
        }
    }

    private class DeleteOrderClickListener(
        private val owner: OwnerOrderListVB,
        private val model: OwnerOrderListItemModel
    ) : View.OnClickListener {
        /**
         * Uses the same guard and the same delete callback as RemoveOrderClickListener. This one
         * is attached to the left button for status 5.
         */
        override fun onClick(v: View) {
            if (TextUtils.isEmpty(model.order_info?.order_number)) {
                return
            }
            owner.deleteOrderListener.invoke(model.order_info?.order_number!!)
        }
    }

    private class ConfirmReceiptClickListener(
        private val owner: OwnerOrderListVB,
        private val model: OwnerOrderListItemModel
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // Both the order number and the express number must be non-empty. If either is null or
            // empty, the click is dropped without calling the callback.
            if (TextUtils.isEmpty(model.order_info?.order_number)
                || TextUtils.isEmpty(model.order_info?.express_number)
            ) {
                return
            }
            owner.confirmReceiptListener.invoke(
                model.order_info?.order_number!!, model.order_info?.express_number!!
            )
        }
    }

    private class CancelOrderClickListener(
        private val owner: OwnerOrderListVB,
        private val model: OwnerOrderListItemModel
    ) : View.OnClickListener {
        /**
         * Attached for status 3 without partial send. It passes order_info.order_number to
         * cancelOrderListener after the same emptiness guard.
         */
        override fun onClick(v: View) {
            if (TextUtils.isEmpty(model.order_info?.order_number)) {
                return
            }
            owner.cancelOrderListener.invoke(model.order_info?.order_number!!)
        }
    }

    private class CancelUnpaidOrderClickListener(
        private val owner: OwnerOrderListVB,
        private val model: OwnerOrderListItemModel
    ) : View.OnClickListener {
        /**
         * Attached to the left button for status 2. It uses the same guard and cancel callback as
         * CancelOrderClickListener.
         */
        override fun onClick(v: View) {
            if (TextUtils.isEmpty(model.order_info?.order_number)) {
                return
            }
            owner.cancelOrderListener.invoke(model.order_info?.order_number!!)
        }
    }

    private class OrderInfoClickListener(
        private val owner: OwnerOrderListVB,
        private val model: OwnerOrderListItemModel
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            // This is the pay button's target. It uses the top-level model.order_number, which is
            // not checked for emptiness before navigating.
            ARouter.getInstance().build("/order/orderDetail")
                .withString("order_number", model.order_number)
                .navigation()
        }
    }

    private class OrderDetailClickListener(
        private val owner: OwnerOrderListVB,
        private val model: OwnerOrderListItemModel
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // This route differs from the one in OrderInfoClickListener, although both pass the
            // top-level order_number under the "order_number" key.
            ARouter.getInstance().build("/owner/orderDetail")
                .withString("order_number", model.order_number)
                .navigation()
        }

    }

}
