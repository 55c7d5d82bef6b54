/*
 * Binds a detail's head row and drives its one-second countdown, which can be paused. Each bind
 * stores the Header on the holder and clears paused. When the row leaves the window, a live ticker
 * is disposed and the holder is marked paused; when the row comes back, a paused holder is bound
 * again from its stored Header, which restarts the countdown. A finished countdown passes -1 to
 * onTimeHourIndexChanged, whose default reaches the action given to setOnSaleEnd.
 */
package com.talratra.module.goods.view.detail.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.login.oneclick.FullSpanAdapter
import com.common.base.view.GImageView
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.bean.Header
import com.talratra.module.goods.bean.PriceBean
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The head row of a detail: first picture, price, original price, title and, for a sale, the
 * time left to its end (Header.time, absolute millis). When that reaches zero the sale-end
 * callback runs. type 1 is the owner's page. Given [onClick], the row also shows the chosen
 * spec (Header.choose), a tap on it reporting "choose".
 */
class HeaderViewBinder(val context: Context, val type: Int = 0, private val onClick: ((String, Header) -> Unit)? = null) :
    FullSpanAdapter<Header, HeaderViewBinder.ViewHolder>() {
    /**
     * Tap actions for the picture and the price, assigned by the owner; the defaults do nothing.
     */
    var onSwipeClick: () -> Unit = {}
    var onScrollClick: () -> Unit = {}
    var onShowPriceClick: () -> Unit = {}
    private var saleEnd: () -> Unit = {}
    /** The sale's time has moved on: a negative [Int] says it has ended. By default [onTimeHourIndexChangedAction] runs. */
    var onTimeHourIndexChanged: (Int, GoodsDetailsBean.Onsale?) -> Unit = { order, shareInfo -> onTimeHourIndexChangedAction(order, shareInfo) }
    /** Set once the row is gone from the list, so no late countdown acts on it. */
    var isFinishing = false
    /**
     * Once this is true, later binds keep the share hint hidden even if the item still says it is
     * not shared.
     */
    private var shared = false
    private var ticker: Disposable? = null
    /**
     * The hint view of the holder bound last, kept so that onShared can hide it without a rebind.
     */
    private var shareHint: TextView? = null

    fun setOnSaleEnd(action: () -> Unit): HeaderViewBinder {
        saleEnd = action
        return this
    }

    /** An ended sale (negative [order]) runs the sale-end callback. */
    fun onTimeHourIndexChangedAction(order: Int, shareInfo: GoodsDetailsBean.Onsale?) {
        // Zero or positive orders are ignored; only the countdown's -1 ends the sale.
        if (order < 0) saleEnd()
    }

    /** The buyer has shared, so the sale price is his to take. */
    fun onShared() {
        shared = true
        shareHint?.visibility = View.GONE
    }

    /**
     * The attach listener is added once per holder here, not once per bind, so listeners never
     * stack up.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_header, parent, false)).also { holder ->
            holder.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    val item = holder.item
                    // Only a holder paused by a detach is bound again; a holder that was never
                    // detached keeps its running ticker.
                    if (holder.paused && item != null) onBindViewHolder(holder, item)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // isDisposed == false holds only for a ticker that exists and is still
                    // running, so a null or finished ticker does not mark the holder paused.
                    if (ticker?.isDisposed == false) {
                        ticker?.dispose()
                        holder.paused = true
                    }
                }
            })
        }

    override fun onBindViewHolder(holder: ViewHolder, item: Header) {
        item.img?.firstOrNull()?.let { holder.image.loadImage(it) }
        holder.tvPrice.text = item.price
        holder.tvOriPrice.text = if (item.oriPrice.isNullOrEmpty()) "" else "¥${item.oriPrice}"
        holder.tvOriPrice.paintFlags = holder.tvOriPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.tvTitle.text = item.title
        // The spec line shows only when onClick is given, and a tap on it passes the key "choose"
        // together with this item.
        holder.tvChoose.visibility = if (onClick != null) View.VISIBLE else View.GONE
        holder.tvChoose.text = item.choose
        holder.tvChoose.setOnClickListener { onClick?.invoke("choose", item) }
        holder.image.setOnClickListener { onSwipeClick() }
        holder.tvPrice.setOnClickListener { onShowPriceClick() }
        shareHint = holder.tvShareHint
        // The hint shows only if the sale needs a share (need_share 1), the server reports it
        // unshared (is_shared 0) and onShared has not run; a null onsale hides it.
        holder.tvShareHint.visibility = if (!shared && item.onsale?.need_share == 1 && item.onsale.is_shared == 0) View.VISIBLE else View.GONE
        ticker?.dispose()
        // The stored item and the cleared pause flag are what the attach listener later uses to
        // bind again.
        holder.item = item
        holder.paused = false
        // An item that is not on sale, or one whose time is zero or negative, gets no ticker; a
        // sale with actType 0 shows the ended text.
        if (!item.isOnsale || item.time <= 0) {
            holder.tvTime.text = if (item.isOnsale && item.actType == 0) "活动已结束" else ""
            return
        }
        ticker = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val left = (item.time - System.currentTimeMillis()) / 1000
                if (left <= 0) {
                    holder.tvTime.text = "活动已结束"
                    ticker?.dispose()
                    onTimeHourIndexChanged(-1, item.onsale)
                } else {
                    // isNext chooses 距开始 or 距结束 as the prefix; for example, 90 s left shows
                    // 00:01:30.
                    holder.tvTime.text = String.format("%s %02d:%02d:%02d", if (item.isNext) "距开始" else "距结束", left / 3600, left % 3600 / 60, left % 60)
                }
            }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Header, payloads: List<Any>) {
        when (val payload = payloads.lastOrNull()) {
            is PriceBean -> holder.tvPrice.text = payload.price
            is String -> holder.image.loadImage(payload)
            null -> onBindViewHolder(holder, item)
        }
    }

    /**
     * This flags the binder rather than the holder, and it stops the one ticker the binder shares.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        isFinishing = true
        ticker?.dispose()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: GImageView = itemView.findViewById(R.id.goods_detail_img)
        val tvPrice: TextView = itemView.findViewById(R.id.goods_tv_price)
        val tvOriPrice: TextView = itemView.findViewById(R.id.goods_tv_oriPrice)
        val tvTitle: TextView = itemView.findViewById(R.id.goods_tv_title)
        val tvTime: TextView = itemView.findViewById(R.id.goods_tv_time)
        val tvShareHint: TextView = itemView.findViewById(R.id.goods_tv_share_hint)
        val tvChoose: TextView = itemView.findViewById(R.id.goods_tv_header_choose)
        var item: Header? = null
        /**
         * True while the countdown is stopped because the row is off the window.
         */
        var paused = false
    }
}
