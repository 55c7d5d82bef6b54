/*
 * Binds a brand sale's head row into HeaderViewBinder's holder and layout, and runs the countdown
 * to the sale's end. The owner sets the three click actions before binding, and they are read only
 * when a tap happens. One Rx interval, held in ticker, ticks every second on the main thread. Each
 * bind disposes the previous interval first, and release must be called when the screen goes away
 * so that no tick outlives it.
 */
package com.talratra.module.goods.view.detail.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.login.oneclick.FullSpanAdapter
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.BrandOnsaleHeader
import com.talratra.module.goods.bean.PriceBean
import com.talratra.module.goods.view.detail.GoodsDetailActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The head row of a brand sale's goods: first picture, price and original price, title, the spec
 * choice and the time left in the sale (BrandOnsaleHeader.endTime, absolute millis); when that runs
 * out, the sale of [activity] ends. A tap on the choice runs the blueprint action, on the picture
 * the scroll to the detail, on the original price its tip.
 */
class BrandOnsaleHeadeVB(private val activity: GoodsDetailActivity? = null) :
    FullSpanAdapter<BrandOnsaleHeader, HeaderViewBinder.ViewHolder>() {
    private var onBlueprintClick: () -> Unit = {}
    private var onScrollToDetail: () -> Unit = {}
    private var onPriceTipClick: () -> Unit = {}
    /**
     * Only one countdown lives per binder: the one for whichever row was bound last.
     */
    private var ticker: Disposable? = null

    fun setOnBlueprintClick(action: () -> Unit) {
        onBlueprintClick = action
    }

    fun setOnScrollToDetail(action: () -> Unit) {
        onScrollToDetail = action
    }

    fun setOnPriceTipClick(action: () -> Unit) {
        onPriceTipClick = action
    }

    /** Stops the countdown. */
    fun release() {
        ticker?.dispose()
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeaderViewBinder.ViewHolder =
        HeaderViewBinder.ViewHolder(inflater.inflate(R.layout.goods_item_header, parent, false))

    override fun onBindViewHolder(holder: HeaderViewBinder.ViewHolder, item: BrandOnsaleHeader) {
        item.img?.firstOrNull()?.let { holder.image.loadImage(it) }
        holder.tvPrice.text = item.price
        // A null or empty original cost leaves the text blank rather than showing a lone ¥.
        holder.tvOriPrice.text = if (item.original_cost.isNullOrEmpty()) "" else "¥${item.original_cost}"
        // The flag is ORed in, so binding again keeps both the strike-through and the other paint
        // flags.
        holder.tvOriPrice.paintFlags = holder.tvOriPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.tvTitle.text = item.title
        holder.tvChoose.visibility = View.VISIBLE
        holder.tvChoose.text = item.choose
        holder.tvChoose.setOnClickListener { onBlueprintClick() }
        holder.image.setOnClickListener { onScrollToDetail() }
        holder.tvOriPrice.setOnClickListener { onPriceTipClick() }
        holder.tvShareHint.visibility = View.GONE
        // Disposing before starting a new interval keeps two intervals from writing into the same
        // text view.
        ticker?.dispose()
        // A sale that is already over gets no ticker. actType 0 shows the ended text and other
        // types show nothing; GoodSaleFinish is not called on this path.
        if (item.endTime <= System.currentTimeMillis()) {
            holder.tvTime.text = if (item.actType == 0) "特卖已结束" else ""
            return
        }
        ticker = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Whole seconds left, truncated; for example, 3725400 ms left gives 3725.
                val left = (item.endTime - System.currentTimeMillis()) / 1000
                if (left <= 0) {
                    holder.tvTime.text = "特卖已结束"
                    ticker?.dispose()
                    activity?.GoodSaleFinish()
                } else {
                    // 3725 s shows as 01:02:05, since 3725/3600 = 1 hour, 125/60 = 2 minutes and
                    // 3725%60 = 5 seconds; hours are not wrapped at 24.
                    holder.tvTime.text = String.format("距结束 %02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60)
                }
            }
    }

    /**
     * Only the last payload counts. A PriceBean updates the price, a String reloads the picture,
     * an empty list does a full bind, and any other payload changes nothing.
     */
    override fun onBindViewHolder(holder: HeaderViewBinder.ViewHolder, item: BrandOnsaleHeader, payloads: List<Any>) {
        when (val payload = payloads.lastOrNull()) {
            is PriceBean -> holder.tvPrice.text = payload.price
            is String -> holder.image.loadImage(payload)
            null -> onBindViewHolder(holder, item)
        }
    }
}
