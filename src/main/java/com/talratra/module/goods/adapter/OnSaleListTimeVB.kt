/*
 * Binds sale time rows. Rows that aren't current show only their start text; the current sale's
 * row ticks every second with the time left until end_time_customize. One ticker serves the whole
 * binder, and every bind disposes it first, so at most one countdown runs at a time. release
 * disposes it too.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.model.OnSaleTimeModel
import com.drakeet.multitype.ItemViewBinder
import com.talratra.module.goods.R
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * The time row of a sale: its start text, and for the current sale a countdown to
 * end_time_customize (absolute millis); refreshAction runs when it reaches zero.
 */
class OnSaleListTimeVB : ItemViewBinder<OnSaleTimeModel, OnSaleListTimeVB.ViewHolder>() {
    var refreshAction: () -> Unit = {}
    private var ticker: Disposable? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.goods_item_onsale_time, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: OnSaleTimeModel) {
        ticker?.dispose()
        if (item.is_current != 1) {
            holder.tvTime.text = item.start_time_text
            return
        }
        // The interval ticks at once and then every second; each tick moves to the main thread
        // before touching the view.
        ticker = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Whole seconds left; for example, 3725 seconds shows as 01:02:05.
                val left = (item.end_time_customize - System.currentTimeMillis()) / 1000
                // At zero or below, the row falls back to its start text, the ticker stops, and
                // refreshAction runs once.
                if (left <= 0) {
                    holder.tvTime.text = item.start_time_text
                    ticker?.dispose()
                    refreshAction()
                } else {
                    holder.tvTime.text = String.format("%s  距结束 %02d:%02d:%02d", item.start_time_text, left / 3600, left % 3600 / 60, left % 60)
                }
            }
    }

    fun release() {
        ticker?.dispose()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }
}
