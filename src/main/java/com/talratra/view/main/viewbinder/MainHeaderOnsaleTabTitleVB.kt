/*
 * Shows a fixed title row in a RecyclerView list. onCreateViewHolder inflates the
 * main_onsale_tabs_title layout, and onBindViewHolder passes the model to the holder's bind, which
 * sets nothing on the view. Each method and property accessor first calls PatchProxy.proxy with
 * the shared changeQuickRedirect and its own numeric id. When that call reports isSupported, its
 * result replaces the local body. The class also stores a selected index and two callbacks behind
 * the same guarded accessors.
 */
package com.talratra.view.main.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.common.yao.model.OnSaleIndexTitleModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.R

import app.login.oneclick.FullSpanAdapter

/**
 * description:首页Header固定标题，没有数据依赖
 */
class MainHeaderOnsaleTabTitleVB : FullSpanAdapter<OnSaleIndexTitleModel, MainHeaderOnsaleTabTitleVB.MainHeaderAdViewHolder>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Starts as a no-op lambda, so callers can invoke it without a null check.
     */
    var onTimeEnd:( ()->Unit ) = {}
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 11947, arrayOf<Class<*>>(),
                Function0::class.java
            )
            // When the proxy handles the read, its result is returned in place of the stored
            // lambda.
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as () -> Unit
            }
            return field
        }
        set(value) {
            // When the proxy handles the write, the method returns early and the field keeps its
            // previous value.
            if (PatchProxy.proxy(
                    arrayOf<Any>(value), this, changeQuickRedirect, false, 11948,
                    arrayOf<Class<*>>(Function0::class.java), Void.TYPE
                ).isSupported
            ) return
            field = value
        }


    override fun onBindViewHolder(holder: MainHeaderAdViewHolder, model: OnSaleIndexTitleModel) {
        if (PatchProxy.proxy(
                arrayOf(
                    holder,
                    model
                ), this, changeQuickRedirect, false, 11951, arrayOf(
                    MainHeaderAdViewHolder::class.java,
                    OnSaleIndexTitleModel::class.java
                ), Void.TYPE
            ).isSupported
        ) return
        // The holder's bind runs its own proxy check, so binding can be intercepted here or at the
        // holder level.
        holder.bind(model)
    }

    /**
     * Tab index, starting at 0, read and written through proxied accessors like the callbacks.
     */
    var selcetedItem: Int = 0
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 11945, arrayOf<Class<*>>(),
                Int::class.java
            )
            // The result is unboxed to Int, so a null result would throw here.
            if (result.isSupported) return result.result as Int
            return field
        }
        set(value) {
            if(PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11946, arrayOf(
                    Int::class.java
                ), Void.TYPE).isSupported) return
            field = value
        }

    /**
     * Starts as a listener that ignores the tab index it receives.
     */
    var onTabClcikListener:( (Int) ->Unit ) = {  }
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(), this, changeQuickRedirect, false, 11949, arrayOf<Class<*>>(),
                Function1::class.java
            )
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as (Int) -> Unit
            }
            return field
        }
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(value), this, changeQuickRedirect, false, 11950,
                    arrayOf<Class<*>>(Function1::class.java), Void.TYPE
                ).isSupported
            ) return
            field = value
        }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        group: ViewGroup
    ): MainHeaderAdViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(inflater, group),
            this,
            changeQuickRedirect,
            false,
            11952,
            arrayOf(LayoutInflater::class.java, ViewGroup::class.java),
            MainHeaderAdViewHolder::class.java
        )
        if (result.isSupported) {
            return result.result as MainHeaderAdViewHolder
        }
        // Passing group with attachToRoot false gives the view the parent's layout params without
        // adding it, since RecyclerView attaches item views itself.
        val view: View =
            inflater.inflate(R.layout.main_onsale_tabs_title, group, false)
        return MainHeaderAdViewHolder(view)
    }


    inner class MainHeaderAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(model: OnSaleIndexTitleModel) {
            // The holder, not the adapter, is passed as the receiver of this proxy call.
            if (PatchProxy.proxy(
                    arrayOf(model),
                    this,
                    changeQuickRedirect,
                    false,
                    11953,
                    arrayOf(OnSaleIndexTitleModel::class.java),
                    Void.TYPE
                ).isSupported
            ) return
            // The title layout is static; nothing is bound from the model.
        }

    }

}
