/*
 * Binds the flash-sale header row. Each bind restarts a countdown from the model's end time and
 * rebuilds a horizontal nested list: a leading spacer, the sale items, then a "more" entry. The
 * nested adapter links each FlashSaleItem to one of two binders by module_type. The items list is
 * reused across binds, so it is cleared first and refilled after the adapter is attached.
 */
package com.talratra.view.main.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.yao.model.FlashSaleItem
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.R
import com.talratra.model.FlashSaleFirstSpaceItem
import com.talratra.model.FlashSaleMoreItem
import com.talratra.model.MainModel
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

import com.common.base.util.DensityUtil
import com.drakeet.multitype.ItemViewBinder
import kotlinx.android.synthetic.main.main_xsqg.view.*

class MainHeaderXsqgViewBinder : ItemViewBinder<MainModel, MainHeaderXsqgViewBinder.XsqgViewHolder>() {

    // One list per binder instance, reused by every bind instead of being created per holder.
    val items = ArrayList<Any>()

    override fun onBindViewHolder(holder: XsqgViewHolder, model: MainModel) {
        items.clear()
        val v = holder.itemView
        // A recycled view may still run an earlier timer, so it is cancelled before new callbacks
        // are set.
        v.countDownView.cancel()
        v.countDownView.setCallbacks({

        }, {
            // When time runs out, the end moves one day ahead (24*60*60*1000 = 86,400,000 ms) and
            // counting restarts.
            model.flashSale.endTime = System.currentTimeMillis()+24*60*60*1000L
            v.countDownView.startCountDown(24*60*60*1000L)
        })
        // -1 means no end time. INVISIBLE hides the timer but keeps its space in the layout.
        if (model.flashSale.endTime != -1L) {
            v.time.visibility = View.VISIBLE
            v.countDownView.visibility = View.VISIBLE
            val timeLeft = model.flashSale.endTime - System.currentTimeMillis()
            // An end time 5 s past gives timeLeft -5000, so a 1000 ms countdown runs and its
            // finish callback rolls to the next day.
            v.countDownView.startCountDown(if (timeLeft < 0L) 1000L else timeLeft)
        } else {
            v.time.visibility = View.INVISIBLE
            v.countDownView.visibility = View.INVISIBLE
        }
        val parent = v.xsqgParent
        val adapter = MultiTypeAdapter()
        adapter.register(FlashSaleFirstSpaceItem::class.java, MainHeaderXsqgItemFirstSpaceViewBinder())
        // module_type 1: the owner's view, with the commission the owner earns
        adapter.register(FlashSaleItem::class).to(MainHeaderXsqgItemViewBinder(), MainHeaderOwnerXsqgItemViewBinder())
            .withKotlinClassLinker { _, item -> if (item.module_type == 1) MainHeaderOwnerXsqgItemViewBinder::class else MainHeaderXsqgItemViewBinder::class }
        adapter.register(FlashSaleMoreItem::class.java, MainHeaderXsqgItemMoreViewBinder(model.flashSale.flashSaleMoreUrl))
        adapter.items = items
        parent.adapter = adapter

        items.add(FlashSaleFirstSpaceItem())
        items.addAll(model.flashSale.data)
        items.add(FlashSaleMoreItem())
        // Index 0 is removed once for each existing decoration, leaving none, so rebinding does
        // not stack dividers.
        for (i in 0 until parent.itemDecorationCount) {
            parent.removeItemDecorationAt(0)
        }
        parent.addItemDecoration(VerticalDividerItemDecoration.Builder(parent.context)
            .size(DensityUtil.dp2px(2))
            .color(0)
            .build())
        parent.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): XsqgViewHolder {
        val v = inflater.inflate(R.layout.main_xsqg, parent, false)
        return XsqgViewHolder(v)
    }

    class XsqgViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
