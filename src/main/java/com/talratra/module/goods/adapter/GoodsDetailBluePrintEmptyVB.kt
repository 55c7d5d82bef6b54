/*
 * Shows a fixed empty-state row for a GoodsDetailBlueprintEmptyModel. onCreateViewHolder inflates
 * the layout, and onBindViewHolder passes the model to the holder. The holder's bind does nothing
 * after its patch check, so the row's content comes only from the layout and none of the model's
 * fields are read. Each method first lets PatchProxy check for a patch through
 * changeQuickRedirect, and skips its own body when the call is handled.
 */
package com.talratra.module.goods.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailBlueprintEmptyModel

import app.login.oneclick.FullSpanAdapter

class GoodsDetailBluePrintEmptyVB : FullSpanAdapter<GoodsDetailBlueprintEmptyModel, GoodsDetailBluePrintEmptyVB.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: GoodsDetailBlueprintEmptyModel) {
        if (PatchProxy.proxy(
                arrayOf<Any>(holder, item),
                this,
                changeQuickRedirect,
                false,
                4675,
                arrayOf(
                    ViewHolder::class.java,
                    GoodsDetailBlueprintEmptyModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val result = PatchProxy.proxy(
            arrayOf<Any>(inflater, parent),
            this,
            changeQuickRedirect,
            false,
            4676,
            arrayOf(LayoutInflater::class.java, ViewGroup::class.java),
            ViewHolder::class.java
        )
        if (result.isSupported) {
            // A patch that handles creation must return this class's ViewHolder, or the cast
            // throws.
            return result.result as ViewHolder
        }
        // Passing parent with attachToRoot false sizes the root view for the list while leaving
        // the attaching to RecyclerView.
        val view = inflater.inflate(R.layout.goods_item_detail_blueprint_empty, parent, false)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Nothing is read from item here, so showing any model data in the row would require code
         * in this method.
         */
        fun bind(item: GoodsDetailBlueprintEmptyModel) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(item),
                    this,
                    changeQuickRedirect,
                    false,
                    4677,
                    arrayOf(GoodsDetailBlueprintEmptyModel::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                return
            }
        }
    }

    /**
     * This one redirect is shared by every instance of this binder and its holders.
     */
    companion object {
        // Patch redirect checked before each method body
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
