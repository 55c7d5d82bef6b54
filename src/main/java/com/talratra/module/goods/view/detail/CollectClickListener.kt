package com.talratra.module.goods.view.detail

import android.view.View
import com.common.yao.log.YaoLog
import com.common.yao.utils.PrivacyUtils

class CollectClickListener(private val activity: GoodsDetailActivity) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Runs only once the privacy check passes. With no detail bean loaded, the click does
        // nothing.
        PrivacyUtils.checkPrivacy(GoodsDetailActivity.getPrivacy(activity)) {
            val bean = GoodsDetailActivity.getDetailBean(activity)
            if (bean != null) {
                // A value of 1 means already collected, so the click removes it. Any other value
                // adds it. The log block name matches the action and is posted before the
                // presenter call.
                if (bean.is_collect() == 1) {
                    YaoLog.post("app://shop.example/goods/goodsDetail?id=" + bean.getId() + "#{\"from\":\"goodsDetail\",\"block\":\"delCollect\",\"ypm\":\"" + activity.ypm + "\",\"request_id\":\"" + activity.requestId + "\",\"id\":\"" + bean.getId() + "\",\"scene_type\":\"" + activity.sceneType + "\"}")
                    activity.getPresenter().removeCollect(bean.getId())
                } else {
                    YaoLog.post("app://shop.example/goods/goodsDetail?id=" + bean.getId() + "#{\"from\":\"goodsDetail\",\"block\":\"addCollect\",\"ypm\":\"" + activity.ypm + "\",\"request_id\":\"" + activity.requestId + "\",\"id\":\"" + bean.getId() + "\",\"scene_type\":\"" + activity.sceneType + "\"}")
                    activity.getPresenter().addCollect(bean.getId())
                }
            }
        }
    }
}
