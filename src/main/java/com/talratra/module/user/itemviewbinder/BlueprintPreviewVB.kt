/*
 * Renders each SendBluePrintPreviewModel in a MultiType list as a square blueprint image with
 * either a delete button or a verification overlay. onCreateViewHolder inflates
 * user_item_send_blueprint and gives each OrderCouponVH the binder itself, so bind reads the
 * binder's current imageSize, verifyStatus and onDeleteListener, not copies of them. A tap on the
 * delete button goes through OrderCouponClickListener to AspectManager.aroundClick, and
 * onClickAroundBody is the body that calls onDeleteListener with the holder's adapter position.
 * Every accessor and method first calls PatchProxy with the shared changeQuickRedirect, and a
 * supported result or an early return replaces the normal body.
 */
package com.talratra.module.user.itemviewbinder

import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.GImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.talratra.module.user.R
import com.talratra.module.user.model.SendBluePrintPreviewModel
import com.drakeet.multitype.ItemViewBinder
import app.aspect.AspectManager
import app.ui.bindactions.BlueprintPreviewOrderCouponVHAction
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import kotlinx.android.synthetic.main.user_item_send_blueprint.view.*

class BlueprintPreviewVB : ItemViewBinder<SendBluePrintPreviewModel, BlueprintPreviewVB.OrderCouponVH>() {
    /**
     * 删除
     */
    var onDeleteListener: (pos: Int) -> Unit = {}
        get() {
            // The default lambda does nothing, so taps are ignored until a caller assigns a
            // listener. When PatchProxy reports the call as supported, its result is cast
            // unchecked and returned in place of the field.
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect,
                false, 7739, arrayOf<Class<*>>(), Function1::class.java
            )
            if (result.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return result.result as (pos: Int) -> Unit
            }
            return field
        }
        set(value) {
            // A supported PatchProxy result drops the assignment, so the field keeps its old
            // value.
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value), this, changeQuickRedirect,
                    false, 7740, arrayOf<Class<*>>(Function1::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    // Controls every row alike. null leaves a row editable, with the delete button shown and the
    // overlay hidden. "0" shows the in-review overlay, and any other value shows the rejected
    // overlay. Rows already on screen change only when they are rebound.
    var verifyStatus: String? = null
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect,
                false, 7737, arrayOf<Class<*>>(), String::class.java
            )
            if (result.isSupported) {
                return result.result as String?
            }
            return field
        }
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value), this, changeQuickRedirect,
                    false, 7738, arrayOf<Class<*>>(String::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    // Side length in pixels given to both the image and the fl_fg overlay. If it is left at 0,
    // both are laid out 0 by 0.
    var imageSize: Int = 0
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(), this, changeQuickRedirect,
                false, 7735, arrayOf<Class<*>>(), Integer.TYPE
            )
            if (result.isSupported) {
                return result.result as Int
            }
            return field
        }
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value), this, changeQuickRedirect,
                    false, 7736, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE
                ).isSupported
            ) {
                return
            }
            field = value
        }

    // All drawing happens in OrderCouponVH.bind. A supported PatchProxy result skips it and leaves
    // the recycled views as they were.
    override fun onBindViewHolder(holder: OrderCouponVH, item: SendBluePrintPreviewModel) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(holder, item), this, changeQuickRedirect
                , false, 7741, arrayOf<Class<*>>(OrderCouponVH::class.java, SendBluePrintPreviewModel::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        holder.bind(item)
    }


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): OrderCouponVH {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(inflater, parent), this, changeQuickRedirect
            , false, 7742, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java)
            , OrderCouponVH::class.java
        )
        if (result.isSupported) {
            return result.result as OrderCouponVH
        }
        // attachToRoot is false because RecyclerView attaches the item view itself. Passing this
        // lets the holder read the binder's properties at each bind.
        return OrderCouponVH(
            inflater.inflate(
                R.layout.user_item_send_blueprint, parent,
                false
            ), this
        )
    }

    // Holds its binder so that bind can read the binder's imageSize, verifyStatus and onDeleteListener.
    class OrderCouponVH(itemView: View, val binder: BlueprintPreviewVB) : RecyclerView.ViewHolder(itemView) {
        fun bind(model: SendBluePrintPreviewModel) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(model), this,
                    changeQuickRedirect, false, 7743,
                    arrayOf<Class<*>>(SendBluePrintPreviewModel::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            // The image and the fl_fg overlay get the same square size. A null or empty uriString
            // skips the image load.
            itemView.findViewById<GImageView>(R.id.iv_blueprint)?.let {
                it.layoutParams.width = binder.imageSize
                it.layoutParams.height = binder.imageSize
                if (!TextUtils.isEmpty(model.uriString)) {
                    it.loadImage(Uri.parse(model.uriString))
                }
            }

            itemView.findViewById<FrameLayout>(R.id.fl_fg)?.apply {
                layoutParams?.apply {
                    width = binder.imageSize
                    height = binder.imageSize
                }
            }

            // For example, verifyStatus "0" hides iv_delete and shows fl_fg with the in-review
            // text and icon above it. "1", or any other non-null string, falls to else and shows
            // the rejected text and icon.
            when (binder.verifyStatus) {
                null -> {
                    itemView.iv_delete.visibility = View.VISIBLE
                    itemView.fl_fg.visibility = View.GONE
                }
                "0" -> {
                    itemView.iv_delete.visibility = View.GONE
                    itemView.fl_fg.visibility = View.VISIBLE
                    itemView.tv_verify.text = "审核中"
                    itemView.tv_verify.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.mipmap.yao_ic_blueprint_verifying,
                        0,
                        0
                    )
                }
                else -> {
                    itemView.iv_delete.visibility = View.GONE
                    itemView.fl_fg.visibility = View.VISIBLE
                    itemView.tv_verify.text = "审核不通过"
                    itemView.tv_verify.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0,
                        R.mipmap.yao_ic_blueprint_verify_fail,
                        0,
                        0
                    )
                }
            }
            // Set on each bind, replacing the listener left from the row's previous use.
            itemView.iv_delete.setOnClickListener(OrderCouponClickListener(this, model))
        }

        class OrderCouponClickListener(val holder: OrderCouponVH, val model: SendBluePrintPreviewModel) :
            View.OnClickListener {
            companion object {
                /**
                 * Built once when the companion loads. It describes onClick's execution, and on
                 * every click it is combined with this listener and the view into a JoinPoint.
                 */
                private val joinPoint: JoinPoint.StaticPart = Factory("BlueprintPreviewVB.kt", OrderCouponClickListener::class.java).let {
                    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick",
                        "com.talratra.module.user.itemviewbinder.BlueprintPreviewVB\$OrderCouponVH\$bind\$3", "android.view.View", "it", "", "void"), 120)
                }

                @JvmStatic
                fun onClickAroundBody(listener: OrderCouponClickListener?, it: View?, joinPoint: JoinPoint?) {
                    // adapterPosition is read at tap time, so it follows moves after binding. It
                    // is RecyclerView.NO_POSITION (-1) if the holder has no adapter position. The
                    // listener argument is force-unwrapped, so passing null throws
                    // NullPointerException.
                    listener!!.holder.binder.onDeleteListener(listener.holder.adapterPosition)
                }
            }

            override fun onClick(it: View) {
                if (PatchProxy.proxy(
                        arrayOf<Any?>(it), this, changeQuickRedirect,
                        false, 7744, arrayOf<Class<*>>(View::class.java), Void.TYPE
                    ).isSupported
                ) {
                    return
                }
                // onDeleteListener is not called here. This listener, the view and a fresh
                // JoinPoint are wrapped in a BlueprintPreviewOrderCouponVHAction and handed to
                // AspectManager.aroundClick.
                AspectManager.aspectOf().aroundClick(BlueprintPreviewOrderCouponVHAction(arrayOf(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
            }
        }
    }

    companion object {
        /**
         * A single static field, passed to every PatchProxy call in the binder, its holders and
         * its click listeners.
         */
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
