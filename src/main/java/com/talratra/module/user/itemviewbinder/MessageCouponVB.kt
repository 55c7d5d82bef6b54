/*
 * Binds one coupon message-detail entry into a RecyclerView row that shows the entry's time above
 * a vertical stack of coupon rows, one per element of its items list. onCreateViewHolder inflates
 * the outer row, and onBindViewHolder rebuilds the stack inside ll_msg on every bind. Each coupon
 * row gets its own listener holding that row's content model. A click is handed to
 * AspectManager.aroundClick, and handleClick turns the model's href into an ARouter navigation.
 * Each method first checks its class's changeQuickRedirect and returns early when PatchProxy
 * reports the call as supported.
 */
package com.talratra.module.user.itemviewbinder

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.common.base.util.DensityUtil
import com.common.base.view.GImageView
import app.aspect.AspectManager
import app.ui.bindactions.MessageCouponABindCall
import com.drakeet.multitype.ItemViewBinder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.R
import com.talratra.module.user.model.MessageDetailContentModel
import com.talratra.module.user.model.MessageDetailItemModel
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * 优惠券
 */
class MessageCouponVB : ItemViewBinder<MessageDetailItemModel, MessageCouponVB.ViewHolder>() {
    /**
     * Finds the time label and the row container once per inflated row, so later binds reuse them.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_time = itemView.findViewById<TextView>(R.id.tv_time)
        val ll_msg = itemView.findViewById<LinearLayout>(R.id.ll_msg)

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, content: MessageDetailItemModel) {
        // When a redirect is set, PatchProxy.proxy receives the arguments and their types first; a
        // supported result skips all the binding below.
        if (changeQuickRedirect != null) {
            val var3: PatchProxyResult =
                PatchProxy.proxy(arrayOf<Any>(holder, content), this, changeQuickRedirect, false, 7989, arrayOf<Class<*>>(ViewHolder::class.java, MessageDetailItemModel::class.java), Void.TYPE)
            if (var3.isSupported) {
                return
            }
        }
        holder.tv_time.text = content.time
        // A recycled holder still has the rows from its last bind, and clearing them first stops
        // rows from piling up.
        holder.ll_msg.removeAllViews()
        for ((i, item) in content.items.withIndex()) {
            // Inflated against ll_msg without attaching, so the container's layout params apply
            // and the addView below attaches it exactly once.
            val view: View = LayoutInflater.from(holder.itemView.context)
                    .inflate(R.layout.user_item_message_coupon, holder.ll_msg, false)
            view.findViewById<TextView>(R.id.tv_title).text = item.title
            view.findViewById<TextView>(R.id.tv_content).text = item.content
            // The corner radius is 2 dp converted to pixels before Glide loads the image into
            // iv_msg.
            Glide.with(holder.itemView.context)
                    .load(item.img)
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(DensityUtil.dp2px(2))))
                    .into(view.findViewById<GImageView>(R.id.iv_msg))
            // Each listener keeps its own item, so a click navigates by that row's href.
            view.setOnClickListener(CouponClickListener(item));
            // the last entry has no divider line
            if (i == content.items.size - 1) {
                // With three items the indices run 0 to 2, and only index 2 equals size - 1; a
                // single item hides its own divider.
                view.findViewById<View>(R.id.view_line).visibility = View.GONE
            }

            holder.ll_msg.addView(view)
        }
    }

    /**
     * Inflates the outer row unattached, since RecyclerView attaches holders itself; a supported
     * proxy result is returned instead of a new holder.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        if (changeQuickRedirect != null) {
            val var3: PatchProxyResult =
                PatchProxy.proxy(arrayOf<Any>(inflater, parent), this, changeQuickRedirect, false, 7990, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java), ViewHolder::class.java)
            if (var3.isSupported) {
                return var3.result as ViewHolder
            }
        }
        val view: View = inflater.inflate(R.layout.user_item_message_detail, parent, false)
        return ViewHolder(view)
    }


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        class CouponClickListener(private val model: MessageDetailContentModel) : View.OnClickListener {
            override fun onClick(it: View?) {
                if (changeQuickRedirect != null) {
                    val var2: PatchProxyResult =
                        PatchProxy.proxy(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7993, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                    if (var2.isSupported) {
                        return
                    }
                }
                // Navigation does not happen here. This listener, the view and a join point built
                // from staticPart go into a MessageCouponABindCall, which is handed to
                // AspectManager.aroundClick.
                AspectManager.aspectOf().aroundClick(MessageCouponABindCall(arrayOf(this, it, Factory.makeJP(staticPart, this, this, it))).linkClosureAndJoinPoint(69648))
            }

            companion object {
                @JvmField
                var changeQuickRedirect: ChangeQuickRedirect? = null

                /**
                 * Created once for the class and reused for the join point made on each click.
                 */
                private val staticPart = Factory("MessageCouponVB.kt", CouponClickListener::class.java).let {
                    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.user.itemviewbinder.MessageCouponVB\$Companion\$CouponClickListener", "android.view.View", "it", "", "void"), 0)
                }

                @JvmStatic
                fun handleClick(listener: CouponClickListener?, it: View?, joinPoint: JoinPoint?) {
                    val link: String = listener!!.model.href
                    if (!TextUtils.isEmpty(link)) {
                        // web links open in the in-app web view, anything else is routed directly
                        if (link.startsWith("http://") || link.startsWith("https://")) {
                            ARouter.getInstance().build("/webview/yaoWeb")
                                    .withString("url", link)
                                    .navigation();
                        } else {
                            ARouter.getInstance().build(Uri.parse(link)).navigation();
                        }
                    }
                }
            }
        }
    }
}
