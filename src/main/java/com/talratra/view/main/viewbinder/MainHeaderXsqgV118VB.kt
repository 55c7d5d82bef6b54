/*
 * Binds a SaleListModel to one inflated header row of a multitype RecyclerView list and keeps the
 * row's views in XsqgViewHolder. Each overridden or public method first passes its arguments to
 * PatchProxy.proxy, along with the shared changeQuickRedirect and a fixed method number. When the
 * result reports isSupported, the method returns early. On detach, the holder's countdown view is
 * cancelled.
 */
package com.talratra.view.main.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.common.base.view.GImageView
import com.common.yao.view.widget.CountDownViewV118
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.R
import com.talratra.model.SaleListModel

import com.drakeet.multitype.ItemViewBinder

import kotlin.jvm.functions.Function0

class MainHeaderXsqgV118VB(val fragment: Fragment) : ItemViewBinder<SaleListModel, MainHeaderXsqgV118VB.XsqgViewHolder>() {
    companion object {
        /**
         * Starts as null and is passed into every PatchProxy.proxy call of this binder. The holder
         * keeps its own separate field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onCreateViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup
    ): XsqgViewHolder {
        // A supported result supplies the holder directly and skips the inflation below.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(inflater, parent), this, changeQuickRedirect, false, 12025, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java), XsqgViewHolder::class.java)
        if (result.isSupported) {
            return result.result as XsqgViewHolder
        }
        // attachToRoot is false because RecyclerView attaches item views itself. Passing the
        // parent still applies the layout params from the XML.
        val view = inflater.inflate(R.layout.main_xsqg_v118, parent, false)
        return XsqgViewHolder(view)
    }

    class XsqgViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Holds only the resource id, not a looked-up view.
         */
        val fl_xsqg = R.id.fl_xsqg

        /**
         * Each lookup runs once, when the holder is built, so every later bind reuses these
         * references.
         */
        val ll_buying = itemView.findViewById<LinearLayout>(R.id.ll_buying)
        val ll_trail_notice = itemView.findViewById<LinearLayout>(R.id.ll_trail_notice)
        val iv_sale = itemView.findViewById<GImageView>(R.id.iv_sale)
        val tv_buying = itemView.findViewById<TextView>(R.id.tv_buying)
        val countDownView = itemView.findViewById<CountDownViewV118>(R.id.countDownView)
        val tv_next = itemView.findViewById<TextView>(R.id.tv_next)
        val tv_trail_notice = itemView.findViewById<TextView>(R.id.tv_trail_notice)
    }

    override fun onViewDetachedFromWindow(holder: XsqgViewHolder) {
        if (PatchProxy.proxy(arrayOf<Any>(holder), this, changeQuickRedirect, false, 12026, arrayOf<Class<*>>(XsqgViewHolder::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onViewDetachedFromWindow(holder)
        // Runs after the superclass call on every detach, so a row that scrolls away has its
        // countdown cancelled.
        holder.countDownView.cancel()
    }

    override fun onBindViewHolder(
            holder: XsqgViewHolder,
            item: SaleListModel
    ) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, item), this, changeQuickRedirect, false, 12023, arrayOf<Class<*>>(XsqgViewHolder::class.java, SaleListModel::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    /**
     * The refresh lambda is typed as Function0 in the proxy's parameter class list.
     */
    fun bindWithRefresh(holder: XsqgViewHolder, model: SaleListModel, refresh: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any>(holder, model, refresh), this, changeQuickRedirect, false, 12024, arrayOf<Class<*>>(XsqgViewHolder::class.java, SaleListModel::class.java, Function0::class.java), Void.TYPE).isSupported) {
            return
        }
    }
}
