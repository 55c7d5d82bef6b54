/*
 * Shows one promotion-activity row in the shopping cart, spanning the full width.
 * onCreateViewHolder inflates the row layout and onBindViewHolder passes each CartActModel to
 * ViewHolder.bind. bind fills the activity tag with a rounded coloured background, sets the HTML
 * description, and shows a collect button that opens the item's href. Each of these methods first
 * passes its call to PatchProxy and returns early when the proxy reports it supported.
 */
package com.talratra.module.user.itemviewbinder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.common.yao.model.ShoppingCartModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.user.R

import app.login.oneclick.FullSpanAdapter
import app.common.util.dpToPx
import app.guard.LinkRouter
import kotlinx.android.synthetic.main.user_item_cart_act.view.*

// 购物车界面 满减活动的消息体
class CartIActVB : FullSpanAdapter<ShoppingCartModel.CartActModel, CartIActVB.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: ShoppingCartModel.CartActModel) {
        // Id 7753 with the argument types tells PatchProxy which method this is; when isSupported
        // is true, binding is skipped.
        if (PatchProxy.proxy(arrayOf(holder, item), this,
                changeQuickRedirect, false, 7753, arrayOf(ViewHolder::class.java, ShoppingCartModel.CartActModel::class.java), Void.TYPE).isSupported) {
            return
        }
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val patchProxyResult =
                PatchProxy.proxy(arrayOf(inflater, parent), this, changeQuickRedirect, false, 7754, arrayOf(LayoutInflater::class.java, ViewGroup::class.java), ViewHolder::class.java)
        // A supported proxy result is cast to ViewHolder and returned, so no layout is inflated.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ViewHolder
        }
        ViewHolder.changeQuickRedirect
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        val view = inflater.inflate(R.layout.user_item_cart_act, parent, false)
        return ViewHolder(view)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ShoppingCartModel.CartActModel) {
            if (PatchProxy.proxy(arrayOf(item), this,
                    changeQuickRedirect, false, 7755, arrayOf(ShoppingCartModel.CartActModel::class.java), Void.TYPE).isSupported) {
                return
            }
            with(itemView) {
                tv_act.text = item.activity_name
                // A new drawable is built on every bind, so a reused row never keeps an earlier
                // item's tag colour.
                tv_act.background = GradientDrawable().apply {
                    cornerRadius = dpToPx(1.5f).toFloat()
                    setColor(
                            try {
                                // A malformed value such as "abc" without a leading # throws, and
                                // the catch uses color_ff5337 instead.
                                Color.parseColor(item.activity_color)
                            } catch (e: Exception) {
                                resources.getColor(
                                        com.talratra.module.user.R.color.color_ff5337)
                            })
                }

                // Empty text is set explicitly so that a reused row does not show the previous
                // item's description.
                if (TextUtils.isEmpty(item.promotion_title)) {
                    tv_act_desc.text = ""
                } else {
                    tv_act_desc.text = Html.fromHtml(item.promotion_title)
                }

                // Only status 1 hides the collect button; any other value, 0 included, shows it.
                if (item.status != 1) {
                    tv_collect.visibility = View.VISIBLE
                } else {
                    tv_collect.visibility = View.GONE
                }

                // The listener is replaced on every bind, so a click opens the href of the current
                // item.
                tv_collect.setOnClickListener {
                    LinkRouter.openLink(item.href)
                }
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
