package com.talratra.view.main.viewbinder

import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.log.YaoLog
import com.common.yao.model.SaleGoodsModel
import com.talratra.view.main.viewbinder.MainHeaderOnSaleItemVB.MainHeaderOnsaleItemViewHolder

class MainHeaderOnSaleItemVBOnClickListener(
    private val holder: MainHeaderOnsaleItemViewHolder,
    private val vb: MainHeaderOnSaleItemVB,
    private val model: SaleGoodsModel,
    private val holders: MainHeaderOnsaleItemViewHolder
) : View.OnClickListener {

    /**
     * is_current 1 means a running sale: a tap either routes to href or asks to share. Otherwise a
     * tap either calls onNotifyClick or asks to share.
     */
    override fun onClick(view: View) {
//抢购中的抢购 1.需分享，未分享，分享  2.需分享，已分享，直接跳转
//未抢购中的抢购，3.需分享，未分享，分享 4.需分享，已分享，提醒  5.无需分享 无提成 提醒

        if (model.is_current == 1) {
            // Only need_share equal to 0 skips sharing. A null need_share falls to the share
            // check.
            if (model.need_share != null && 0 == model.need_share) {
                // A null or empty href makes the tap do nothing. The link is logged before
                // routing.
                if (!TextUtils.isEmpty(model.href)) {
                    //报点
                    YaoLog.post(
                        YaoLog.get(model.href!!))
                    ARouter.getInstance().build(Uri.parse(model.href)).navigation()
                }
            } else {
                // Only is_shared equal to 0 counts as not shared. Null is treated as shared.
                if (model.is_shared == null || model.is_shared != 0) {
                    if (!TextUtils.isEmpty(model.href)) {
                        YaoLog.post(
                            YaoLog.get(model.href!!))
                        ARouter.getInstance().build(Uri.parse(model.href)).navigation()
                    }
                } else {
                    vb.shareListener
                        .invoke(model,::onShareDone )
                }

            }

        } else {
            if (model.need_share != null && 0 == model.need_share) {
                // remind equal to 1 ends the tap with no call. Null remind counts as 0.
                if ((model.remind ?: 0) == 1) {
                    return
                }
                vb.onNotifyClick
                    .invoke(model, ::onNotifyDone)
            } else {
                if (model.is_shared == null || model.is_shared != 0) {
                    if ((model.remind ?: 0) == 1) {
                        return
                    }
                    vb.onNotifyClick
                        .invoke(model,::onNotifyDone)
                } else {
                    vb.shareListener
                        .invoke(model, ::onShareDone )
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
