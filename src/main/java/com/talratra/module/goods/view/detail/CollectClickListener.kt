/*
 * Routes a tap on the collect control through an AspectJ around-click aspect and then toggles the
 * goods item's collected state. onClick wraps a join point built from the shared static part into
 * GoodsDetailButtonPatch for AspectManager; collect reads the activity's detail bean, logs the
 * action and calls the presenter.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import app.aspect.AspectManager
import app.goods.patch.detail.GoodsDetailButtonPatch
import com.common.yao.log.YaoLog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CollectClickListener(private val activity: GoodsDetailActivity) : View.OnClickListener {

    companion object {
        /**
         * Built once when the class loads and reused by every click; only the per-click join point
         * is created in onClick.
         */
        private val joinPoint: JoinPoint.StaticPart = Factory("GoodsDetailActivity.kt", CollectClickListener::class.java).let {
            it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.GoodsDetailActivity\$initButton\$3", "android.view.View", "it", "", "void"), 203)
        }

        @JvmStatic
        fun onClickAroundBody(listener: CollectClickListener, view: View?, point: JoinPoint?) = listener.collect()
    }

    override fun onClick(view: View?) {
        AspectManager.aspectOf().aroundClick(GoodsDetailButtonPatch(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
    }

    private fun collect() {
        // All work runs inside the lambda given to checkPrivacy; with no detail bean loaded, a tap
        // does nothing.
        GoodsDetailActivity.getPrivacy(activity).checkPrivacy({
            val bean = GoodsDetailActivity.getDetailBean(activity)
            if (bean != null) {
                // The current flag picks the direction: a collected item logs delCollect and is
                // removed, otherwise addCollect is logged and the item is added.
                if (bean.is_collect()) {
                    YaoLog.post("app://shop.example/goods/goodsDetail?id=" + bean.id + "#{\"from\":\"goodsDetail\",\"block\":\"delCollect\",\"ypm\":\"" + activity.ypm + "\",\"request_id\":\"" + activity.requestId + "\",\"id\":\"" + bean.id + "\",\"scene_type\":\"" + activity.sceneType + "\"}")
                    activity.getPresenter().removeCollect(bean.id)
                } else {
                    YaoLog.post("app://shop.example/goods/goodsDetail?id=" + bean.id + "#{\"from\":\"goodsDetail\",\"block\":\"addCollect\",\"ypm\":\"" + activity.ypm + "\",\"request_id\":\"" + activity.requestId + "\",\"id\":\"" + bean.id + "\",\"scene_type\":\"" + activity.sceneType + "\"}")
                    activity.getPresenter().addCollect(bean.id)
                }
            }
        })
    }
}
