/*
 * Binds a YaoOtherModel to a list row holding a customer-service text and an FAQ text with a
 * companion view. onCreateViewHolder inflates the row, and ViewHolder looks up the three views
 * once. onBindViewHolder then shows or hides the FAQ pair and attaches two click listeners, each
 * keeping the binder and the item. A customer-service tap passes a YaoKFModel to startChat on the
 * binder's context, and an FAQ tap routes to /webview/yaoWeb. Each method first offers its
 * arguments to PatchProxy and skips its own body when the result reports isSupported.
 */
package com.talratra.module.owner.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.model.YaoKFModel
import app.guard.startChat
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.owner.R
import com.talratra.module.owner.model.YaoOtherModel

import com.drakeet.multitype.ItemViewBinder

class YaoShopHeadOtherVB(private val context: Context) :
    ItemViewBinder<YaoOtherModel, YaoShopHeadOtherVB.ViewHolder>() {
    public override fun onBindViewHolder(holder: ViewHolder, item: YaoOtherModel) {
        // When the proxy reports isSupported, this returns before touching the holder, so a
        // recycled row keeps the views and listeners its previous bind left.
        if (PatchProxy.proxy(
                arrayOf<Any>(holder, item),
                this,
                changeQuickRedirect,
                false,
                6854,
                arrayOf<Class<*>>(
                    ViewHolder::class.java, YaoOtherModel::class.java
                ),
                Void.TYPE
            ).isSupported
        ) return
        // New listener objects are made on every bind, so a recycled holder acts on the item last
        // bound to it.
        holder.tvCustomer.setOnClickListener(CustomerServiceClickListener(this, item))
        // A null or zero-length faq hides both the FAQ text and its companion view together.
        if (!TextUtils.isEmpty(item.faq)) {
            holder.lineProblem.visibility = View.VISIBLE
            holder.tvProblem.visibility = View.VISIBLE
        } else {
            holder.lineProblem.visibility = View.GONE
            holder.tvProblem.visibility = View.GONE
        }
        // Set even when hidden; a GONE view cannot be tapped, so in practice this fires only for a
        // non-empty faq.
        holder.tvProblem.setOnClickListener(FaqClickListener(this, item))
    }

    public override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(inflater, parent),
            this,
            YaoShopHeadOtherVB.changeQuickRedirect,
            false,
            6855,
            arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java),
            ViewHolder::class.java
        )
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row's XML layout params apply.
        return if (!result.isSupported) ViewHolder(
            inflater.inflate(
                R.layout.owner_item_shop_head_other,
                parent,
                false
            )
        ) else result.result as ViewHolder
    }

    /**
     * The nested listeners call this to get the context they start the chat from.
     */
    fun getContext(): Context {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this,
            YaoShopHeadOtherVB.changeQuickRedirect,
            false,
            6856,
            arrayOf<Class<*>>(),
            Context::class.java
        )
        return if (!result.isSupported) context else result.result as Context
    }

    /**
     * Shared by every binder instance; each PatchProxy call in the binder's own methods passes
     * this field.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private class CustomerServiceClickListener internal constructor(
        private val vb: YaoShopHeadOtherVB,
        private val model: YaoOtherModel
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(view), this, changeQuickRedirect, false, 6860,
                    arrayOf<Class<*>>(View::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            val kfModel = YaoKFModel()
            // A null customer_service leaves init_info null instead of throwing.
            kfModel.init_info = model.customer_service?.init_info
            vb.getContext().startChat(kfModel)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    private class FaqClickListener internal constructor(
        private val vb: YaoShopHeadOtherVB,
        private val model: YaoOtherModel
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            if (PatchProxy.proxy(
                    arrayOf<Any>(view), this, changeQuickRedirect, false, 6863,
                    arrayOf<Class<*>>(View::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            // faq goes through unchanged under the url key; its emptiness is not checked again
            // here.
            ARouter.getInstance().build("/webview/yaoWeb")
                .withString("url", model.faq)
                .navigation()
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        val tvCustomer: TextView
        val tvProblem: TextView
        val lineProblem: View

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Resolving the views once per holder spares each bind the findViewById lookups.
         */
        init {
            tvCustomer = itemView.findViewById(R.id.tv_customer)
            tvProblem = itemView.findViewById(R.id.tv_problem)
            lineProblem = itemView.findViewById(R.id.line_problem)
        }
    }
}
