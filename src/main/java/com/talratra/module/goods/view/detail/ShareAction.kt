/*
 * Logs a share click event, then shares the loaded detail's share_body through ShareUtils, marking
 * it off-shelf whenever isOnsale is anything other than 1.
 */
package com.talratra.module.goods.view.detail

import com.common.yao.log.YaoLog
import com.common.yao.utils.ShareUtils

class ShareAction(private val clickListener: ShareClickListener) : Function0<Unit> {
    override fun invoke() {
        val activity = clickListener.activity
        YaoLog.post("yao://shop.example/good/goodsDetail?id=${activity.id}#" +
                "{\"from\":\"goodsDetail\",\"block\":\"share\",\"ypm\":" +
                "\"${activity.ypm}\"," +
                "\"request_id\":\"${activity.requestId}\"," +
                "\"id\":\"${activity.id}\",\"scene_type\":\"" +
                "${activity.sceneType}" +
                "\"}")
        // When goodDetail is null nothing is shared, but the event has already been logged.
        activity.goodDetail?.run {
            ShareUtils(isOffShelf = activity.isOnsale != 1, shareUgcDetailModel = share_body)
                    .share(activity.getShareContext())
        }
    }
}
