/*
 * Binds withdrawal record rows to a MultiType RecyclerView list and opens a detail page when a row
 * is tapped. onCreateViewHolder inflates the row layout and builds a ViewHolder that keeps the
 * binder, bind fills three views from the item, and each holder installs one click listener. The
 * click goes through AspectManager's around-click advice with a join point prepared once in the
 * listener's companion, and navigateToDetail finds the tapped row through the binder's adapter
 * items and routes to the detail page by id. Each method first offers itself to PatchProxy and
 * returns early when a patch handles the call.
 */
package com.talratra.module.owner.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.view.widget.fonttextview.BoldPriceView
import com.drakeet.multitype.ItemViewBinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.R
import com.talratra.module.owner.model.WithdrawListItemModel
import app.aspect.AspectManager
import owner.adapter.bridge.WithdrawRecordHolderAction
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class WithdrawRecordVB : ItemViewBinder<WithdrawListItemModel, WithdrawRecordVB.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: WithdrawListItemModel) {
        // When a Robust patch claims this call, isSupported is true and the patch has already done
        // the binding, so the normal body is skipped.
        if (PatchProxy.proxy(
                arrayOf<Any>(holder, item), this, changeQuickRedirect, false, 7505,
                arrayOf<Class<*>>(
                    ViewHolder::class.java, WithdrawListItemModel::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        var result = PatchProxy.proxy(
            arrayOf<Any>(inflater, parent),
            this,
            changeQuickRedirect,
            false,
            7506,
            arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java),
            ViewHolder::class.java
        )
        if (result.isSupported) {
            // A patch that handles creation supplies the holder itself, and it must be a
            // ViewHolder or this cast fails.
            return result.result as ViewHolder
        }
        val layout = R.layout.owner_item_withdraw_record
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's params resolve.
        val itemView = inflater.inflate(layout, parent, false)
        // The holder keeps this binder so the click path can reach the adapter's item list later.
        return WithdrawRecordVB.ViewHolder(itemView, this)
    }

    class ViewHolder(itemView: View, private val adapter: WithdrawRecordVB) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: WithdrawListItemModel) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(item),
                    this,
                    changeQuickRedirect,
                    false,
                    7507,
                    arrayOf<Class<*>>(WithdrawListItemModel::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
            val view = itemView.findViewById<TextView>(R.id.tv_title)
            view.text = item.tip
            val textView = itemView.findViewById<TextView>(R.id.tv_date)
            textView.text = item.date
            val textView1 = itemView.findViewById<BoldPriceView>(R.id.tv_price)
            // The amount string goes into a BoldPriceView, which is assigned through the same text
            // property as the plain TextViews above.
            textView1.text = item.amount
        }

        init {
            // The listener is created once per holder and reads the position only at click time,
            // so a recycled holder still opens the row it currently shows.
            itemView.setOnClickListener(ViewHolder.ItemClickListener(this))
        }

        class ItemClickListener(private val holder: ViewHolder) : View.OnClickListener {
            override fun onClick(it: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any>(it),
                        this,
                        changeQuickRedirect,
                        false,
                        7508,
                        arrayOf<Class<*>>(View::class.java),
                        Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // The click body runs through the aspect's around advice
                val joinPoint = Factory.makeJP(Companion.clickJoinPoint, this, this, it)
                val aspect = AspectManager.aspectOf()
                aspect.aroundClick(
                    WithdrawRecordHolderAction(arrayOf<Any?>(this, it, joinPoint)).linkClosureAndJoinPoint(69648)
                )
            }

            companion object {
                /**
                 * Set only by initJoinPoints when the companion initializes, so it is ready before
                 * any onClick builds a join point from it.
                 */
                private var clickJoinPoint: JoinPoint.StaticPart? = null

                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                // Opens the withdraw detail page for the clicked row
                @JvmStatic
                fun navigateToDetail(itemClickListener: ItemClickListener, view: View, joinPoint: JoinPoint) {
                    val holder = itemClickListener.holder
                    // Reads the position at click time, because the row may have moved or been
                    // rebound since the listener was attached.
                    val pos = holder.adapterPosition
                    // A position of -1 means the holder is not tied to any adapter row, for
                    // example while it is being removed, so nothing is opened.
                    if (pos != -1) {
                        // The cast assumes the item at this position is a WithdrawListItemModel,
                        // which holds when only this binder's rows are clicked.
                        val data = holder.adapter.adapterItems[pos] as WithdrawListItemModel
                        ARouter.getInstance().build("/owner/withdrawDetail").withString("wId", data.id).navigation()
                    }
                }

                private fun initJoinPoints() {
                    if (PatchProxy.proxy(
                            arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 7509,
                            arrayOf<Class<*>>(), Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // The Factory is built for ItemClickListener, so the static join point
                    // describes the onClick method of this listener class.
                    val factory: Factory = Factory("WithdrawRecordVB.kt", ItemClickListener::class.java)
                    clickJoinPoint = factory.makeSJP(
                        "method-execution", factory.makeMethodSig(
                            "11",
                            "onClick",
                            "com.talratra.module.owner.adapter.WithdrawRecordVB\$ViewHolder\$1",
                            "android.view.View",
                            "it",
                            "",
                            "void"
                        ), 30
                    )
                }

                init {
                    // Runs once, when the companion is first used, which happens before any
                    // listener instance can receive a click.
                    initJoinPoints()
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        /**
         * Each class here has its own redirect field, so patching one method does not affect the
         * others.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
