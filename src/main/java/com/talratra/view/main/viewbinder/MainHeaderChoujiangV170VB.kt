/*
 * Renders a full-width header row of draw entries side by side and decides what a tap on each
 * entry does. The adapter makes one holder per model, and bind rebuilds the ll_draw container from
 * the model's list, giving each child an equal share of the width. Each child's click goes to
 * ItemClickListener, which hands itself, the view and a join point to AspectManager's aroundClick.
 * handleClick contains the tap logic: show the login screen, call the shared bindWechatListener
 * callback, or open the item's href.
 */
package com.talratra.view.main.viewbinder

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.utils.SPUtils
import com.common.yao.service.IUserService
import app.login.oneclick.FullSpanAdapter
import app.aspect.AspectManager
import app.guard.LinkRouter
import com.common.base.util.ClipboardHelper
import com.talratra.R
import com.talratra.model.MainDrawItemModel
import com.talratra.model.MainDrawModel
import f.x.e.a.viewbinder.MainHeaderChoujiangV170VBPatch
import kotlinx.android.synthetic.main.main_choujiang_item.view.*
import kotlinx.android.synthetic.main.main_choujiang_v170.view.*
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class MainHeaderChoujiangV170VB : FullSpanAdapter<MainDrawModel, MainHeaderChoujiangV170VB.MainHeaderChoujiangVH>() {

    /**
     * Runs only when an entry needs WeChat binding and the user is logged in but unbound; the
     * default does nothing, so the owner must assign it.
     */
    var bindWechatListener : ()->Unit = { }

    override fun onBindViewHolder(holder: MainHeaderChoujiangVH, item: MainDrawModel) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MainHeaderChoujiangVH {
        return MainHeaderChoujiangVH(inflater.inflate(R.layout.main_choujiang_v170, parent, false))
    }

    inner class MainHeaderChoujiangVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Gives the static handleClick a way to reach the adapter's bindWechatListener through the
         * holder.
         */
        val vb: MainHeaderChoujiangV170VB get() = this@MainHeaderChoujiangV170VB

        fun bind(model: MainDrawModel) {
            itemView.run {
                // Always show two slots; missing ones are filled with empty items
                if (model.list.size < 2)
                    // Pads model.list itself, so the padding stays in the model: an empty list
                    // gains two blank items and a one-item list gains one; longer lists are not
                    // trimmed and every entry is rendered.
                    for (index in model.list.size until 2)
                        model.list.add(MainDrawItemModel(0, "", "", "", "", "", ""))
                // Clearing first stops a recycled holder from keeping children from its previous
                // model.
                ll_draw.removeAllViews()
                model.list.forEachIndexed { index, item ->
                    val view = LayoutInflater.from(context).inflate(R.layout.main_choujiang_item, ll_draw, false)
                    // Zero width with weight 1 splits the row evenly; with two items, the first's
                    // 8dp right margin leaves each item half of the remaining width.
                    val itemLp = LinearLayout.LayoutParams(0, ClipboardHelper.dp(76)).also {
                        it.weight = 1f
                        if (index == 0)
                            it.rightMargin = ClipboardHelper.dp(8)
                    }
                    view.tv_desc.text = item.big_title
                    view.tv_price.text = item.price
                    // For example, "99" shows a struck-through "¥99", while "" or "0" sets GONE so
                    // the view takes no space.
                    if (!TextUtils.isEmpty(item.original_price) && item.original_price != "0") {
                        view.tv_original_price.visibility = View.VISIBLE
                        view.tv_original_price.paint?.run {
                            // Assigning flags replaces any paint flags already set instead of
                            // adding to them.
                            flags = Paint.STRIKE_THRU_TEXT_FLAG
                            isAntiAlias = true
                        }
                        view.tv_original_price.text = "¥${item.original_price}"
                    } else
                        view.tv_original_price.visibility = View.GONE
                    view.iv_draw.load(item.img)
                    // Each child gets its own listener holding its item, the holder and the whole
                    // model.
                    view.setOnClickListener(ItemClickListener(item, this@MainHeaderChoujiangVH, model))
                    ll_draw.addView(view, itemLp)
                }
            }
        }
    }

    class ItemClickListener(private val item: MainDrawItemModel, private val holder: MainHeaderChoujiangVH, private val drawModel: MainDrawModel) : View.OnClickListener {
        override fun onClick(it: View?) {
            // Passes this as both the this and target objects, and the tapped view as the
            // argument.
            val joinPoint = Factory.makeJP(staticPart, this, this, it)
            AspectManager.aspectOf().aroundClick(MainHeaderChoujiangV170VBPatch(arrayOf(this, it, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Created once and shared by every listener instance.
             */
            private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderChoujiangV170VB.kt", ItemClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderChoujiangV170VB\$ItemClickListener", "android.view.View", "it", "", "void"), 0)
            }

            @JvmStatic
            fun handleClick(listener: ItemClickListener, it: View?, joinPoint: JoinPoint) {
                // Items that need a bound WeChat account require login and a completed binding first
                if (listener.item.need_band_wechat == 1) {
                    // A logged-out user is sent to the login route and the link is not opened.
                    if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
                        ARouter.getInstance().build("/login/login").navigation()
                    } else {
                        // The flag is read with false as the default, so a missing value counts as
                        // unbound and calls the callback instead of opening the link.
                        if (!SPUtils.instance.get("user_bind_wechat", false))
                            listener.holder.vb.bindWechatListener()
                        else {
                            LinkRouter.openLink(listener.item.href)
                        }
                    }
                } else {
                    // Any need_band_wechat value other than 1 opens href with no checks.
                    LinkRouter.openLink(listener.item.href)
                }
            }
        }
    }
}
