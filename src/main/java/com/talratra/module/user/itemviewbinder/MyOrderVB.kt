/*
 * Binds a full-span list row for order entries. The holder finds the "view all" text and a
 * horizontal container once, and each bind rebuilds that container with one equal-width cell per
 * entry in the model's order list. Every click is wrapped in the optional checkPrivacy callback,
 * then passed to navigate, which hands a path and bundle to LinkRouter.
 */
package com.talratra.module.user.itemviewbinder

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.GImageView
import com.common.yao.log.YaoLog
import com.talratra.module.user.R
import com.talratra.module.user.model.MineOrderModel
import app.login.oneclick.FullSpanAdapter
import app.guard.LinkRouter

/**
 * Shows the "my orders" row: a "view all" entry and one cell per order state.
 * Every click first goes through [checkPrivacy], which runs the action once allowed.
 */
class MyOrderVB(
    val context: Context,
    private val checkPrivacy: ((() -> Unit) -> Unit)? = null
) : FullSpanAdapter<MineOrderModel, MyOrderVB.ViewHolder>() {
    fun navigate(path: String, bundle: Bundle) {
        LinkRouter.openLink(path, bundle)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: MineOrderModel) {
        holder.viewAll.setOnClickListener {
            // When checkPrivacy is null, the safe call skips the block. Then neither this click
            // nor any cell click logs or navigates.
            checkPrivacy?.invoke {
                YaoLog.post(YaoLog.get("demo://shop.example/home/myIndex?ypm=myIndex.order"))
                navigate("/home/myOrder", bundleOf("type" to "all"))
            }
        }
        // Holders are recycled, so clearing first is needed. Without it, cells from an earlier
        // bind would pile up next to the new ones.
        holder.orderLayout.removeAllViews()
        item.order?.forEach {
            val view =
                LayoutInflater.from(context).inflate(R.layout.user_item_order, holder.orderLayout, false)
            view?.apply {
                findViewById<GImageView>(R.id.iv_order).loadImage(it.icon)
                // The badge shows only for positive counts. For example, 5 shows "5", 150 shows
                // "99+", and 0 or a negative number hides it.
                if (it.num > 0) {
                    findViewById<TextView>(R.id.tv_num).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_num).text =
                        if (it.num > 99) "99+" else it.num.toString()
                } else {
                    findViewById<TextView>(R.id.tv_num).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_order_name).text = it.text
                setOnClickListener { _ ->
                    checkPrivacy?.invoke {
                        // The cell's href is parsed as a Uri and turned back into a string before
                        // routing with an empty bundle.
                        navigate(Uri.parse(it.href).toString(), bundleOf())
                    }
                }
            }
            // Zero width with weight 1 splits the row evenly among the cells. The -2 height is
            // WRAP_CONTENT.
            val layoutParams = LinearLayout.LayoutParams(0, -2)
            layoutParams.weight = 1F
            holder.orderLayout.addView(view, layoutParams)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.user_item_mine_order,
                parent,
                false
            )
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewAll = itemView.findViewById<TextView>(R.id.tv_view_all)
        val orderLayout = itemView.findViewById<LinearLayout>(R.id.ll_order)
    }
}
