/*
 * Handles a tap on an on-sale goods item and picks what to do from the item's model. onClick does
 * no branching itself: it builds an AspectJ join point for the call and hands this listener, the
 * view and the join point to the aspect's aroundClick through a patch closure. handleClick holds
 * the decision tree, split first on whether the sale is current, then on need_share, is_shared and
 * remind. Its outcomes are to log and route to href, to invoke the view binder's shareListener, or
 * to invoke its onNotifyClick, passing onShareDone or onNotifyDone as the completion callback.
 */
package com.talratra.view.main.viewbinder

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import app.aspect.AspectManager
import com.common.yao.log.YaoLog
import com.common.yao.model.SaleGoodsModel
import com.talratra.view.main.viewbinder.MainHeaderNewOnSaleItemVB.MainHeaderOnsaleItemViewHolder
import f.x.e.a.viewbinder.MainHeaderOnSaleItemVBAPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class MainHeaderOnSaleItemVBOnClickListener(
    private val holder: MainHeaderOnsaleItemViewHolder,
    private val vb: MainHeaderNewOnSaleItemVB,
    private val model: SaleGoodsModel,
    private val holders: MainHeaderOnsaleItemViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The join point records this listener as both this and target, with view as the only
        // argument, against the shared static signature.
        val joinPoint = Factory.makeJP(staticPart, this, this, view)
        // The patch wraps this, view and the join point in an array, so whether and when the click
        // logic runs is decided by the aspect's aroundClick.
        AspectManager.aspectOf().aroundClick(MainHeaderOnSaleItemVBAPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
    }

    companion object {
        /**
         * Built once per class load, this signature describes onClick(View) returning void as a
         * method-execution join point.
         */
        private val staticPart: JoinPoint.StaticPart = Factory("MainHeaderOnSaleItemVB.kt", MainHeaderOnSaleItemVBOnClickListener::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.view.main.viewbinder.MainHeaderOnSaleItemVBOnClickListener", "android.view.View", "view", "", "void"), 0)
        }

        @JvmStatic
        fun handleClick(listener: MainHeaderOnSaleItemVBOnClickListener, view: View, joinPoint: JoinPoint) {
            //抢购中的抢购 1.需分享，未分享，分享  2.需分享，已分享，直接跳转
            //未抢购中的抢购，3.需分享，未分享，分享 4.需分享，已分享，提醒  5.无需分享 无提成 提醒

            if (listener.model.is_current == 1) {
                // Only a need_share of exactly 0 means no share is required; null falls to the
                // else branch, which treats the item as needing a share.
                if (listener.model.need_share != null && 0 == listener.model.need_share) {
                    // With a null or empty href the click does nothing.
                    if (!TextUtils.isEmpty(listener.model.href)) {
                        //报点
                        YaoLog.post(
                            YaoLog.get(listener.model.href!!))
                        // The href is logged before navigating, and ARouter resolves the route
                        // from the parsed URI.
                        ARouter.getInstance().build(Uri.parse(listener.model.href)).navigation()
                    }
                } else {
                    // Any is_shared other than 0, including null, counts as already shared, so the
                    // user goes straight to href.
                    if (listener.model.is_shared == null || listener.model.is_shared != 0) {
                        if (!TextUtils.isEmpty(listener.model.href)) {
                            YaoLog.post(
                                YaoLog.get(listener.model.href!!))
                            ARouter.getInstance().build(Uri.parse(listener.model.href)).navigation()
                        }
                    } else {
                        // This branch is reached only when is_shared is exactly 0: the model and
                        // onShareDone go to the binder's share handler.
                        listener.vb.shareListener
                            .invoke(listener.model,listener::onShareDone )
                    }

                }

            } else {
                // A sale that is not current never navigates; it only offers a reminder or a
                // share.
                if (listener.model.need_share != null && 0 == listener.model.need_share) {
                    // A remind value of 1 means the reminder is already set, so the click stops
                    // here; a null remind is read as 0.
                    if ((listener.model.remind ?: 0) == 1) {
                        return
                    }
                    listener.vb.onNotifyClick
                        .invoke(listener.model, listener::onNotifyDone)
                } else {
                    if (listener.model.is_shared == null || listener.model.is_shared != 0) {
                        if ((listener.model.remind ?: 0) == 1) {
                            return
                        }
                        listener.vb.onNotifyClick
                            .invoke(listener.model,listener::onNotifyDone)
                    } else {
                        listener.vb.shareListener
                            .invoke(listener.model, listener::onShareDone )
                    }
                }

            }
        }
    }

    private fun onShareDone(){

    }
    private fun onNotifyDone(){
        //不实现

    }
}
